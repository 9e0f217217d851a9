package consent.partners

import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.AsyncListDiffer
import campaigns.CampaignData
import com.applovin.impl.mf_2
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import filters.CampaignFilter
import kotlinx.coroutines.DisposableHandle

/**
 * A single callback class serves three unrelated jobs chosen by kind: 0 delivers a new partner
 * item list to a fragment, 1 disposes a handle, and any other value tests a campaign against a
 * filter. The type of target depends on kind, and a mismatched pair fails with ClassCastException.
 */
class PartnersCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as PartnersFragment
                val items = obj as List<*>
                val partnersListAdapter = fragment.listAdapter
                val itemsCopy = g40.b0_2.A0(items)
                @Suppress("UNCHECKED_CAST")
                (partnersListAdapter.differ.value as AsyncListDiffer<Any?>)
                    .submitList(itemsCopy, mf_2(1, partnersListAdapter, items))
                // Until the fragment's enter transition has started, a one-shot pre-draw listener
                // on the root runs StartTransitionTask before the next draw. This happens after
                // the list has been submitted.
                if (!fragment.enterTransitionStarted) {
                    val root = fragment.binding.root
                    OneShotPreDrawListener.add(root, PartnersFragment.StartTransitionTask(root, fragment))
                }
                return Unit
            }
            1 -> {
                val disposable = target as DisposableHandle
                disposable.dispose()
                return Unit
            }
            else -> {
                val campaignFilter = target as CampaignFilter
                // An empty conditions list lets every campaign pass.
                val campaignData = obj as CampaignData
                // A campaign passes only if every condition of the filter accepts it
                return campaignFilter.conditions.all { it.matches(campaignData) }
            }
        }
    }
}
