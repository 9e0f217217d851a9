/*
 * Holds the current SafetyState, starting from the injected one, and passes each change on to the
 * ad tracker controller, skipping any value equal to the current state.
 */
package com.lorrafen.ads.safety

import androidx.annotation.Keep
import controller.SafetyController
import injection.SafetyDi
import safetystate.SafetyState
import tracker.AdTrackerController

class SafetyControllerImpl(di: SafetyDi) : SafetyController {

    @Keep
    private val adTrackerController: AdTrackerController = di.adTrackerController()

    private var state: SafetyState = di.state()

    override fun setState(value: SafetyState) {
        if (state == value) {
            return
        }
        adTrackerController.setState(value)
        state = value
    }
}
