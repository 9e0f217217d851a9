/*
 * Forwards events for the FAIRFAX adapter type to a FairFaxSdk that is built on first use.
 * onInitialize completes initSignal, which FairFaxInitDelayed awaits before starting the SDK.
 * config starts disabled and gates both that start and sendEvent. Event sending and the view-model
 * part of cache clearing are launched in the view model's scope, so both calls return before that
 * work finishes.
 */
package app.fairfax

import android.content.Context
import adjust.AdjustStateTracker
import com.lorrafen.analytics.event.VendorRow
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import fairfaxlog.FairFaxLoggerHolder
import analyticsevent.PartnerRow
import analyticsevent.PartnerStatusRow
import adapters.AdapterType
import adapters.BaseAdapter
import fairfaxsdk.FairFaxSdk
import fairfaxconfig.ViewStateHolder
import activitytracking.ActivityTracker

internal class FairFaxAdapter(
    private val context: Context,
    private val activityTracker: ActivityTracker,
    private val adjustStateTracker: AdjustStateTracker
) : BaseAdapter(
    type = AdapterType.FAIRFAX
) {

    /**
     * Kotlin's default lazy is synchronized, so whichever of sendEvent, clearCache or
     * FairFaxInitDelayed reads value first builds the single instance.
     */
    internal val sdkHolder = lazy { FairFaxSdk(context, activityTracker, adjustStateTracker) }

    /**
     * Held in an AtomicReference so a whole new holder can be swapped in and read with get() from
     * any thread; until that happens, enabled is false.
     */
    internal val config = AtomicReference(ViewStateHolder(enabled = false, 60, 50, 20, 1048576, emptyList()))

    /**
     * Completed only by onInitialize; later complete calls return false and change nothing.
     */
    internal val initSignal = CompletableDeferred<Unit>()

    override fun handleEventInfo(
        event: PartnerRow,
        eventInfo: PartnerStatusRow
    ) {
    }

    override fun onInitialize() {
        val log = FairFaxLoggerHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$name initialize...")
        }
        initSignal.complete(Unit)
    }

    override fun sendEvent(
        event: VendorRow,
        eventInfo: PartnerStatusRow
    ) {
        // Checks run in order, initialization before config; a failed check only logs, so the
        // event is dropped.
        when {
            !core.isInitialized() -> {
                val log = FairFaxLoggerHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "$name not initialized")
                }
            }
            !config.get().enabled -> {
                val log = FairFaxLoggerHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "$name sendEvent - disabled by config")
                }
            }
            else -> {
                val sdk = sdkHolder.value
                val viewModel = sdk.viewModel
                if (viewModel != null) {
                    val callback = { onChargeFallback(event) }
                    val scope = viewModel.scope
                    // launch returns at once, so sendEvent does not wait for the view model to
                    // handle the event.
                    scope.launch { viewModel.sendEventBlock(event, callback) }
                } else {
                    val log = FairFaxLoggerHolder.log
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.SEVERE,
                            "$name EVENT ${event.name} NOT REGISTERED! Sdk is not initialized!"
                        )
                    }
                }
            }
        }
    }

    override suspend fun clearCache(context: Context) {
        // Read before the try, so an error while building the SDK is not swallowed.
        val sdk = sdkHolder.value
        try {
            sdk.cacheHolder.cache.value.clear()
            val viewModel = sdk.viewModel
            if (viewModel != null) {
                viewModel.scope.launch { viewModel.clearSdkCacheBlock() }
            }
        } catch (e: Throwable) {
            // errors while clearing are ignored
        }
    }
}
