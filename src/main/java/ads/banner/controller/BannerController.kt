package ads.banner.controller

import ads.banner.cycle.BannerAdCycle
import ads.impression.BannerImpressionData
import com.lorrafen.ads.AdType
import com.lorrafen.ads.utils.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Runs the banner cycles of one placement: shares the mediator price between them, keeps the
 * loaded banner, and after a cycle without one asks [retry] for the next attempt after the retry
 * strategy's delay, until the controller cycle is finished. [loadTimer] times the controller cycle.
 */
internal class BannerController(
    val loadTimer: Timer,
    retryDelays: List<Long>,
    private val retry: (delayMs: Long) -> Unit,
) {

    /** Revenue of the last mediator banner, 0.0 when the mediator had none. */
    @Volatile
    var mediatorPrice: Double = 0.0

    val priceUpdateStart = Signal()
    val priceUpdateEnd = Signal()
    val cycleRegistry = CycleRegistry()
    val retryCounter = RetryCounter()
    val retryStrategy = RetryStrategyHolder(RetryStrategy(retryDelays))

    var loadedType: AdType? = null
        private set
    var loadedData: BannerImpressionData? = null
        private set

    /** False once a cycle has something to show or the controller cycle is over. */
    @Volatile
    var running: Boolean = true
        private set

    fun setBanner(adType: AdType, impressionData: BannerImpressionData) {
        loadedType = adType
        loadedData = impressionData
    }

    fun stop() {
        running = false
    }

    /** A cycle ended without a banner: retry after the strategy's next delay, or stop when finished. */
    fun finish(controllerFinished: Boolean) {
        if (controllerFinished) {
            stop()
            loadTimer.stop()
            retryCounter.reset()
            retryStrategy.current().reset()
            return
        }
        retryCounter.count++
        retry(retryStrategy.current().next())
    }

    class Signal {
        private val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        val signals: SharedFlow<Unit> = flow.asSharedFlow()

        fun signal() {
            flow.tryEmit(Unit)
        }
    }

    class CycleRegistry {
        val cycles: MutableMap<Int, BannerAdCycle> = ConcurrentHashMap()
    }

    class RetryCounter {
        @Volatile
        var count: Int = 0

        fun reset() {
            count = 0
        }
    }

    class RetryStrategyHolder(private val strategy: RetryStrategy) {
        fun current(): RetryStrategy = strategy
    }

    /** Retry delays in order; the last one repeats. */
    class RetryStrategy(private val delays: List<Long>) {
        private var index = 0

        fun next(): Long = delays[minOf(index++, delays.lastIndex)]

        fun reset() {
            index = 0
        }
    }
}
