/*
 * RecyclerView adapter for the purposes screen. It maps the two view types to holders and wires
 * each row's clicks to PurposesViewModel. Purpose rows show the name, description and switch state
 * of a PurposeGroupItem, and the link row opens the partners screen.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPartnersLinkItemBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding
import com.lorrafen.consent2.ui.adpreferences.common.BaseListAdapter
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableViewHolder

/**
 * Rows of the purposes screen: one per purpose, then the partners link.
 */
internal class PurposeGroupListAdapter(private val viewModel: PurposesViewModel) : BaseListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types match the items: 1 is PurposeGroupItem and 2 is PartnersLinkItem. Any other
        // type throws NotImplementedError.
        return when (viewType) {
            1 -> PurposeViewHolder(EbConsentPurposeItemBinding.inflate(inflater, parent, false))
            2 -> PartnersLinkViewHolder(EbConsentPartnersLinkItemBinding.inflate(inflater, parent, false))
            else -> throw NotImplementedError()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because type-1 holders are only created for positions holding a
        // PurposeGroupItem.
        when (holder) {
            is PurposeViewHolder -> holder.bind(items[position] as PurposeGroupItem, viewModel)
            is PartnersLinkViewHolder -> holder.itemView.setOnClickListener { viewModel.openPartners() }
        }
    }

    class PurposeViewHolder(private val binding: EbConsentPurposeItemBinding) :
        ExpandableViewHolder<PurposeGroupItem, PurposesViewModel>(binding.root) {

        override fun getChevron(): View = binding.chevron

        override fun getDropdownView(): View = binding.dropdownContent

        override fun bind(item: PurposeGroupItem, viewModel: PurposesViewModel) {
            binding.title.text = item.purpose.name
            binding.description.text = item.purpose.description
            binding.purposeSwitch.isChecked = item.isSelected
            // The switch only reports the click. togglePurpose flips the item and republishes the
            // list, so the row is bound again with the new state.
            binding.purposeSwitch.setOnClickListener { viewModel.togglePurpose(item) }
            binding.learnMore.setOnClickListener { viewModel.openPurposeDetails(item.purpose) }
            binding.header.setOnClickListener { viewModel.toggleExpanded(item) }
            // Passes the item on to ExpandableViewHolder, which gets the chevron and dropdown
            // views through the two overrides above.
            super.bind(item, viewModel)
        }
    }

    class PartnersLinkViewHolder(binding: EbConsentPartnersLinkItemBinding) : RecyclerView.ViewHolder(binding.root)
}
