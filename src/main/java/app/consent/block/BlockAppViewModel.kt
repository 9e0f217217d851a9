/*
 * Decides whether leaving the blocking screen should start a new consent request. Only AGATE mode
 * acts, and only while the gate config reports a blocked state. The start call is wrapped as a
 * suspend lambda and run as a RequestConsentTask in the job holder's shared scope, so the work can
 * outlive this view model.
 */
package app.consent.block

import base.BaseViewModel
import consent.JobHolder
import consent.RequestConsentTask
import gate.isBlocked
import db.ResourceProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import y9.ConsentManager
import state.BlockAppUiState

class BlockAppViewModel(
    resourceProvider: ResourceProvider,
    private val theme: BlockMode,
    uiState: BlockAppUiState,
    private val settings: ConsentManager,
    private val jobHolder: JobHolder,
) : BaseViewModel<BlockAppUiState>(uiState) {

    override fun onBackPressed() = Unit

    fun requestConsent() {
        when (theme) {
            BlockMode.AGATE -> {
                if (settings.gateConfig.state.isBlocked) {
                    val g: suspend () -> Unit = { settings.start().await() }
                    // Start a new request only when none is running
                    val currentJob = jobHolder.job
                    // A finished job counts as free, so a new task can follow a completed or
                    // cancelled one.
                    if (currentJob == null || !currentJob.isActive) {
                        jobHolder.job = jobHolder.scope.launch(block = RequestConsentTask(jobHolder, g))
                    }
                }
            }
        }
    }
}
