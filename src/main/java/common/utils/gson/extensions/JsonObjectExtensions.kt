package common.utils.gson.extensions

import com.google.gson.JsonObject
import common.utils.json.extensions.getJsonObjectOrNull
import common.utils.json.extensions.getStringOrNull

/** Null when the key is missing or holds JSON null. */
fun JsonObject.getNumber(key: String): Number? = get(key)?.takeUnless { it.isJsonNull }?.asNumber

fun JsonObject.getLongNumber(key: String): Long? = getNumber(key)?.toLong()

fun JsonObject.getString(key: String): String? = getStringOrNull(key)

fun JsonObject.getJsonObject(key: String): JsonObject? = getJsonObjectOrNull(key)
