package db

import android.content.Context
import com.lorrafen.web.HostUtils

/**
 * Base URL of the privacy web pages: the app's server (see [HostUtils.HOST_PROPERTY]).
 */
object UrlProvider {
    fun getBaseUrl(context: Context): String = HostUtils.getHostUrl(context) + "/privacy"
}
