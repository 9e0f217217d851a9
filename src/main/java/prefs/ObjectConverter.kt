package prefs

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Stores a value as JSON. The value's type is read from [container], an object whose single field
 * holds a value of that type (e.g. a list of records).
 */
class ObjectConverter<T>(container: Any) : StoredPreference.Converter<T> {
    private val type: Type = container.javaClass.declaredFields.first().genericType

    override fun serialize(value: T): String = gson.toJson(value, type)

    override fun deserialize(serialized: String): T = gson.fromJson(serialized, type)

    private companion object {
        val gson = Gson()
    }
}
