/*
 * Implements two single-method interfaces: a constructor supplier that forwards to
 * DefaultExtractorsFactory.b, and a value provider that returns a fixed message.
 */
package androidx.media3.extractor;

import platform.PlatformDataRegistry;

import providers.ValueProvider;

import java.lang.reflect.Constructor;
import java.util.List;

public final class VendorRow implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ValueProvider {

    @Override // providers.ValueProvider
    public Object get() {
        List entries = PlatformDataRegistry.entries;
        // Returns the same constant message on every call, whatever the registry holds.
        return "Access to platform data before init";
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }
}
