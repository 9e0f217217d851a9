/*
 * test runs a ConsentFunction, and get_2 either resolves a URL or builds an error message,
 * depending on kind.
 */
package consent.sync

import io.bidmachine.UrlProvider
import io.bidmachine.protobuf.rendering.Rendering

class RenderingPredicate(@JvmField val value: Any?, @JvmField val kind: Int) : l30.g_2<Any>, b20.b_2<Any> {
    override fun test(p0: Any): Boolean = (value as ConsentFunction).invoke(p0) as Boolean
    /**
     * Kind 1 asks the URL provider about the string value; every other kind names the unsupported
     * view component type.
     */
    override fun get_2(): Any = when (kind) {
        1 -> UrlProvider.a(value as String)
        else -> "Unsupported ViewComponentType - " + (value as Rendering.Phase.ViewComponent.ViewComponentType).name
    }
}
