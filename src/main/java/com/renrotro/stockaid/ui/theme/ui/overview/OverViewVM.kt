/*
 * Declares an empty view model whose whole behaviour comes from BaseVM.
 */
package com.renrotro.stockaid.ui.theme.ui.overview

import com.renrotro.stockaid.BaseVM

class OverViewVM : BaseVM()
