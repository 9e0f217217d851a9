/*
 * Checks each URL against Android's web-URL pattern, throwing on the first mismatch, and returns
 * the list, or an empty list for null.
 */
package app.urls

import android.util.Patterns

internal object UrlListValidator {

    @JvmStatic
    fun validateUrls(errorMessage: String, urls: ArrayList<String>?): List<String> {
        if (urls != null) {
            for (url in urls) {
                require(Patterns.WEB_URL.matcher(url).matches()) { errorMessage + url }
            }
        }

        return urls ?: emptyList()
    }
}
