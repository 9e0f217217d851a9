package app.consent.block

import androidx.compose.foundation.g1_2
import base.BaseViewModel
import consent.ConsentSettings
import consent.JobHolder
import consent.RequestConsentTask
import gate.isBlocked
import kotlinx.coroutines.launch
import resources.ResourceProvider
import state.BlockAppUiState

class BlockAppViewModel(
    resourceProvider: ResourceProvider,
    private val theme: BlockMode,
    uiState: BlockAppUiState,
    private val settings: ConsentSettings,
    private val jobHolder: JobHolder,
) : BaseViewModel<BlockAppUiState>(uiState) {

    override fun onBackPressed() = Unit

    /**
     * Called from the fragment's onStop.
     */
    fun requestConsent() {
        when (theme) {
            BlockMode.AGATE -> {
                // Only the AGATE mode with a blocked gate status starts a request.
                if (settings.gateConfig.state.value.status.isBlocked()) {
                    val g = g1_2(this, 1)
                    // Start a new request only when none is running
                    val currentJob = jobHolder.job
                    // A completed or cancelled job is replaced, while an active one keeps running.
                    if (currentJob == null || !currentJob.isActive) {
                        jobHolder.job = jobHolder.scope.launch(block = RequestConsentTask(jobHolder, g))
                    }
                }
            }
        }
    }
}
