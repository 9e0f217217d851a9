/*
 * Serialises a partner, an id and one event payload into a JSON POST, then maps the HTTP outcome
 * onto an EtsResult.
 */
package etsnet

import com.google.gson.Gson
import etsdata.EtsPayload
import etsevent.EtsResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts events as JSON to the event server at [url] (the app's server).
 */
class EtsRequests(private val client: OkHttpClient, private val url: String) {

    class Request(val partner: String, val id: String, val eventPayload: EtsPayload)

    private val gson = Gson()

    /**
     * Runs on the IO dispatcher because execute() blocks; use closes the response on every branch.
     */
    suspend fun send(request: Request): EtsResult = withContext(Dispatchers.IO) {
        val body = gson.toJson(request).toRequestBody("application/json; charset=utf-8".toMediaType())
        try {
            client.newCall(okhttp3.Request.Builder().url(url).post(body).build()).execute().use { response ->
                when {
                    // A 2xx status gives OK, 500 and above gives ERROR_SERVER_NOT_AVAILABLE, and
                    // anything else, such as 404, gives ERROR_REQUEST_BLOCKED.
                    response.isSuccessful -> EtsResult.OK
                    response.code >= 500 -> EtsResult.ERROR_SERVER_NOT_AVAILABLE
                    else -> EtsResult.ERROR_REQUEST_BLOCKED
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions reach the caller.
            EtsResult.ERROR_NO_CONNECTION
        }
    }
}
