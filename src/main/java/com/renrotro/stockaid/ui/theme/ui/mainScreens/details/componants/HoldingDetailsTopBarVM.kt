/*
 * Declares a top-bar view model whose only own member is a log tag.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.details.componants

import com.renrotro.stockaid.BaseVM

class HoldingDetailsTopBarVM : BaseVM(){


    val TAG = "HoldingDetailsTopBarVM"


}
