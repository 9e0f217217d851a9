/*
 * Combines the given instanceId and adid with the provider's easy app id into one Triple, in that
 * order.
 */
package consent.sync

import appid.AppIdProvider

class InstanceIdAdidPairer(private val factory: AppIdProvider) : (String, String) -> Triple<String, String, String> {

    override fun invoke(instanceId: String, adid: String): Triple<String, String, String> {
        return Triple(instanceId, adid, factory.getEasyAppId())
    }
}
