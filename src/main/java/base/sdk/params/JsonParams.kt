package base.sdk.params

import org.json.JSONException
import org.json.JSONObject

/**
 * Key-value params sent as a JSON object by the Unity side.
 */
class JsonParams private constructor(private val json: JSONObject) {

    fun has(key: String): Boolean = json.has(key)

    /**
     * Throws IllegalArgumentException for a missing or non-boolean value.
     */
    fun getBoolean(key: String): Boolean = try {
        json.getBoolean(key)
    } catch (e: JSONException) {
        throw IllegalArgumentException("No boolean $key", e)
    }

    companion object {
        /**
         * Throws IllegalArgumentException with errorMessage when params is not a JSON object.
         */
        @JvmStatic
        fun parse(params: String?, errorMessage: String): JsonParams = try {
            JsonParams(JSONObject(params ?: ""))
        } catch (e: JSONException) {
            throw IllegalArgumentException(errorMessage, e)
        }
    }
}
