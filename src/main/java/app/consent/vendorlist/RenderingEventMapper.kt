/*
 * Maps an incoming value to a vendor list refresh chain. The chain passes the count step and the
 * wait for the unblocked gate state to q30.a_2, then passes that result and a non-forced
 * VendorListRefreshTask to q30.a_2. apply expects target to be a VendorListProviderImpl, while
 * get_2 expects it to be a Rendering event name.
 */
package app.consent.vendorlist

import concurrency.AppDispatchers
import io.bidmachine.protobuf.rendering.Rendering

class RenderingEventMapper(val target : Any) : l30.f<Any, Any>, b20.b_2 {
    override fun apply(obj : Any): Any {
        val provider = target as VendorListProviderImpl
        // With a cached list the count step is q30.e_2.b, so provider.countLazy is never
        // evaluated.
        val countCompletable: h30.a_2 = if (provider.hasCachedVendorList()) {
            q30.e_2.b
        } else {
            provider.countLazy.value
        }
        // Waits until the app gets unblocked before refreshing
        val unblockedFlow = i50.e1(
            i50.f0_2(GateStateMapper(provider.logger.configFlow, 0)),
            appUnblockedLogger
        )
        val unblocked = t30.r(t30.d(m50.m(unblockedFlow, AppDispatchers.background)))
        val afterUnblocked = q30.a_2(countCompletable, unblocked)
        val refresh = q30.d(VendorListRefreshTask(provider, false))
        return q30.i_2(q30.a_2(afterUnblocked, refresh))
    }

    override fun get_2(): Any {
        return "Unsupported EventName - ${(target as Rendering.Phase.Event.EventName).name}"
    }
}
