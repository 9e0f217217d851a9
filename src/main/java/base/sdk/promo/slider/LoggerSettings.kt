package base.sdk.promo.slider

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Log level of the promo slider SDK; OFF by default.
 */
object LoggerSettings {

    internal val logger: Logger = Logger.getLogger("PromoSlider").apply { level = Level.OFF }

    fun setLevel(level: Level) {
        logger.level = level
    }
}
