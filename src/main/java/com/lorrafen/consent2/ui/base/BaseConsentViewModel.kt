package com.lorrafen.consent2.ui.base

import androidx.lifecycle.ViewModel

/**
 * Base ViewModel for consent library.
 */
internal abstract class BaseConsentViewModel<NavigatorT : Any>(
    @JvmField val navigator: NavigatorT
) : ViewModel() {

    /**
     * Starts false and becomes true on each resume. The first withNavigator call clears it by
     * default, so repeated clicks navigate only once per resume.
     */
    @JvmField
    var isNavigatorReady: Boolean = false

    /**
     * Makes navigator ready for navigation.
     */
    fun onFragmentResumed() {
        isNavigatorReady = true
    }

    /**
     * Runs [block] if [isNavigatorReady] flag is true for called conditionally.
     *
     * @param markReady mark UI as ready before check
     * @param consume reset [isNavigatorReady] flag before call
     * @param block block to call if flag [isNavigatorReady] is true
     */
    protected inline fun withNavigator(
        markReady: Boolean = false,
        consume: Boolean = true,
        block: NavigatorT.() -> Unit
    ) {
        if (markReady) {
            isNavigatorReady = true
        }
        // When the flag is false the block is skipped, not queued.
        if (isNavigatorReady) {
            if (consume) {
                isNavigatorReady = false
            }
            navigator.block()
        }
    }
}
