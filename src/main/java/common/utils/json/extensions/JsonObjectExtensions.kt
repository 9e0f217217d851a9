package common.utils.json.extensions

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Typed reads of a member: null when the key is missing or holds JSON null; a value of another
 * type throws as Gson's own getters do.
 */
private fun JsonObject.member(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

fun JsonObject.getIntOrNull(key: String): Int? = member(key)?.asInt

fun JsonObject.getLongOrNull(key: String): Long? = member(key)?.asLong

fun JsonObject.getFloatOrNull(key: String): Float? = member(key)?.asFloat

fun JsonObject.getStringOrNull(key: String): String? = member(key)?.asString

fun JsonObject.getJsonObjectOrNull(key: String): JsonObject? = member(key)?.asJsonObject

fun JsonObject.getJsonArrayOrNull(key: String): JsonArray? = member(key)?.asJsonArray

fun JsonObject.getInt(key: String): Int? = getIntOrNull(key)

fun JsonObject.getLong(key: String): Long? = getLongOrNull(key)

fun JsonObject.getFloat(key: String): Float? = getFloatOrNull(key)

fun JsonObject.getString(key: String): String? = getStringOrNull(key)

fun JsonObject.getJsonObject(key: String): JsonObject? = getJsonObjectOrNull(key)

fun JsonObject.getJsonArray(key: String): JsonArray? = getJsonArrayOrNull(key)

fun JsonObject.getNumber(key: String): Number? = member(key)?.asNumber

fun JsonObject.getLongNumber(key: String): Long? = getNumber(key)?.toLong()
