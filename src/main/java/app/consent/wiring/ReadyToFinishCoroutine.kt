/*
 * Each time the view model's state source emits, asks the view model to finish if it is ready.
 */
package app.consent.wiring

import com.lorrafen.consent2.ui.consent.ConsentViewModel

internal class ReadyToFinishCoroutine(
    private val viewModel: ConsentViewModel
) {

    suspend operator fun invoke() {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        m50.p.a(viewModel.stateSource.observeChanges()).collect {
            viewModel.finishIfReady()
        }
    }
}
