/*
 * Casts the source on each call: get_2 builds an expired-token message that carries the token id,
 * and apply runs a ParamsMapper to get a map.
 */
package consent.sync

import io.bidmachine.BidToken

class BidTokenMapper(@JvmField val source: Any?) : l30.f<Any, Any>, b20.b_2<Any> {
    override fun get_2(): Any = "BidToken expired - " + (source as BidToken).id
    override fun apply(p0: Any): Any = (source as ParamsMapper).invoke(p0) as Map<*, *>
}
