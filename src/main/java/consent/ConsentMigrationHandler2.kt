/*
 * For each emitted Unit, logs the privacy acceptance at CONFIG level and then calls acceptPrivacy
 * on the controller's consent source.
 */
package consent

import logging.AppLogs
import java.util.logging.Level

class ConsentMigrationHandler2(private val controller: ConsentController2) : Function1<Unit, Unit> {
    override fun invoke(t: Unit) {
        AppLogs.consentLog.log(Level.CONFIG) { "[ConsentMigrate] privacy accepted detected" }
        controller.consentSource.acceptPrivacy()
    }
}
