/*
 * Holds the single shared log, category "CcProtect", for the click-protection code.
 */
package ccprotectlog

import logging.BaseLog

object CcProtectLog {
    /**
     * Lets Java code reach the log through a static getter.
     */
    @JvmStatic
    val log = BaseLog("CcProtect")
}
