/*
 * Drives a banner through five states, kept as an Int that is guarded by a lock and published on a
 * replaying shared flow. tryTransition and canShow check each move against canTransition, setState
 * writes and emits it, and destroy is the only way to reach 4. A collector started in init turns
 * SHOWING and the click states into logger calls until destroy cancels its scope. Subclasses
 * supply the view used by resolveSize.
 */
package banner2

import adlog.AdLog
import android.view.View
import androidx.annotation.CallSuper
import bannerlog.BannerLog
import bidlog.BiddingLog
import bidlog.PreBidLog
import coroutine.AdsDispatcher
import impression.ImpressionData
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.BaseLog
import app.mediation.PreBidState
import sizing.BannerDimensions
import sizing.BannerSize
import sizing.BannerSizeRequest
import tracking.BannerClickIssue
import tracking.BannerLogger

internal abstract class BannerImpl(
    override val impressionData: ImpressionData,
    private val logger: BannerLogger,
) : Banner {
    // 0 IDLE, 1 SHOWING, 2 CLICKED, 3 DOUBLE_CLICKED, 4 DESTROYED
    @JvmField
    @Volatile
    var state = 0
    private val tag = "[AD: ${impressionData.network} (${impressionData.id.id}]"
    private val scope = CoroutineScope(SupervisorJob() + AdsDispatcher)
    /**
     * With replay 1, late subscribers see the current state. DROP_OLDEST makes tryEmit never fail
     * or suspend, so setState can emit while holding the lock. A subscriber lagging by more than
     * 17 values loses the oldest ones.
     */
    private val mutableState = MutableSharedFlow<Int>(
        replay = 1,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    ).apply { tryEmit(state) }
    override val stateFlow: SharedFlow<Int> = mutableState.asSharedFlow()
    private val lock = ReentrantLock()
    /**
     * Chosen on first use, so a subclass's preBidState override reads its own fields set.
     */
    val adType: BaseLog by lazy {
        // Ordinal 0 selects PreBidLog and 1 selects BiddingLog. A null or any other ordinal falls
        // back to AdLog.
        when (preBidState()?.ordinal) {
            0 -> PreBidLog
            1 -> BiddingLog
            else -> AdLog
        }
    }

    init {
        // Runs on AdsDispatcher, asynchronously to setState. The seeded 0 and state 4 trigger
        // nothing, and every re-emitted 3 logs again.
        mutableState
            .onEach { newState ->
                when (newState) {
                    1 -> {
                        logger.trackShowing()
                        logger.resetTracking()
                    }

                    2 -> logger.log(issue = BannerClickIssue(1000), time1s = null)
                    3 -> logger.log(issue = BannerClickIssue(1001), time1s = null)
                }
            }
            .launchIn(scope)
    }

    open fun preBidState(): PreBidState? = null

    override val bannerView: View?
        get() {
            return findBannerView()
        }

    @CallSuper
    override fun destroy() {
        // A second call only logs a warning. Destroy sets 4 directly because canTransition refuses
        // 4, and cancelling the scope stops the init collector.
        lock.withLock {
            if (state == 4) {
                log(Level.WARNING) { "$tag Already destroyed" }
            } else {
                setState(4)
                scope.cancel()
            }
        }
    }

    override fun setListener(listener: BannerEvent) {
        when (listener) {
            is BannerEvent.MisclickEvent -> {
                logger.log(timeMs = listener.timeMs)
            }

            is BannerEvent.CCProtectionClickEvent -> {
                logger.log(issue = listener.issue, time1s = listener.time1s)
            }
        }
    }

    /**
     * Returns STANDARD without touching the view if there is no view or it lacks layout params.
     * Otherwise it takes the request's dimensions when the request is standard for this network,
     * or else the easy_banner resources. Only the height is applied, followed by a layout request.
     */
    override fun resolveSize(request: BannerSizeRequest): BannerSize {
        val bannerView = findBannerView() ?: return BannerSize.STANDARD

        if (bannerView.layoutParams == null) {
            return BannerSize.STANDARD
        }

        val network = impressionData.network
        val presetDimensions = if (request.isStandard(network)) {
            request.dimensions
        } else {
            null
        }

        val bannerDimensions = presetDimensions ?: BannerDimensions(
            width = request.resources.getDimensionPixelSize(
                com.lorrafen.nonogram.R.dimen.easy_banner_width,
            ),
            height = request.resources.getDimensionPixelSize(
                com.lorrafen.nonogram.R.dimen.easy_banner_height,
            ),
            size = BannerSize.STANDARD,
        )

        bannerView.layoutParams.height = bannerDimensions.height
        bannerView.requestLayout()

        return bannerDimensions.size
    }

    override fun isShowing(): Boolean {
        return state == 1 || state == 2 || state == 3
    }

    abstract fun findBannerView(): View?

    fun canShow(): Boolean {
        // Nothing changes here. The result is true only while IDLE, since 1 is allowed only from
        // 0.
        log(Level.FINE) { "$tag State transition availability check: ${stateName(1)}" }

        lock.withLock {
            return canTransition(1)
        }
    }

    fun tryTransition(newState: Int): Boolean {
        // A click while CLICKED or DOUBLE_CLICKED becomes a double click. Example: from 1, two
        // calls with 2 give 1→2, then 2→3. A third call targets 3 again, which canTransition
        // accepts, so 3 is emitted once more.
        val target = when (newState) {
            2 -> {
                when (state) {
                    2, 3 -> 3
                    else -> newState
                }
            }

            else -> newState
        }

        log(Level.FINE) { "$tag Attempt State Transition: ${stateName(target)}" }

        lock.withLock {
            return if (canTransition(target)) {
                setState(target)
                true
            } else {
                false
            }
        }
    }

    /**
     * Callers in this class hold lock. 3→3 is allowed, but any other same-state move is refused. 4
     * is refused here and nothing leaves 4. 1 needs state 0, 2 needs 1 or 3, and 3 needs 2. 0 or
     * any other code is allowed from any other live state.
     */
    fun canTransition(newState: Int): Boolean {
        if (state == 3 && newState == 3) {
            return true
        }

        if (state == newState) return false

        if (newState == 4) {
            log(Level.SEVERE) { "$tag Call destroy method directly" }
            return false
        }

        if (state == 4) return false

        return when (newState) {
            1 -> state < 1
            2 -> state >= 1
            3 -> state == 2
            else -> true
        }
    }

    /**
     * Checks no rules and takes no lock itself. The callers here hold the lock after checking
     * canTransition, or are destroy.
     */
    fun setState(newState: Int) {
        log(Level.INFO) { "$tag State update: ${stateName(state)}->${stateName(newState)}" }

        state = newState

        mutableState.tryEmit(newState)
    }

    /**
     * Because the lambda is inlined, the message is built only when banner logging is enabled.
     */
    private inline fun log(level: Level, message: () -> String) {
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(level, message())
        }
    }

    private companion object {
        private fun stateName(state: Int): String {
            return when (state) {
                0 -> "IDLE"
                1 -> "SHOWING"
                2 -> "CLICKED"
                3 -> "DOUBLE_CLICKED"
                4 -> "DESTROYED"
                else -> "Not Implemented!"
            }
        }
    }
}
