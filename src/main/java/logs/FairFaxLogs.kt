package logs

import java.util.logging.Logger

/**
 * Logger of the FairFax event store and uploader.
 */
object FairFaxLogs {
    val logger: Logger = Logger.getLogger("FairFax")
}
