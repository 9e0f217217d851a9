/*
 * Turns a JSON object into an A/B test configuration. When an "ab_groups" array is present, a
 * private Gson instance parses each element with AbTestDeserializerV1, and the groups are keyed by
 * name.
 */
package com.lorrafen.abtest.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class AbTestConfigDeserializerV1 : JsonDeserializer<AbTestConfig> {

    /**
     * Built once per deserializer instance and reused on every call, so AbTestGroup elements
     * always go through AbTestDeserializerV1.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AbTestGroup::class.java, AbTestDeserializerV1())
        .create()

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbTestConfig = with(json.asJsonObject) {
        val config = AbTestConfigBuilder()

        // Without this key, setGroups is never called and the builder is returned untouched.
        if (has("ab_groups")) {
            // toMap keeps the last group when two share a name, so a later duplicate replaces an
            // earlier one.
            gson
                .fromJson(getAsJsonArray("ab_groups"), Array<AbTestGroup>::class.java)
                .map { it.name to it }
                .toMap()
                .let {
                    config.setGroups(it)
                }
        }

        return config
    }

}
