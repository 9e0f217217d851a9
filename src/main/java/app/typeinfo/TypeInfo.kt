package app.typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Describes a type by its [KClass] and, when available, its full [KType].
 */
class TypeInfo(
    val type: KClass<*>,
    val kType: KType?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        // Classes are compared only when both lack a KType; if only one has a KType they are
        // unequal.
        if (kType == null && other.kType == null) return type == other.type
        return kType == other.kType
    }

    /**
     * Hashes the same field that equals compares, so equal objects share a hash.
     */
    override fun hashCode() = kType?.hashCode() ?: type.hashCode()

    override fun toString() = "TypeInfo(${kType ?: type})"
}
