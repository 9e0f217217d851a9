package network

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Network state and the HTTP client of the consent requests: [com.lorrafen.web.ConnectionManager]
 * (its client, with the app's user agent and cache) under the name the consent code uses.
 */
class ConnectionManager(context: Context) : com.lorrafen.web.ConnectionManager(context, "modules-consent2") {

    fun client(): OkHttpClient = getClient()
}
