/*
 * Builds BlockAppViewModel instances for a ViewModelProvider, handing over the dependencies this
 * factory was given. Every call creates a new instance with those same objects, so they are shared
 * between instances.
 */
package app.consent.block

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import consent.JobHolder
import db.ResourceProvider
import state.BlockAppUiState
import y9.ConsentManager

class BlockAppViewModelFactory(
    private val resourceProvider: ResourceProvider,
    private val theme: BlockMode,
    private val uiState: BlockAppUiState,
    private val settings: ConsentManager,
    private val jobHolder: JobHolder,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(BlockAppViewModel::class.java)) {
            BlockAppViewModel(
                resourceProvider = resourceProvider,
                theme = theme,
                uiState = uiState,
                settings = settings,
                jobHolder = jobHolder,
            ) as T

        } else {
            // Any class outside that check fails immediately.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
}
