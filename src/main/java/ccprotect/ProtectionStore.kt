/*
 * Runs one banner container's click protection. Each action, including the session changes from
 * the tracker subscribed at construction, goes through dispatch. dispatch asks the state machine
 * for the next state, publishes its overlay and emits any reported click with the seconds since
 * the last Shown action. dispatch holds the store's lock, so steps apply one at a time in call
 * order.
 */
package ccprotect

import action.BannerAction
import action.OverlayState
import android.os.SystemClock
import ccprotectconfig.OverlayConfig
import ccprotectlog.CcProtectLog
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.TimeUtils
import com.lorrafen.lifecycle.session.SessionTracker
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import tracking.BannerClickIssue

/**
 * The click protection of one banner container: actions go through [machine]; the overlay to draw
 * is [state], and each protected click is an [events] entry of its issue and the seconds since the
 * banner was shown.
 */
class ProtectionStore(
    private val machine: ProtectionStateMachine,
    private val config: OverlayConfig,
    private val analytics: ProtectionAnalytics,
    sessionTracker: SessionTracker,
) {
    /**
     * The machine's full state; only dispatch reads or replaces it, under the lock.
     */
    private var current = ProtectionState()
    /**
     * Elapsed realtime of the last Shown action; until one arrives it is 0, so a click is timed
     * from boot.
     */
    private var shownAt = 0L
    private val mutableState = MutableStateFlow<OverlayState>(OverlayState.Default)
    val state: StateFlow<OverlayState> = mutableState.asStateFlow()
    /**
     * tryEmit never suspends: with no subscribers the event is lost, and with a full buffer it is
     * dropped.
     */
    private val mutableEvents = MutableSharedFlow<Pair<BannerClickIssue, String?>>(extraBufferCapacity = 16)
    val events: SharedFlow<Pair<BannerClickIssue, String?>> = mutableEvents.asSharedFlow()

    init {
        sessionTracker.asSimpleObservable().subscribe { dispatch(ProtectionAction.SessionChanged(it)) }
    }

    fun dispatch(action: Any) {
        synchronized(this) {
            val step = machine.reduce(current, action, config)
            val log = CcProtectLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[CC_PROTECT] $action: ${current.overlay} -> ${step.state.overlay}")
            }
            if (action is BannerAction.Shown) {
                shownAt = SystemClock.elapsedRealtime()
            }
            current = step.state
            // Checked before the assignment, so analytics hears only of a real overlay change.
            if (mutableState.value != step.state.overlay) {
                analytics.onOverlayChanged(step.state.overlay, step.state.banner)
            }
            mutableState.value = step.state.overlay
            step.issue?.let {
                mutableEvents.tryEmit(it to TimeUtils.getTimeDelta(shownAt, SystemClock.elapsedRealtime(), TimeStep.STEP_1S))
            }
        }
    }
}
