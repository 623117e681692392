/*
 * Stores each URL it is called with into the search view model's url.
 */
package com.renrotro.stockaid.utils

import com.renrotro.stockaid.ui.mainScreenWithSearch.MainScreenWithSearchVM

class SetSearchUrl(private val searchVm: MainScreenWithSearchVM) : (String) -> Unit {
  override fun invoke(url: String) {
    searchVm.url = url
  }
}
