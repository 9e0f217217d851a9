/*
 * Writes a PrefItem as the text of its integer value and reads it back.
 */
package prefs

import serialization.Serialization.Serializer

class EnumSerializer : Serializer {

    override fun deserialize(source: String): Any {

        // Text that is not a number, or a number no item uses, falls back to UNKNOWN.
        val intValue = source.toIntOrNull()
        return PrefItem.values().firstOrNull { item ->
            intValue != null && item.value == intValue
        } ?: PrefItem.UNKNOWN
    }

    override fun serialize(value: Any): String {
        return (value as PrefItem).value.toString()
    }
}
