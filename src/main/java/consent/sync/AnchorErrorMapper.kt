/*
 * Casts its source on each call. get_2 builds an error message that names the unsupported layout
 * constraint anchor, and apply runs an OffsetFunction.
 */
package consent.sync

import io.bidmachine.protobuf.rendering.Rendering

class AnchorErrorMapper(@JvmField val source: Any?) : l30.f<Any, Any>, b20.b_2<Any> {
    override fun apply(p0: Any): Any = (source as OffsetFunction).invoke(p0) as Unit
    override fun get_2(): Any =
        "Unsupported Anchor for SideType - " + (source as Rendering.Phase.ViewComponent.Layout.Constraint.Anchor).name
}
