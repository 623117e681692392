/*
 * Declares SettingsVM as a subclass of BaseVM that adds no members of its own.
 */
package com.renrotro.stockaid.ui.theme.ui.settings

import com.renrotro.stockaid.BaseVM

class SettingsVM: BaseVM() {

}
