/*
 * Binds a PurposeHeaderItem by putting its text into the header layout's text view.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreHeaderItemBinding

internal class PurposeLearnMoreHeaderViewHolder(
    private val binding: EbConsentPurposeLearnMoreHeaderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PurposeHeaderItem) {
        with(binding) {
            text.setText(item.text)
        }
    }
}
