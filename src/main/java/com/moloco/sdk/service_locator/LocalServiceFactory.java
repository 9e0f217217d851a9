/*
 * Initializer for CoreServices.localService; builds a LocalService with no dependencies.
 */
package com.moloco.sdk.service_locator;

public final class LocalServiceFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.LocalService();
    }
}
