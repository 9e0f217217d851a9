/*
 * Renders the ad-partner consent list as five kinds of rows: a select-all header, a section header
 * for IAB partners, one expandable row per IAB vendor, a section header for other partners, and
 * one expandable row per other partner. The rows come from the `items` list inherited from
 * BaseListAdapter. onCreateViewHolder turns view types 1 to 5 into holder classes, and
 * onBindViewHolder casts the item at each position to the matching data class. Every tap,
 * checkbox, switch and link is forwarded to the shared PartnersViewModel. The holders never change
 * the items themselves. The two expandable holders fill in their own views first and then call
 * super.bind on ExpandableViewHolder.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.nonogram.R
import com.lorrafen.consent2.databinding.EbConsentIabPartnerHeaderBinding
import com.lorrafen.consent2.databinding.EbConsentIabPartnerItemBinding
import com.lorrafen.consent2.databinding.EbConsentOtherPartnerHeaderBinding
import com.lorrafen.consent2.databinding.EbConsentOtherPartnerItemBinding
import com.lorrafen.consent2.databinding.EbConsentSelectAllLayoutBinding
import com.lorrafen.consent2.ui.adpreferences.common.BaseListAdapter
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableViewHolder
import db.LinkSpanHelper
import ua.PurposeTextFormatter

/**
 * The single viewModel passed in here is handed to every bind call, so all row listeners report to
 * the same model.
 */
