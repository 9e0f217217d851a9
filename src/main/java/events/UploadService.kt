package events

import com.google.gson.Gson
import eventmodel.EventEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts a batch of stored events as JSON to the app's server, which answers with the ids it took
 * ({"ids": [..]}) or an error ({"error": {"message": ..}}).
 */
class UploadService(private val client: OkHttpClient, private val url: String) {

    class UploadError(val message: String?)

    class UploadResult(val error: UploadError?, val affectedIds: Set<Long>)

    private class Answer(val ids: List<Long>?, val error: UploadError?)

    private val gson = Gson()

    fun upload(items: List<EventEntity>): UploadResult {
        val body = gson.toJson(mapOf("events" to items)).toRequestBody("application/json; charset=utf-8".toMediaType())
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) {
                return UploadResult(UploadError("HTTP ${response.code}"), emptySet())
            }
            val answer = gson.fromJson(response.body!!.string(), Answer::class.java)
            return UploadResult(answer.error, answer.ids.orEmpty().toSet())
        }
    }
}
