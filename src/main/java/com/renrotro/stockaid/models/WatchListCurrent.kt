/*
 * Typed, Serializable list of current watch list entries, each carrying its holdings.
 */
package com.renrotro.stockaid.models

import java.io.Serializable

class WatchListCurrent : ArrayList<WatchListCurrentItem>(), Serializable
