package com.lorrafen.consent2.ui.adpreferences.common

/**
 * A row of the ad preference lists; [id] stays the same while the row's state changes.
 */
internal abstract class MelraNoItem(val viewType: Int) {
    abstract val id: Int
}

/**
 * A row that opens to show more.
 */
internal interface ExpandableItem {
    var isExpanded: Boolean
}
