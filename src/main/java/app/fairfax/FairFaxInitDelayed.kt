/*
 * Starts the FairFax SDK once the adapter has been initialized and is enabled. invoke suspends on
 * initSignal, then reports and stops if config is disabled. Only the first caller gets past the
 * initStarted flag. That caller launches startSdkBlock and two flows, one for data and one for
 * status, which run on the IO dispatcher in the SDK's scope.
 */
package app.fairfax

import java.util.logging.Level
import dispatchers.AppDispatchers
import fairfaxlog.FairFaxLoggerHolder
import fairfaxsdk.FlowAdapter
import i50.c0_2
import i50.d1
import i50.e1
import i50.k
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

internal class FairFaxInitDelayed(
    private val adapter: FairFaxAdapter
) {

    suspend operator fun invoke(): Unit = with(adapter) {
        initSignal.await()

        if (!config.get().enabled) {
            core.report(Throwable("Disabled by config"))
            return@with
        }

        val sdk = sdkHolder.value

        val onInitError = { error: Throwable -> core.report(error) }
        val scope = sdk.scope

        // compareAndSet flips false to true atomically, so every later or concurrent call returns
        // here.
        if (!sdk.initStarted.compareAndSet(false, true)) {
            val log = FairFaxLoggerHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[FAIRFAX]: ALREADY INITIALIZED")
            }
            return@with
        }

        val log = FairFaxLoggerHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[FAIRFAX]: INITIALIZE...")
        }

        scope.launch {
            sdk.startSdkBlock(onInitError)
        }

        val flowAdapter = FlowAdapter(sdk.dataSource.flow())

        e1(c0_2(flowAdapter) { sdk.prepareDataBlock() }) { sdk.collectDataBlock() }
            .flowOn(AppDispatchers.io)
            .launchIn(scope)

        val statusFlow = k.b(sdk.statusHolder.state)

        e1(d1(statusFlow)) { sdk.collectStatusBlock() }
            .flowOn(AppDispatchers.io)
            .launchIn(scope)
    }
}
