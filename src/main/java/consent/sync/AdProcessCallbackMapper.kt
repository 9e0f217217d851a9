/*
 * Adapts one untyped source to three interfaces. Each method casts the source to the one type it
 * needs: an ad response, a BadgePredicate or a ParamsMerger.
 */
package consent.sync

import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback
import params.ParamsMerger

class AdProcessCallbackMapper(@JvmField val source: Any?) :
    l30.g_2<Any>,
    b20.b_2<Any>,
    l30.b_2<Any, Any, Any> {
    override fun get_2(): Any = AdResponseAdProcessCallback.c(source as AdResponse)
    /**
     * This succeeds only when source is a BadgePredicate. With kind 0 it yields true when the
     * pair's first item is not UNKNOWN.
     */
    override fun test(p0: Any): Boolean = (source as BadgePredicate).invoke(p0) as Boolean
    override fun apply(p0: Any, p1: Any): Any = (source as ParamsMerger).invoke(p0, p1) as Map<*, *>
}
