/*
 * Pops the top destination from the stored NavController's back stack, discarding the Boolean
 * result.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