internal class PartnersListAdapter(private val viewModel: PartnersViewModel) :
    BaseListAdapter() {

    /**
     * The holder's class decides which cast is used. The item at a position must therefore be the
     * data class that matches the holder created for that position's view type, or the cast throws
     * ClassCastException. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PartnersHeaderViewHolder -> holder.bind(
                items[position] as PartnerHeaderData,
                viewModel
            )
            is IabPartnerHeaderViewHolder -> holder.bind(
                items[position] as IabPartnerHeaderItem,
                viewModel
            )
            is IabPartnerViewHolder -> holder.bind(
                items[position] as IabPartnerItem,
                viewModel
            )
            is OtherPartnerHeaderViewHolder -> holder.bind(
                items[position] as OtherPartnerHeaderItem,
                viewModel
            )
            is OtherPartnerViewHolder -> holder.bind(
                items[position] as OtherPartnerItem,
                viewModel
            )
        }
    }

    /**
     * Only view types 1 to 5 are accepted, and anything else throws NotImplementedError. Adding a
     * row kind means adding a branch here and a matching branch in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> PartnersHeaderViewHolder(
                parent
            )
            2 -> IabPartnerHeaderViewHolder(
                parent
            )
            3 -> IabPartnerViewHolder(
                parent
            )
            4 -> OtherPartnerHeaderViewHolder(
                parent
            )
            5 -> OtherPartnerViewHolder(
                parent
            )
            else -> throw NotImplementedError()
        }

    /**
     * The default binding argument inflates with attachToRoot set to false, because RecyclerView
     * attaches item views itself. The same pattern is used by every holder in this adapter.
     */
    class PartnersHeaderViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentSelectAllLayoutBinding = EbConsentSelectAllLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener passes the header item, not the checkbox's current state, so
         * PartnersViewModel decides what the new selection is.
         */
        fun bind(header: PartnerHeaderData, viewModel: PartnersViewModel) {
            binding.title.setText(header.titleRes)
            binding.checkbox.run {
                setState(header.selected)
                setOnClickListener {
                    viewModel.toggleHeaderSelection(header)
                }
            }
        }
    }

    class IabPartnerHeaderViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentIabPartnerHeaderBinding = EbConsentIabPartnerHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The title and head views are set up the same way. Each gets LinkMovementMethod so link
         * spans in the resource text react to taps. Each gets the text copied into a mutable
         * SpannableStringBuilder before LinkSpanHelper is attached. Each passes the tapped link
         * target on to actionClicked.
         */
        fun bind(header: IabPartnerHeaderItem, viewModel: PartnersViewModel) {
            binding.title.run {
                movementMethod = LinkMovementMethod.getInstance()
                text = SpannableStringBuilder(context.getText(header.titleRes))
                LinkSpanHelper.setOnLinkClickListener(this) { target ->
                    viewModel.actionClicked(target)
                }
            }
            binding.head.run {
                movementMethod = LinkMovementMethod.getInstance()
                text = SpannableStringBuilder(context.getText(header.descriptionRes))
                LinkSpanHelper.setOnLinkClickListener(this) { target ->
                    viewModel.actionClicked(target)
                }
            }
        }
    }

    class IabPartnerViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentIabPartnerItemBinding = EbConsentIabPartnerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
    ) : ExpandableViewHolder<IabPartnerItem, PartnersViewModel>(binding.root) {

        /**
         * The chevron and dropdown views are supplied to ExpandableViewHolder, which works with
         * them in its own bind.
         */
        override fun getChevron(): View = binding.chevron

        override fun getDropdownView(): View = binding.dropdownContent

        /**
         * The row content is set first, and super.bind runs last so the base class acts on views
         * that are already filled.
         */
        override fun bind(item: IabPartnerItem, viewModel: PartnersViewModel) {
            val vendor = item.vendor
            binding.title.text = vendor.name

            // The checkbox visibility is set in both branches because recycled holders keep
            // whatever state their previous item left behind.
            if (item.showCheckbox) {
                binding.checkbox.run {
                    isVisible = true
                    isChecked = item.isSelected
                    setOnClickListener { viewModel.togglePartnerSelection(item) }
                }
            } else binding.checkbox.isVisible = false
            // Purpose and feature text is only formatted for expanded rows, so collapsed rows skip
            // that work.
            if (item.isExpanded) {
                setupExpandedContent(item, viewModel)
            }
            // Tapping anywhere on the row asks the model to toggle expansion, with the item passed
            // as it is.
            itemView.setOnClickListener { viewModel.toggleItemExpansion(item) }
            super.bind(item, viewModel)
        }

        /**
         * The consent, special-purpose and feature sections follow one rule: the label and the
         * list are shown only when the vendor's list is non-empty, and both are hidden otherwise.
         * The legitimate-interest section follows the same rule for its four views. For example, a
         * vendor with consent purposes and no features shows the consent section and hides the
         * features section. Hiding is explicit because the holder is reused between vendors.
         */
        private fun setupExpandedContent(item: IabPartnerItem, model: PartnersViewModel) {
            with(item.vendor) {
                if (purposes.isNotEmpty()) {
                    binding.consentPurposesLabel.isVisible = true
                    binding.consentPurposes.run {
                        isVisible = true
                        val consentPurposesText = PurposeTextFormatter.format(purposes)
                        text = consentPurposesText
                    }
                } else {
                    binding.consentPurposesLabel.isVisible = false
                    binding.consentPurposes.isVisible = false
                }

                // This section has four views: the label, the formatted list, a message and the
                // switch layout. All four are shown or hidden together.
                if (legIntPurposes.isNotEmpty()) {
                    binding.legIntPurposesLabel.isVisible = true
                    binding.legIntPurposes.run {
                        isVisible = true
                        text = PurposeTextFormatter.format(legIntPurposes)
                    }
                    binding.legIntPurposesMessage.run {
                        isVisible = true
                        // Inside `with(item.vendor)`, `name` is the vendor's name, and it is
                        // inserted into the message string resource.
                        text = itemView.context.getString(R.string.eb_consent_leg_int_message, name)
                    }
                    binding.legIntSwitchLayout.isVisible = true
                    binding.legIntSwitch.run {
                        // The switch shows the item's isLegIntSelected flag, and its click hands
                        // the item to the model instead of reading the switch state.
                        isChecked = item.isLegIntSelected
                        setOnClickListener {
                            model.toggleLegIntVendorSelection(item)
                        }
                    }
                } else {
                    binding.legIntPurposesLabel.isVisible = false
                    binding.legIntPurposesMessage.isVisible = false
                    binding.legIntPurposes.isVisible = false
                    binding.legIntSwitchLayout.isVisible = false
                }

                if (specialPurposes.isNotEmpty()) {
                    binding.specialPurposesLabel.isVisible = true
                    binding.specialPurposes.run {
                        isVisible = true
                        text = PurposeTextFormatter.format(specialPurposes)
                    }
                } else {
                    binding.specialPurposesLabel.isVisible = false
                    binding.specialPurposes.isVisible = false
                }

                if (features.isNotEmpty()) {
                    binding.featuresLabel.isVisible = true
                    binding.features.run {
                        isVisible = true
                        text = PurposeTextFormatter.format(features)
                    }
                } else {
                    binding.featuresLabel.isVisible = false
                    binding.features.isVisible = false
                }
                // The page title is read from the clicked view's context when the link is tapped,
                // and it is sent to the model together with this vendor's privacyPolicyUrl.
                binding.privacyPolicyLink.setOnClickListener {
                    val title = it.context.getString(R.string.eb_consent_privacy_policy)
                    model.openPrivacyPolicy(title, privacyPolicyUrl)
                }
            }
        }
    }

    class OtherPartnerHeaderViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentOtherPartnerHeaderBinding = EbConsentOtherPartnerHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The description gets the same link handling as the IAB header: a movement method, a
         * spannable copy of the text, and link targets forwarded to actionClicked.
         */
        fun bind(header: OtherPartnerHeaderItem, viewModel: PartnersViewModel) {
            binding.title.setText(header.titleRes)
            binding.description.run {
                movementMethod = LinkMovementMethod.getInstance()
                text = SpannableStringBuilder(context.getText(header.descriptionRes))
                LinkSpanHelper.setOnLinkClickListener(this) { target ->
                    viewModel.actionClicked(target)
                }
            }
        }
    }

    class OtherPartnerViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentOtherPartnerItemBinding = EbConsentOtherPartnerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
    ) : ExpandableViewHolder<OtherPartnerItem, PartnersViewModel>(binding.root) {

        /**
         * The views are cached once per holder and returned through the ExpandableViewHolder
         * overrides with the narrower ImageView and LinearLayout types.
         */
        private val dropdownView = binding.dropdownContent
        private val chevron = binding.chevron

        // region ExpandableViewHolder
        override fun getChevron(): ImageView = chevron

        override fun getDropdownView(): LinearLayout = dropdownView
        // endregion

        override fun bind(item: OtherPartnerItem, viewModel: PartnersViewModel) {
            // The title and description text both come from resource ids on the partner. The
            // description uses the title's context, which belongs to the same item view.
            val partnerData = item.partner
            binding.title.run {
                text = context.getString(partnerData.titleRes)
            }
            binding.description.run {
                text = binding.title.context.getString(partnerData.descriptionRes)
            }
            // Unlike the IAB rows, this checkbox has no showCheckbox check, and its visibility is
            // never changed here.
            binding.checkbox.run {
                isChecked = item.isSelected
                setOnClickListener { viewModel.togglePartnerSelection(item) }
            }
            // The privacy policy link is only wired for expanded rows, and it sends the partner's
            // privacyPolicyUrl with the title string.
            if (item.isExpanded) {
                binding.privacyPolicyLink.setOnClickListener {
                    val title = it.context.getString(R.string.eb_consent_privacy_policy)
                    viewModel.openPrivacyPolicy(title, item.partner.privacyPolicyUrl)
                }
            }
            itemView.setOnClickListener { viewModel.toggleItemExpansion(item) }
            // As in the IAB row, the base class's bind runs after all of this row's content and
            // listeners are set.
            super.bind(item, viewModel)
        }
    }
}
