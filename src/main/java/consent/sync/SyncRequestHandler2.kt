/*
 * Builds the chain for one sync request. It logs the send and clears the pending-sync flag. It
 * then zips the repository's primary and secondary fetches through a combiner, sends the combined
 * data along with the request DTO, and attaches one success handler and one failure handler. The
 * result of the final call on the chain is returned to the caller.
 */
package consent.sync

import data.SyncRepository
import logs.AppLogs
import syncdata.SyncRequestDto
import java.util.logging.Level

class SyncRequestHandler2(
    @JvmField val component: ConsentSyncManager,
    @JvmField val repository: SyncRepository
) : Function1<SyncRequestDto, Any> {
    override fun invoke(requestDto: SyncRequestDto): Any {
        val log = AppLogs.consentLogger
        val level = Level.INFO
        if (log.isEnabled) {
            log.logger.log(level, "[Sync] send sync request")
        }
        // Clears the flag before the request is built. From then on, SyncStateComparator treats
        // equal states as unchanged again.
        component.settings.shouldSync().set(false)
        // Zips both repository sources, sends the request and attaches the result handlers.
        val primary = m50.x_2.a(FetchPrimaryData(repository, null))
        val secondary = m50.x_2.a(FetchSecondaryData(repository, null))
        val combiner = RequestDataCombinerAdapter(RequestDataCombiner(repository))
        val zipper = n30.a_2.a_3(combiner)
        val sources = arrayOf<h30.p<*>>(primary, secondary)
        val zipped = u30.k(sources, zipper)
        val sender = SendSyncRequestAdapter(SendSyncRequest(component, requestDto))
        val sent = u30.e_2(zipped, sender)
        val fusible: Any = sent
        // Takes a direct conversion when the sent source implements o30.a_2, and otherwise wraps
        // it with r30.c_2.
        val converted = if (fusible is o30.a_2<*>) {
            fusible.a()
        } else {
            r30.c_2(sent)
        }
        val onResult = l30.e_2(SyncResultHandler(component, 0)::invoke)
        val emptyConsumer = n30.a_2.d
        // The success handler is attached with an empty failure consumer, and the failure handler
        // is attached next with an empty success consumer, so each outcome reaches exactly one
        // handler.
        val withResult = r30.f(converted, onResult, emptyConsumer)
        val onFailure = l30.e_2(SyncFailureHandler(component)::invoke)
        val withFailure = r30.f(withResult, emptyConsumer, onFailure)
        return r30.e_2(withFailure)
    }
}
