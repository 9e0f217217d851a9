/*
 * Casts its source on each call: apply runs a ConsentStatePairer to get a pair, and invoke passes
 * a double to a static helper on the Rgb colour space.
 */
package consent.sync

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb

class ColorTransformFunction(@JvmField val source: Any?) : l30.f<Any, Any>, DoubleFunction {
    override fun apply(p0: Any): Any = (source as ConsentStatePairer).invoke(p0) as Pair<*, *>
    override fun invoke(p1: Double): Double = Rgb.d(source as Rgb, p1)
}
