/*
 * Lets ViewModelProvider build a PurposeLearnMoreViewModel from the navigator and purpose data the
 * factory holds.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import navigation.ConsentNavigator

internal class PurposeLearnMoreViewModelFactory(
    private val navigator: ConsentNavigator,
    private val purposeData: PurposeData
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request passes when PurposeLearnMoreViewModel is assignable to it, which keeps the
        // cast to T valid. Any other class throws.
        if (modelClass.isAssignableFrom(PurposeLearnMoreViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PurposeLearnMoreViewModel(
                purposeData = purposeData,
                navigator = navigator
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
