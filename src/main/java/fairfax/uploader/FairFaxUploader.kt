/*
 * Uploads stored events while the config is ready and the network is connected. During that time
 * it listens to a lifecycle trigger and a batch-size trigger. Every trigger goes into a conflated
 * channel, so bursts collapse into one pending run. A single coroutine drains the channel and
 * calls uploadBatches under a mutex. That method fetches a batch, uploads it on the IO dispatcher
 * and deletes the ids the server reports. It repeats until the batch is empty, upload throws, no
 * ids come back, nothing is deleted, or the coroutine is cancelled.
 */
package fairfax.uploader

import config.ViewStateHolder
import connection.ConnectionManager
import dispatchers.AppDispatchers
import events.EventStore
import events.UploadService
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.logging.Level
import logs.FairFaxLogs

class FairFaxUploader(
    configFlow: MutableStateFlow<ViewStateHolder>,
    private val lifeCycle: AppLifecycle,
    connectionManager: ConnectionManager,
    internal val eventStore: EventStore,
    private val uploadService: UploadService,
    scope: CoroutineScope
) {

    /**
     * uploadBatches reads this value before each fetch, so a config change takes effect from the
     * next batch on.
     */
    private val configState: StateFlow<ViewStateHolder> = configFlow

    private val mutex = Mutex()

    /**
     * CONFLATED keeps only one undelivered Unit. Any number of triggers that arrive during an
     * upload cause just one more run afterwards.
     */
    private val triggerChannel = Channel<Unit>(Channel.CONFLATED)

    private val batchTrigger = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        val readinessFlow = ReadinessFlow(configFlow).distinctUntilChanged()

        val connectionStateFlow = connectionManager.connectionState().asStateFlow()
            .map { it.isConnected }
            .distinctUntilChanged()

        // A null ready value counts as not ready, because only exactly true passes.
        combine(readinessFlow, connectionStateFlow) { ready, connected ->
            ready == true && connected
        }.onEach { canUpload ->
            FairFaxLogs.logger.log(Level.INFO) { "[FAIRFAX][UPLOADER] can upload: $canUpload" }
        }.distinctUntilChanged()
            .flatMapLatest { canUpload ->
                if (canUpload) {
                    // flatMapLatest cancels both trigger flows as soon as canUpload turns false
                    // and starts fresh ones when it turns true again.
                    merge(backgroundTriggerFlow(), batchSizeTriggerFlow())
                } else {
                    emptyFlow()
                }
            }.onEach {
                // Sending to a conflated channel never suspends, so a slow upload does not hold
                // back the trigger flows.
                triggerChannel.send(Unit)
            }.launchIn(scope)

        // Only this loop calls uploadBatches, so upload runs happen one at a time, in trigger
        // order.
        scope.launch {
            for (token in triggerChannel) {
                mutex.withLock {
                    uploadBatches()
                }
            }
        }
    }

    /**
     * Mode 0 on both wrappers passes only lifecycle state 100 and maps it to Unit.
     */
    private fun backgroundTriggerFlow(): Flow<Unit> =
        TriggerMapFlow(TriggerFilterFlow(lifeCycle.stateFlow(), 0), 0)

    /**
     * transformLatest restarts the count watch with each new config value.
     */
    private fun batchSizeTriggerFlow(): Flow<Unit> =
        configState.transformLatest(BatchSizeFlatMapFunction(this))

    private suspend fun uploadBatches() {
        FairFaxLogs.logger.log(Level.INFO) { "[FAIRFAX][UPLOADER] Start to upload batch..." }
        if (!coroutineContext.isActive) {
            return
        }
        var config = configState.value
        var items = eventStore.fetchBatch(config.batchSize, config.retentionDays)
        while (true) {
            if (items.isEmpty()) {
                FairFaxLogs.logger.log(Level.INFO) { "[FAIRFAX][UPLOADER] no events, skip sending..." }
                break
            }
            // Any throwable from the upload ends this run. Nothing is deleted, so the events stay
            // stored for a later trigger.
            val resultEntity = try {
                FairFaxLogs.logger.log(Level.INFO) { "[FAIRFAX][UPLOADER] sending ${items.size} events..." }
                withContext(AppDispatchers.io) {
                    uploadService.upload(items)
                }
            } catch (e: Throwable) {
                FairFaxLogs.logger.log(Level.SEVERE) { "[FAIRFAX][UPLOADER] send fatal error: ${e.message}" }
                break
            }
            val errorEntity = resultEntity.error
            val affectedIds = resultEntity.affectedIds
            errorEntity?.let {
                FairFaxLogs.logger.log(Level.SEVERE) { "[FAIRFAX][UPLOADER] send error: ${it.message}" }
            }

            // A reported error alone does not stop the loop. An empty id list does, because
            // nothing would be removed and the next fetch could return the same items.
            if (affectedIds.isEmpty()) {
                FairFaxLogs.logger.log(Level.INFO) { "[FAIRFAX][UPLOADER] no affected events from server, stopping loop" }
                break
            }

            // Only the ids the server acknowledged are removed. Any other events from the batch
            // stay stored.
            val deleted = eventStore.dao.deleteByIds(affectedIds)

            FairFaxLogs.logger.log(Level.INFO) { "[FAIRFAX][UPLOADER] deleted $deleted events" }
            if (deleted == 0) {
                FairFaxLogs.logger.log(Level.INFO) { "[FAIRFAX][UPLOADER] no events deleted despite affected ids, stopping loop" }
                break
            }
            // This check comes after the deletion, so a cancelled scope still keeps the
            // acknowledged deletes but fetches no further batch.
            if (!coroutineContext.isActive) {
                break
            }

            config = configState.value
            items = eventStore.fetchBatch(config.batchSize, config.retentionDays)
        }
    }

}
