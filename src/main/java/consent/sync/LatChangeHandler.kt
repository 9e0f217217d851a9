/*
 * Kind 0 logs a detected limit-ad-tracking change at CONFIG level, including a null value, and
 * returns Unit. Any other kind passes a text layout result to a clickable-text helper.
 */
package consent.sync

import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.ui.text.TextLayoutResult
import logs.AppLogs
import java.util.logging.Level

class LatChangeHandler(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val isEnabled = o as Boolean?
            val log = AppLogs.consentLogger
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "[Sync] lat change detected, lat=$isEnabled")
            }
            Unit
        }
        else -> ClickableTextKt.a(o as TextLayoutResult?)
    }
}
