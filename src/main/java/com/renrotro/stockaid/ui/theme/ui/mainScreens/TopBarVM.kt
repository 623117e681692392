/*
 * A view model adding nothing beyond what BaseVM provides.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import com.renrotro.stockaid.BaseVM

class TopBarVM : BaseVM()
