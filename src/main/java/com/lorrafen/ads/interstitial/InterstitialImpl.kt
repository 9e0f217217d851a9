/*
 * Tracks one interstitial ad through integer states and turns each state change into logging and
 * acceptor bookkeeping. load and transitionTo check the allowed moves under a lock, and destroy is
 * the only way to reach state 7. Every accepted change goes through setState, which stores the
 * value and emits it on stateSubject. A subscription made in init reacts to those emissions: state
 * 3 accepts the ad id, and states 4, 6 and 7 release it.
 */
package com.lorrafen.ads.interstitial

import androidx.annotation.Keep
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.core.acceptor.Acceptor
import com.lorrafen.ads.fix.FixEvent
import com.lorrafen.ads.interstitial.analytics.InterstitialLogger
import com.lorrafen.ads.interstitial.log.InterstitialLog
import com.lorrafen.ads.safety.model.SafetyModel
import i.a.r
import java.util.concurrent.locks.ReentrantLock

internal abstract class InterstitialImpl(
    final override val impressionData: ImpressionData,
    private val logger: InterstitialLogger,
    private val acceptor: Acceptor
) : Interstitial {

    private val logTag: String = "[AD: ${impressionData.id}]"

    private val lock: ReentrantLock = ReentrantLock()

    @Volatile
    private var state: Int = 0

    /**
     * Starts with the initial state 0, and every setState emits the new value here.
     */
    private val stateSubject: i.a.o0.a<Int> = i.a.o0.a.W0(state)

    /**
     * Safety model received from the acceptor once state 3 is reached.
     */
    private var safetyModel: SafetyModel? = null
    /**
     * Set only on state 3, so that releaseAccepted calls acceptor.release at most once for that
     * accept.
     */
    private var accepted = false

    /**
     * Assigned only by load; the logger calls for states 3 to 6 read it.
     */
    private lateinit var placement: String

    @Keep
    private val stateFix = object : StateFixer(stateObservable = stateSubject) {
        // Forces a state through setState, skipping transitionTo's rules and the lock. Event 1 or
        // 2 while state is 2 gives 4 or 3, and event 3 while state is 2, 3 or 5 gives 6.
        override fun onStateChanged(event: Int) {
            var correctState: Int? = null

            when (event) {
                1 -> {
                    if (isLoaded()) {
                        correctState = 4
                    }
                }
                2 -> {
                    if (isLoaded()) {
                        correctState = 3
                    }
                }
                3 -> {
                    if (isReady()) {
                        correctState = 6
                    }
                }
            }

            if (correctState != null) {
                InterstitialLog.warning("$logTag Fix event: ${FixEvent.eventToReadableString(event)}")
                setState(correctState)
            }
        }
    }

    init {
        stateSubject
            .H { eventState ->
                when (eventState) {
                    1 -> {
                        logger.logExpired()
                    }
                    3 -> {
                        // accepted is set before acceptor.accept, so a later state 4 or 7 releases
                        // this id. The block passed in stores the returned SafetyModel, which the
                        // shown, clicked and closed logs then use.
                        accepted = true
                        acceptor.accept(impressionData.id)
                            .e {
                                it.also { safetyModel = it }
                            }
                            .j()
                            .w()
                            .n {
                                logger.logShown(placement, safetyModel)
                            }.y()
                    }
                    4 -> {
                        releaseAccepted()
                        logger.logShowFailed(placement)
                    }
                    5 -> {
                        logger.logClicked(placement, safetyModel)
                    }
                    6 -> {
                        // Closing releases the id without checking accepted, and clears the flag
                        // so a later destroy does not release it a second time.
                        accepted = false
                        acceptor.release(impressionData.id)
                        logger.logClosed(placement, safetyModel)
                    }
                    7 -> {
                        releaseAccepted()
                    }
                }
            }
            .y0()
    }

    private fun releaseAccepted() {
        if (accepted) {
            accepted = false
            acceptor.release(impressionData.id)
        }
    }

    override val stateObservable: r<Int>
        get() = stateSubject

    /**
     * The check and the set of state 7 happen under the lock, so only one destroy call emits 7 and
     * completes the stream.
     */
    override fun destroy() {
        lock.lock()
        if (state != 7) {
            setState(7)
            stateSubject.onComplete()
        } else {
            InterstitialLog.warning("$logTag Already destroyed")
        }
        lock.unlock()
    }

    override fun isReady(): Boolean {
        return when (state) {
            2, 3, 5 -> true
            else -> false
        }
    }

    override fun load(placement: String): Boolean {
        this.placement = placement
        return transitionTo(2)
    }

    /**
     * For example, from state 2 a target of 3 is allowed, a target of 5 is refused because 5 needs
     * 3 or higher, and from state 3 a target of 5 succeeds. Targets not listed below, such as 0,
     * pass from any non-final state.
     */
    protected fun transitionTo(targetState: Int): Boolean {
        InterstitialLog.verbose("$logTag Attempt State Transition: ${InterstitialState.stateToReadableString(targetState)}")

        lock.lock()
        val currentState = state
        val transitioned = when {
            currentState == targetState -> false
            targetState == 7 -> {
                InterstitialLog.error("$logTag Call destroy method directly")
                false
            }
            // States 1, 4, 6 and 7 are final
            currentState == 1 || currentState == 4 || currentState == 6 || currentState == 7 -> false
            else -> when (targetState) {
                // 1 and 2 can only leave the initial state 0.
                1, 2 -> currentState == 0
                3 -> currentState == 2
                4, 6 -> currentState >= 2
                5 -> currentState >= 3
                else -> true
            }.also { allowed ->
                if (allowed) {
                    setState(targetState)
                }
            }
        }
        lock.unlock()
        return transitioned
    }

    private fun setState(newState: Int) {
        InterstitialLog.debug("$logTag State update: ${InterstitialState.stateToReadableString(state)} -> ${InterstitialState.stateToReadableString(
            newState
        )}")
        state = newState
        stateSubject.onNext(newState)
    }

    /**
     * Subclasses may override this; stateFix reads it to decide whether events 1 and 2 force state
     * 4 or state 3.
     */
    open fun isLoaded(): Boolean {
        return state == 2
    }
}
