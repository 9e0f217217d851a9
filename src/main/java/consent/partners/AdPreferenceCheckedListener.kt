/*
 * Toggles the "agree to all" header checkbox of the partner list, applies the new state to every
 * kind of consent entry, and then refreshes the displayed rows. The new state is the inverse of
 * the header's current selection, so a null or false header turns everything on and true turns
 * everything off. Vendor data, partners, ad vendors and analytics are written into the view
 * model's preferences first. Only then are the list items updated, some of them read back from
 * those preference states, before publishItems pushes the list out.
 */
package consent.partners

import android.widget.CompoundButton
import app.consent.vendorlist.VendorProviderExtra

class AdPreferenceCheckedListener(
    private val viewModel: PartnersViewModel,
    private val header: PartnerHeaderData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        val preferences = viewModel.preferences
        val purposesEnabled = viewModel.arePurposesEnabled(
            VendorProviderExtra.FULL_PURPOSE_LEGITIMATE_SET
        )
        // A null selection counts as unselected, so a header in an undetermined state is switched
        // on.
        val shouldBeEnabled: Boolean = header.isSelected != true

        viewModel.logger.logAgreeAllChanged(header.isSelected, shouldBeEnabled)

        if (shouldBeEnabled) {
            // When enabling, a vendor stays on only if it was already enabled and all of its
            // purposes are enabled, so no vendor is newly switched on here.
            preferences.vendorDataList().forEach { vendor ->
                val isEnabled = preferences.enabledVendorDataIds().contains(vendor.id) &&
                    viewModel.areVendorPurposesEnabled(vendor.purposes.map { it.id })
                preferences.setVendorDataEnabled(vendor, isEnabled)
            }
        } else {
            preferences.setVendorDataIdsEnabled(preferences.enabledVendorDataIds(), shouldBeEnabled)
        }

        preferences.partners().forEach { partner ->
            preferences.setPartnerEnabled(partner, shouldBeEnabled && purposesEnabled)
        }

        preferences.adVendors().forEach { adVendor ->
            preferences.setAdVendorEnabled(
                adVendor,
                shouldBeEnabled && viewModel.isAdVendorEnabled(adVendor.id, purposesEnabled)
            )
        }

        preferences.analytics().forEach { analytics ->
            preferences.setAnalyticsEnabled(
                analytics,
                shouldBeEnabled && viewModel.arePurposesEnabled(analytics.purposes)
            )
        }

        if (shouldBeEnabled) {
            preferences.legIntAnalytics().forEach { analytics ->
                preferences.setAnalyticsLegIntEnabled(analytics, true)
            }
        }

        viewModel.items.forEach { item ->
            when (item) {
                is PartnerHeaderData -> item.isSelected = shouldBeEnabled
                is PartnerStatusRow -> item.isChecked = preferences.vendorDataStates()[item.vendorData.id]
                is PartnerRow -> item.isChecked = shouldBeEnabled && purposesEnabled
                is VendorRow -> item.isChecked =
                    shouldBeEnabled && viewModel.isAdVendorEnabled(item.adVendor.id, purposesEnabled)
                is AnalyticsRow -> {
                    item.isChecked = preferences.analyticsStates()[item.analytics] ?: false
                    item.isLegIntChecked = preferences.analyticsLegIntStates()[item.analytics] ?: false
                }
            }
        }

        viewModel.publishItems()
    }
}
