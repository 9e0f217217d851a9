/*
 * Abstract RecyclerView adapter whose list lives in an AsyncListDiffer: items reads the differ's
 * current list, and both submitList and the items setter hand it a copy and, once that copy is
 * applied, record each item's hash code by id in the diff callback for the next comparison.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val diffCallback: MelraNoDiffCallback = MelraNoDiffCallback()
    private val differ: AsyncListDiffer<MelraNoItem> by lazy {
        AsyncListDiffer(this, diffCallback)
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = items[position].viewType

    /** Shows [list]; [onCommitted] runs once the list is applied. */
    fun submitList(list: List<MelraNoItem>, onCommitted: () -> Unit) {
        // Copying keeps later changes to the caller's list out of the diff.
        differ.submitList(list.toList()) {
            diffCallback.itemsHashCodes = list.associate { it.id to it.hashCode() }
            onCommitted()
        }
    }

    var items: List<MelraNoItem>
        set(value) {
            val newList = value.toList()
            differ.submitList(newList) {
                diffCallback.itemsHashCodes = value.associate { it.id to it.hashCode() }
            }
        }
        get() = differ.currentList
}
