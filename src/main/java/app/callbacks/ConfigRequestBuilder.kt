/*
 * Mode 0 forwards a native ad to a handler. Any other mode prepares an OkHttp request builder for
 * a config download: it sets a URL from the app id and the holder's config id, then may add a
 * conditional header built from a stored etag.
 */
package app.callbacks

import analytics.ConfigHolder
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Uc
import okhttp3.Request
import util.EtagUtils

internal class ConfigRequestBuilder(
    private val mode: Int,
    private val appId: Any,
    private val config: Any,
) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        return when (mode) {
            0 -> {
                val y = x as InMobiNative
                Uc.a(appId as Uc, config as InMobiAdRequestStatus, y)
            }
            else -> {
                val builder = x as Request.Builder
                val key = appId as String
                val config = config as ConfigHolder
                // The empty default stays in place when the stored preference is null.
                var etag = ""
                if (key.isEmpty()) {
                    // An empty app id aborts with a Throwable before the URL is set, so the
                    // builder is left unchanged.
                    throw Throwable("StudioAppId is missing")
                }
                builder.url("https://s3-analytics-events.studio.example/$key/${config.configId}/config.csv")
                val prefs = config.prefsHolder.prefs
                val interstitialConfigEtag = prefs.getString("event_info_config_etag", "")
                val etagRaw = interstitialConfigEtag
                if (etagRaw != null) {
                    etag = etagRaw
                }
                if (EtagUtils.isValid(etag)) {
                    // Sends the cached etag so the server can answer 304 Not Modified when the
                    // file is unchanged since the last fetch.
                    builder.header("If-None-Match", etag)
                }
                Unit
            }
        }
    }
}
