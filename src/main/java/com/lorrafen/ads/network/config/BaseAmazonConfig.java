package com.lorrafen.ads.network.config;

/**
 * The type the Amazon section's reader is registered for; every config it reads is an
 * {@link AmazonConfig}.
 */
public interface BaseAmazonConfig {
}
