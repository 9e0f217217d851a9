/*
 * Generic Gson deserializer that descends into the incoming JSON object along jsonPath and maps
 * the object it reaches onto configClass. Before parsing, it checks that configClass can be built
 * through a no-argument constructor and fails if it cannot.
 */
package com.lorrafen.config.adapters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.lorrafen.config.log.ConfigLog
import java.lang.reflect.Type

/**
 * deserialize reads both lateinit fields, so a subclass must assign each before it runs.
 */
open class ConfigAdapter<T> : JsonDeserializer<T> {
    protected lateinit var jsonPath: List<String>
    protected lateinit var configClass: Class<T>

    private fun createInstance(c: Class<T>): T? {
        return try {
            c.getDeclaredConstructor()
                .also { it.isAccessible = true }
                .newInstance()
        } catch (e: Exception) {
            ConfigLog.e("Error on create ConfigAdapter. Have you declared default constructor?", e)
            null
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): T? {
        // The instance is thrown away, since this is only a check, and a failure surfaces as
        // IllegalArgumentException rather than JsonParseException.
        createInstance(configClass) ?: throw IllegalArgumentException("Wrong config class type provided")
        // asJsonObject throws IllegalStateException when the root is not an object.
        var element = json.asJsonObject
        jsonPath.forEach {
            // A missing key is skipped instead of failing, so for the path ["a","b"] with only "b"
            // at the root, parsing continues from the "b" object. getAsJsonObject throws
            // ClassCastException when the value under a key is not an object.
            if (element.has(it)) {
                element = element.getAsJsonObject(it)
            }
        }
        // This fresh Gson has no custom adapters, so anything registered on the caller's context
        // is not used here.
        val gson = Gson()
        return gson.fromJson(element, configClass)
    }
}
