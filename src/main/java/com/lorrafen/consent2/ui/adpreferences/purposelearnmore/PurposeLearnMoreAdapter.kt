/*
 * Shows the purpose learn-more rows in a RecyclerView and picks a header or text layout from each
 * item's viewType. Assigning items replaces the whole list and redraws all rows.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreHeaderItemBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreTextItemBinding
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoItem

internal class PurposeLearnMoreAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<MelraNoItem> = emptyList()
        set(value) {
            field = value
            // notifyDataSetChanged rebinds every visible row on each assignment, with no per-item
            // diff.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A viewType of 0 inflates the header layout and 1 inflates the text layout; any other
        // value throws NotImplementedError.
        val viewHolder = when (viewType) {
            0 -> {
                val binding = EbConsentPurposeLearnMoreHeaderItemBinding.inflate(inflater, parent, false)

                PurposeLearnMoreHeaderViewHolder(binding)
            }
            1 -> {
                val binding = EbConsentPurposeLearnMoreTextItemBinding.inflate(inflater, parent, false)

                PurposeLearnMoreTextViewHolder(binding)
            }
            else -> throw NotImplementedError()
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The casts assume an item with viewType 0 is a PurposeHeaderItem and one with viewType 1
        // is a PurposeTextItem; a mismatch throws ClassCastException.
        when (holder) {
            is PurposeLearnMoreHeaderViewHolder -> holder.bind(item as PurposeHeaderItem)
            is PurposeLearnMoreTextViewHolder -> holder.bind(item as PurposeTextItem)
            else -> throw NotImplementedError()
        }
    }
}
