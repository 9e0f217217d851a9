/*
 * Tracks a timed launch window as a StateFlow that moves from Idle to InsideWindow to OutOfWindow.
 * Each dispatch marks the window open and starts a timer in the feature's own scope. After 3 s for
 * a cold launch or 1 s for a hot one, the timer sets OutOfWindow. A newer dispatch replaces the
 * running timer and cancels the old one, so the window restarts with the new length.
 */
package consent2

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import consentlog.AppLogs

internal class LaunchWindowFeature : CoroutineScope {

    /**
     * The SupervisorJob keeps one failed timer from cancelling the scope. ExceptionLogger is
     * registered under the CoroutineExceptionHandler key, so uncaught timer failures are logged.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Default + ExceptionLogger(CoroutineExceptionHandler)

    private val mutableState = MutableStateFlow<WindowState>(WindowState.Idle)
    val state: StateFlow<WindowState> = mutableState

    private val windowJob = AtomicReference<Job?>(null)

    fun dispatch(event: LaunchEvent) {
        AppLogs.adLogger.debug { "[LaunchWindowFeature] dispatch($event)." }
        val duration = when (event) {
            LaunchEvent.ColdLaunch -> 3_000L
            LaunchEvent.HotLaunch -> 1_000L
        }
        mutableState.value = WindowState.InsideWindow
        val newJob = launch { LaunchWindowTimer(duration, this@LaunchWindowFeature).run() }
        // getAndSet swaps timers atomically, and cancelling the previous timer stops it from
        // closing the new window early. Example: a cold launch followed by a hot launch 500 ms
        // later closes the window 1 s after the second call, not 3 s after the first.
        windowJob.getAndSet(newJob)?.cancel()
    }

    private class LaunchWindowTimer(
        private val duration: Long,
        private val feature: LaunchWindowFeature,
    ) {
        suspend fun run() {
            AppLogs.adLogger.debug { "[LaunchWindowFeature] open launch window($duration)." }
            delay(duration)
            AppLogs.adLogger.debug { "[LaunchWindowFeature] close launch window." }
            feature.mutableState.value = WindowState.OutOfWindow
        }
    }

    sealed class LaunchEvent {
        data object ColdLaunch : LaunchEvent()
        data object HotLaunch : LaunchEvent()
    }

    sealed class WindowState {
        data object Idle : WindowState()
        data object InsideWindow : WindowState()
        data object OutOfWindow : WindowState()
    }

    private class ExceptionLogger(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(contextElement: CoroutineContext, exception: Throwable) =
            AppLogs.adLogger.error("[LaunchWindowFeature] exception=${exception.message}", exception)
    }
}
