/*
 * Back-navigation callback that pops the top entry off the navigation back stack.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.navigation.NavController

private class NavigateBack(
  private val navController: NavController,
) : Function0<Unit> {
  public override fun invoke() {
    navController.popBackStack()
  }
}
