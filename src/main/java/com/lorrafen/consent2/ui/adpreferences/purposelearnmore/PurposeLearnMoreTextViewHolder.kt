/*
 * Binds a PurposeTextItem by putting its text into the text row layout's text view.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreTextItemBinding

internal class PurposeLearnMoreTextViewHolder(
    private val binding: EbConsentPurposeLearnMoreTextItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PurposeTextItem) {
        with(binding) {
            text.setText(item.text)
        }
    }
}
