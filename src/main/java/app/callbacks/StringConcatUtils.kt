/*
 * Two helpers that join strings around a marker object, using the marker's own string form.
 */
package app.callbacks

import com.inmobi.media.xi_2
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker

internal object StringConcatUtils {
    @JvmStatic
    fun appendToString(suffix: String, rightOperand: String, leftPrefix: String, mark: xi_2): String {
        // Output order differs from parameter order: leftPrefix, mark, rightOperand, then suffix.
        return StringBuilder(leftPrefix).append(mark).append(rightOperand).append(suffix).toString()
    }

    @JvmStatic
    fun concatMarker(prefix: String, marker: TypeConstructorMarker, suffix: String): StringBuilder {
        // Returns the unfinished builder so callers can keep appending.
        return StringBuilder(prefix)
            .append(marker)
            .append(suffix)
    }
}
