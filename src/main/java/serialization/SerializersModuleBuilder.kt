/*
 * Declares the ways to register serializers: contextual serializers or providers keyed by class,
 * subclasses under a polymorphic base, and two kinds of fallback for a base. Only
 * registerSerializer has a body, and it routes through registerProvider, so an implementation
 * needs just the other four unless it overrides that method.
 */
package serialization

import codec.DeserializingStrategy
import codec.PolymorphicProvider
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

public interface SerializersModuleBuilder {

    // A fixed serializer is registered as a provider that ignores the type arguments.
    @Suppress("UNCHECKED_CAST")
    public fun <T : Any> registerSerializer(kClass: KClass<T>, serializer: KSerializer<T>) {
        registerProvider(kClass, ModuleLambda(serializer, 0) as (List<KSerializer<*>>) -> KSerializer<*>)
    }

    public fun <T : Any> registerProvider(
        kClass: KClass<T>,
        provider: (List<KSerializer<*>>) -> KSerializer<*>
    )

    public fun <Base : Any, Sub : Base> registerSubclass(
        kClass: KClass<Base>,
        subClass: KClass<Sub>,
        serializer: KSerializer<Sub>
    )

    public fun <Base : Any> registerPolymorphicDefault(
        kClass: KClass<Base>,
        provider: (Base) -> PolymorphicProvider<in Base>?
    )

    public fun <Base : Any> registerDefaultProvider(
        kClass: KClass<Base>,
        provider: (className: String?) -> DeserializingStrategy<out Base>?
    )
}
