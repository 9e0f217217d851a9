/*
 * Turns a purpose's legal description into a list of header and text items for a learn-more screen
 * and publishes it through LiveData. The parsing runs once, off the main thread, when the view
 * model is created. Back navigation is gated by the ready flag.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoItem
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.ConsentNavigator
import ua.PurposeTextFormatter

internal class PurposeLearnMoreViewModel(
    private val purposeData: PurposeData,
    navigator: ConsentNavigator
) : BaseConsentViewModel<ConsentNavigator>(navigator) {

    private val _learnMoreItemsLiveData = MutableLiveData<List<MelraNoItem>>()
    val learnMoreItemsLiveData: LiveData<List<MelraNoItem>> = _learnMoreItemsLiveData

    init {
        viewModelScope.launch {
            // The parsing runs on Dispatchers.Default, and the LiveData value is set after
            // resuming in viewModelScope, which uses the main dispatcher.
            _learnMoreItemsLiveData.value = withContext(Dispatchers.Default) {
                purposeData.parsePurposeLearnMoreItems()
            }
        }
    }

    // Bullet lines become text items; "Header: text" lines are split into a header and a text item.
    private fun PurposeData.parsePurposeLearnMoreItems(): List<MelraNoItem> =
        PurposeTextFormatter.format(legalDescription)
            .split('\n')
            .fold(mutableListOf()) { items: MutableList<MelraNoItem>, text: String ->
                if (text.startsWith('•')) {
                    items.add(PurposeTextItem(text))
                } else {
                    val endHeaderIndex = text.indexOf(':')
                    // For example, "Storage: may read data" has its colon at index 7 and yields
                    // header "Storage:" and text "may read data", since the +2 skips the colon and
                    // the following space. A line with no colon, or one ending in a colon, becomes
                    // a single header.
                    if (endHeaderIndex != -1 && endHeaderIndex != text.length - 1) {
                        items.add(PurposeHeaderItem(text.substring(0, endHeaderIndex + 1)))
                        items.add(PurposeTextItem(text.substring(endHeaderIndex + 2)))
                    } else {
                        items.add(PurposeHeaderItem(text))
                    }
                }
                items
            }

    fun onNavigationClick() {
        if (isNavigatorReady) {
            // The flag is cleared before back(), so repeated clicks navigate only once.
            isNavigatorReady = false
            navigator.back()
        }
    }
}
