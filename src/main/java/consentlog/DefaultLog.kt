package consentlog

import java.util.logging.Logger

/**
 * A java.util.logging logger that can be switched off.
 */
class DefaultLog(val logger: Logger) {

    @Volatile
    var isEnabled: Boolean = true
}
