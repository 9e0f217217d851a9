/*
 * Adapts one stored target to two interfaces: apply forwards its argument to a SyncEventHandler,
 * and get passes an AdResponse to AdResponseAdProcessCallback.h.
 */
package consent.sync

import l30.f

import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback

class FunctionMapper(
    private val target: Any?
) : f<Any, Unit>, b20.b_2<Any> {

    override fun apply(p0: Any): Unit {
        return (target as SyncEventHandler).invoke(p0)
    }

    override fun get(): Any {
        return AdResponseAdProcessCallback.h(target as AdResponse)
    }
}
