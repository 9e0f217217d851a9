/*
 * Tracks one rewarded ad through integer states 0 to 8 and turns each state change into logger and
 * ad-acceptor calls. Callers move the state with show, destroy or subclass calls to
 * attemptTransition, which checks each move under a lock. updateState then stores the state and
 * emits it on a BehaviorSubject. The subscription set up in init reacts to each emitted value and
 * pairs acceptor.accept on state 3 with a release on 4, 7 or 8. The stateFix object can also push
 * states through updateState directly, and observeState exposes the same stream to callers.
 */
package com.lorrafen.ads.rewarded

import android.app.Activity
import android.os.SystemClock
import androidx.annotation.Keep
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.core.acceptor.AdAcceptor
import com.lorrafen.ads.fix.FixEvent
import com.lorrafen.ads.rewarded.analytics.RewardedLogger
import com.lorrafen.ads.rewarded.log.RewardedLog
import com.lorrafen.ads.safety.model.SafetyModel
import com.lorrafen.lifecycle.session.SessionTracker
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.locks.ReentrantLock

/**
 * Base Rewarded implementation.
 */
internal abstract class RewardedImpl(
    final override val impressionData: ImpressionData,
    private val logger: RewardedLogger,
    private val sessionTracker: SessionTracker,
    private val acceptor: AdAcceptor
) : Rewarded {

    /**
     * Volatile so isActive and isRequested see the latest value without taking the lock; every
     * write happens in updateState.
     */
    @Volatile
    private var state = 0
    /**
     * Elapsed-realtime milliseconds of the last entry into state 3, read by canFixState.
     */
    private var stateChangedAt = 0L
    /**
     * Set when state 6 is emitted and never cleared, so canFixState can insert a 6 at most once.
     */
    private var rewarded = false
    /**
     * True from acceptor.accept on state 3 until the matching release, so states 4 and 8 release
     * only what state 3 accepted.
     */
    private var accepted = false

    private val logTag = "[AD: ${impressionData.network}]"
    private val lock = ReentrantLock()

    private lateinit var placement: String
    private var safetyModel: SafetyModel? = null

    /**
     * Created after state is initialised, so it starts at 0 and replays the latest state to each
     * new subscriber.
     */
    private val stateSubject = BehaviorSubject.createDefault(state)

    @Keep
    private val stateFix = object : StateFixer(stateSubject = stateSubject) {
        // Writes through updateState directly, skipping attemptTransition's rules and lock; event
        // values other than 1, 2 and 3 do nothing.
        override fun fixState(event: Int) {
            when (event) {
                1 -> if (isRequested()) {
                    RewardedLog.warning("$logTag Fix event: ${FixEvent.toString(event)}")
                    updateState(4)
                }
                2 -> if (isRequested()) {
                    RewardedLog.warning("$logTag Fix event: ${FixEvent.toString(event)}")
                    updateState(3)
                }
                3 -> if (isActive()) {
                    RewardedLog.warning("$logTag Fix event: ${FixEvent.toString(event)}")
                    updateState(7)
                }
            }
        }
    }

    /**
     * Subscribed at construction. onNext runs these handlers synchronously, so each side effect
     * starts inside the caller's updateState. The replayed initial 0 matches no branch.
     */
    init {
        stateSubject
            .doOnNext { event ->
                when (event) {
                    1 -> {
                        logger.logExpired()
                    }
                    4 -> {
                        // Releases only if state 3 came first, as in 2 → 3 → 4.
                        releaseAccepted()
                        logger.logShowFailed(placement)
                    }
                    3 -> {
                        accepted = true
                        // logShown waits until accept succeeds or fails; errors are swallowed, so
                        // safetyModel may stay null for this and later log calls.
                        acceptor.accept(impressionData.network)
                            .doOnSuccess { safety ->
                                safetyModel = safety
                            }
                            .ignoreElement()
                            .onErrorComplete()
                            .doFinally {
                                logger.logShown(placement, safetyModel)
                            }
                            .subscribe()
                    }
                    5 -> {
                        logger.logClicked(placement, safetyModel)
                    }
                    6 -> {
                        logger.logRewarded(placement, safetyModel)
                    }
                    7 -> {
                        // Clears accepted before releasing so that a later 8 from destroy does not
                        // release again.
                        accepted = false
                        acceptor.release(impressionData.network)
                        logger.logClosed(placement, safetyModel)
                    }
                    8 -> {
                        // Emitted only by destroy, just before the subject completes.
                        releaseAccepted()
                    }
                }
            }
            .subscribe()
    }

    private fun releaseAccepted() {
        if (accepted) {
            accepted = false
            acceptor.release(impressionData.network)
        }
    }

    /**
     * Open so subclasses can change what counts as requested; stateFix events 1 and 2 act only
     * while it holds.
     */
    open fun isRequested(): Boolean {
        return state == 2
    }

    override fun isActive(): Boolean {
        return state == 2 || state == 3 || state == 5 || state == 6
    }

    /**
     * New subscribers get the current state first, then later changes until destroy completes the
     * stream.
     */
    override fun observeState(): Observable<Int> = stateSubject

    override fun show(placement: String, activity: Activity): Boolean {
        // Stored before the transition so the state handlers can log it; returns false unless the
        // current state is 0.
        this.placement = placement
        return attemptTransition(2)
    }

    override fun destroy() {
        // Checks and writes state under the lock so two destroy calls cannot both emit 8; after
        // onComplete, any later onNext from updateState reaches no subscriber.
        lock.lock()
        if (state == 8) {
            RewardedLog.warning("$logTag Already destroyed")
        } else {
            updateState(8)
            stateSubject.onComplete()
        }
        lock.unlock()
    }

    /**
     * Returns true only for an allowed move. States 1, 4, 7 and 8 are terminal; from 0 only 1 or 2
     * may follow, 3 needs 2, 4 and 7 need 2 or later, and 5 and 6 need 3 or later. So 3 → 5
     * passes, 0 → 4 is rejected, and 8 is refused in favour of destroy.
     */
    protected fun attemptTransition(newState: Int): Boolean {
        RewardedLog.verbose("$logTag Attempt State Transition: ${AdState.toString(newState)}")
        lock.lock()
        val currentState = state
        var result = true
        if (currentState == newState) {
            result = false
        } else if (newState == 8) {
            RewardedLog.error("$logTag Call destroy method directly")
            result = false
        } else if (currentState == 1 || currentState == 4 || currentState == 7 || currentState == 8) {
            // no transition leaves these states
            result = false
        } else if (
            (newState == 1 && currentState != 0) ||
            (newState == 2 && currentState != 0) ||
            (newState == 3 && currentState != 2) ||
            (newState == 4 && currentState < 2) ||
            (newState == 5 && currentState < 3) ||
            (newState == 6 && currentState < 3) ||
            (newState == 7 && currentState < 2)
        ) {
            result = false
        } else {
            // a close without a reward event may still count as rewarded
            if (newState == 7 && canFixState()) {
                // Emits 6 before 7 so that rewarded is set and the reward is logged before the
                // close.
                updateState(6)
                RewardedLog.warning("$logTag Fix event: ${AdState.toString(state)}")
            }
            updateState(newState)
        }
        lock.unlock()
        return result
    }

    /**
     * The only writer of state and the only emitter on the subject; callers decide whether the
     * change is allowed.
     */
    private fun updateState(newState: Int) {
        RewardedLog.debug("$logTag State update: ${AdState.toString(state)} -> ${AdState.toString(newState)}")
        state = newState

        when (newState) {
            3 -> {
                stateChangedAt = SystemClock.elapsedRealtime()
            }
            6 -> {
                rewarded = true
            }
        }
        stateSubject.onNext(newState)
    }

    /**
     * If state 3 was entered at 1000 ms and the close comes at 14000 ms, the gap is 13000 ≥ 12000,
     * so a 6 is inserted; at 10000 ms the gap is 9000 and the close goes straight through. It also
     * needs no earlier reward, an active session and a network other than the three listed.
     */
    private fun canFixState(): Boolean {
        return !rewarded &&
                (state == 3 || state == 5) &&
                sessionTracker.isSessionActive() &&
                impressionData.network != "admob" &&
                impressionData.network != "admob_postbid" &&
                impressionData.network != "facebook" &&
                (SystemClock.elapsedRealtime() - stateChangedAt) >= 12000L
    }
}
