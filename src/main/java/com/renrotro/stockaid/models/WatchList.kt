/*
 * Typed list of watch list items, usable wherever an ArrayList is expected.
 */
package com.renrotro.stockaid.models

class WatchList : ArrayList<WatchListItem>()
