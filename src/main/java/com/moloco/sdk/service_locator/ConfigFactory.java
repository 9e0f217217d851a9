/*
 * Initializer for ConfigServices.configService; each invoke builds a new ConfigServiceImpl.
 */
package com.moloco.sdk.service_locator;

public final class ConfigFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.config.ConfigServiceImpl();
    }
}
