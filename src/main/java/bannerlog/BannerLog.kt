/*
 * The "Banner" log category; Java callers reach it through static getLog().
 */
package bannerlog

import logging.BaseLog

object BannerLog : BaseLog("Banner") {
    @JvmStatic
    val log: BaseLog get() = this
}
