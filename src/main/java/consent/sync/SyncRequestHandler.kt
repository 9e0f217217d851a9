/*
 * Turns an (instanceId, adid, easyAppId) Triple and the previously built consent payload into a
 * ConsentSyncRequest, adding the SDK version, session count and GPP sid from the manager, then
 * chains it with a BidTokenMapper over a ConsentResponseParser.
 */
package consent.sync

import com.lorrafen.consent2.sync.dto.ConsentSyncDto
import h30.p
import option.Some

class SyncRequestHandler(
    private val settings: ConsentSyncManager,
    private val dtoHolder: Some<*>
) : (Triple<String, String, String>) -> p {

    /**
     * dtoHolder.value must be the ConsentSyncDto inside SyncDataSupplier's Some, or the cast below
     * throws.
     */
    override fun invoke(p1: Triple<String, String, String>): p {
        val (instanceId, adid, easyAppId) = p1

        with(settings) {

            val request = ConsentSyncRequest(
                context = syncContext,
                instanceId = instanceId,
                adid = adid,
                easyAppId = easyAppId,
                sdkVersion = behaviour.getSdkVersion(),
                sessionCount = sessionTracker.getSession().count,
                dto = dtoHolder.value as ConsentSyncDto,
                gppSid = behaviour.getGppSid()
            )

            val parser = ConsentResponseParser(syncContext)

            return u30.h_2(u30.a_2(request), BidTokenMapper(parser))
                .c(c40.a_2.c)
        }
    }
}
