/*
 * Reruns the partner search whenever the search text changes. Each change launches a
 * PartnerSearchBlock in the view model scope and keeps its job on the view model, so the next
 * change can cancel it.
 */
package consent.partners

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PartnerSearchListener(
    private val fragment: PartnersFragment
) : SearchView.OnQueryTextListener {

    /**
     * Returning false leaves submission to the SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        val viewModel = fragment.viewModel
        // A null text is searched as an empty query.
        val query = newText ?: ""
        // Only the latest query keeps running
        viewModel.searchJob?.cancel()
        @Suppress("UNCHECKED_CAST")
        viewModel.searchJob = viewModel.viewModelScope.launch(
            block = PartnerSearchBlock(query, viewModel, null) as suspend CoroutineScope.() -> Unit
        )
        return true
    }
}
