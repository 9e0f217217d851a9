/*
 * Implements the module builder by forwarding each call to a SerializersRegistry, wrapping
 * contextual registrations in ContextualEntry first. It overrides registerSerializer, so a fixed
 * serializer is stored as a SerializerWrapper instead of going through the interface's provider
 * path.
 */
package serialization

import codec.DeserializingStrategy
import codec.PolymorphicProvider
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

class SerializersModuleBuilderImpl(
    val module: SerializersRegistry
) : SerializersModuleBuilder {

    override fun <T : Any> registerSerializer(
        kClass: KClass<T>,
        serializer: KSerializer<T>
    ) {
        val serializerWrapper = ContextualEntry.SerializerWrapper(serializer)
        // Every method here passes overwrite = true; the registry decides what that does when a
        // class is already registered.
        module.registerEntry(kClass, serializerWrapper, overwrite = true)
    }

    override fun <T : Any> registerProvider(
        kClass: KClass<T>,
        provider: (List<KSerializer<*>>) -> KSerializer<*>
    ) {
        val providerWrapper = ContextualEntry.ProviderWrapper(provider)
        module.registerEntry(kClass, providerWrapper, overwrite = true)
    }

    override fun <Base : Any, Sub : Base> registerSubclass(
        kClass: KClass<Base>,
        subClass: KClass<Sub>,
        serializer: KSerializer<Sub>
    ) {
        // The subclass and both default registrations go to their own registry methods, not
        // through registerEntry.
        module.registerSubclass(kClass, subClass, serializer, overwrite = true)
    }

    override fun <Base : Any> registerPolymorphicDefault(
        kClass: KClass<Base>,
        provider: (Base) -> PolymorphicProvider<in Base>?
    ) {
        module.registerPolymorphicDefault(kClass, provider, overwrite = true)
    }

    override fun <Base : Any> registerDefaultProvider(
        kClass: KClass<Base>,
        provider: (className: String?) -> DeserializingStrategy<out Base>?
    ) {
        module.registerDefaultProvider(kClass, provider, overwrite = true)
    }
}
