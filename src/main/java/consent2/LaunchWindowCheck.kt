/*
 * Races a suspending block against the close of the launch window tracked by LaunchWindowFeature.
 * The block and a window watcher start as sibling async children of one coroutineScope, and select
 * takes whichever finishes first. If the block wins, the watcher is cancelled and the block's
 * value is returned. If the window closes first, the optional onTimeout hook runs, the block is
 * cancelled and null is returned. Because both children share the scope, an exception from the
 * block fails run rather than yielding null.
 */
package consent2

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select
import consentlog.AppLogs

internal class LaunchWindowCheck(
    private val deferredBlock: suspend () -> Any?,
    private val feature: LaunchWindowFeature,
    private val onTimeout: (suspend () -> Unit)?,
) {
    // Returns the block's result if it finishes before the launch window closes, otherwise null.
    suspend fun run(): Any? = coroutineScope {
        val deferred = async { DeferredTask(deferredBlock).run() }
        val windowClosed = async { WindowClosedWatcher(feature).run() }
        select<Any?> {
            deferred.onAwait { DeferredCancel(windowClosed).run(it) }
            windowClosed.onAwait { TimeoutHandler(deferred, onTimeout).run() }
        }
    }

    private class DeferredTask(private val block: suspend () -> Any?) {
        suspend fun run() = block()
    }

    private class DeferredCancel(private val windowClosed: Job) {
        fun run(result: Any?): Any? {
            windowClosed.cancel()
            return result
        }
    }

    private class TimeoutHandler(
        private val deferred: Deferred<Any?>,
        private val onTimeout: (suspend () -> Unit)?,
    ) {
        suspend fun run(): Any? {
            // The block may complete just as the window closes; checking isCompleted keeps its
            // result instead of discarding it.
            if (deferred.isCompleted) return deferred.await()
            // A failing hook is logged and swallowed, so the block is still cancelled and null
            // returned.
            try {
                onTimeout?.invoke()
            } catch (e: Exception) {
                AppLogs.adLogger.error("insideLaunchWindowOrNull onTimeout call failed!", e)
            }
            deferred.cancel()
            return null
        }
    }

    private class WindowClosedWatcher(private val feature: LaunchWindowFeature) {
        // Suspends until the feature reports that the launch window is closed.
        suspend fun run() {
            // This path returns at once if the window is already closed. From Idle it keeps
            // waiting until some dispatch opens a window and that window's timer ends.
            if (feature.state.value is LaunchWindowFeature.WindowState.OutOfWindow) return
            // first() stops collecting as soon as the filtered flow delivers one OutOfWindow
            // value.
            WindowClosedFlow(feature.state).first()
        }

        private class WindowClosedFlow(
            private val source: Flow<LaunchWindowFeature.WindowState>,
        ) : Flow<LaunchWindowFeature.WindowState> {
            override suspend fun collect(collector: FlowCollector<LaunchWindowFeature.WindowState>) {
                source.collect(WindowClosedCollector(collector))
            }

            private class WindowClosedCollector(
                private val downstream: FlowCollector<LaunchWindowFeature.WindowState>,
            ) : FlowCollector<LaunchWindowFeature.WindowState> {
                /**
                 * Idle and InsideWindow values are dropped, so only the closed state reaches
                 * first().
                 */
                override suspend fun emit(value: LaunchWindowFeature.WindowState) {
                    if (value is LaunchWindowFeature.WindowState.OutOfWindow) {
                        downstream.emit(value)
                    }
                }
            }
        }
    }
}
