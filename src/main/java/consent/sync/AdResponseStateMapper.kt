/*
 * Casts the source on each call: apply runs a ConsentDataMapper to get a pair, and get_2 reads
 * from an ad response.
 */
package consent.sync

import io.bidmachine.AdResponse

class AdResponseStateMapper(@JvmField val source: Any?) : l30.f<Any, Any>, b20.b_2<Any> {
    override fun apply(p0: Any): Any = (source as ConsentDataMapper).invoke(p0) as Pair<*, *>
    override fun get_2(): Any = AdResponse.d(source as AdResponse)
}
