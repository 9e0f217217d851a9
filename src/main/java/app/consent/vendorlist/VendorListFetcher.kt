package app.consent.vendorlist

import com.lorrafen.web.HostUtils
import environment.TestMode
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.util.Locale
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Fetches vendor list for specified language from the BE.
 *
 * @param dependencies  Context and network manager.
 * @param language      Language code, also sent as Accept-Language.
 * @param version       Vendor list version to request; 0 or less requests the latest one.
 */
internal class VendorListFetcher(
    private val dependencies: VendorListDependencies,
    private val language: String,
    private val version: Int,
) : SingleOnSubscribe<Pair<String, String>> {

    /**
     * No request is built without network; the exception goes to the emitter instead.
     */
    override fun subscribe(emitter: SingleEmitter<Pair<String, String>>) {
        val connectionManager = dependencies.connectionManager
        if (!connectionManager.isNetworkAvailable()) {
            return emitter.onError(Exception("Network not available"))
        }

        val client = connectionManager.client()
        // Test mode is checked on every call, so the host can change between fetches.
        // HostUtils.HOST_PROPERTY, when set, points either at another machine.
        val host = HostUtils.getHostOverride() ?: if (TestMode.isEnabled(dependencies.context)) {
            "https://consent-test.sdk.example"
        } else {
            "https://consent.sdk.example"
        }
        val request = Request.Builder()
            .header("Accept-Language", language)
            .header("X-Easy-Module-Ver", "5.26.0")
            .header("X-Easy-Module-Type", "streamB")
            .url(
                if (version > 0) {
                    "$host/api/v3/vendor_list?v=$version".toHttpUrl()
                } else {
                    (host + "/api/v3/vendor_list").toHttpUrl()
                }
            )
            .get()
            .build()

        // execute() sits outside the try, so its exceptions leave this method instead of reaching
        // the catch below; use() closes the response on every path.
        client.newCall(request)
            .execute()
            .use { response: Response ->
                try {
                    // A non-2xx status is thrown so it takes the same catch path as other
                    // failures.
                    if (!response.isSuccessful) {
                        throw IllegalArgumentException("Unsuccessful response: ${response.code}")
                    }

                    // A null body and an empty body are both treated as failure.
                    val responseBody = response.body?.string()?.takeIf { it.isNotEmpty() }
                        ?: throw Exception("Empty response body")
                    // Throws if the body is not valid JSON
                    JSONObject(responseBody)
                    // The server's language header wins over the requested language when
                    // non-empty.
                    val responseLanguage = response.header("X-Easy-Consent-Language")
                    val resultLanguage = if (!responseLanguage.isNullOrEmpty()) {
                        responseLanguage
                    } else {
                        // Locale.ROOT keeps lowercasing independent of the device locale.
                        language.substringBefore('-', language).lowercase(Locale.ROOT)
                    }
                    // An empty language is rejected even when the body is valid JSON.
                    if (resultLanguage.isEmpty()) throw Exception("Error: language code must not be empty!")
                    // Pair order is language first, raw JSON body second.
                    emitter.onSuccess(resultLanguage to responseBody)
                } catch (e: Exception) {
                    if (!emitter.isDisposed) emitter.onError(e)
                }
            }
    }
}
