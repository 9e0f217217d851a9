package com.lorrafen.ads.nativead.config;

/**
 * The type the native section's reader is registered for; every config it reads is a
 * {@link NativeConfig}.
 */
public interface BaseNativeConfig {
}
