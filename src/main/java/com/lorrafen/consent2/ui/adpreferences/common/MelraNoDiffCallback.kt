/*
 * Matches items by id and counts their contents equal when the new item's hash code equals the one
 * recorded for that id; unrecorded ids always count as changed.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import androidx.recyclerview.widget.DiffUtil

internal class MelraNoDiffCallback : DiffUtil.ItemCallback<MelraNoItem>() {

    var itemsHashCodes: Map<Int, Int> = emptyMap()

    override fun areItemsTheSame(oldItem: MelraNoItem, newItem: MelraNoItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MelraNoItem, newItem: MelraNoItem): Boolean {
        return itemsHashCodes[oldItem.id] == newItem.hashCode()
    }
}
