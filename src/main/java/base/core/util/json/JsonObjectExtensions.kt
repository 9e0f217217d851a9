package base.core.util.json

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import common.utils.json.extensions.getJsonArrayOrNull
import common.utils.json.extensions.getJsonObjectOrNull
import common.utils.json.extensions.getIntOrNull
import common.utils.json.extensions.getLongOrNull
import common.utils.json.extensions.getStringOrNull

/** The same reads as [common.utils.json.extensions], under this package's names. */
fun JsonObject.getInt(key: String): Int? = getIntOrNull(key)

fun JsonObject.getLong(key: String): Long? = getLongOrNull(key)

fun JsonObject.getString(key: String): String? = getStringOrNull(key)

fun JsonObject.getJsonObject(key: String): JsonObject? = getJsonObjectOrNull(key)

fun JsonObject.getJsonArray(key: String): JsonArray? = getJsonArrayOrNull(key)
