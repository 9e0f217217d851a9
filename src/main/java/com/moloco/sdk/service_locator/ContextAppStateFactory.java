/*
 * Initializer for ServiceLocator.storage, building an AppStorageService around the Android context
 * returned by AndroidContextProvider.getContext.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.AndroidContextProvider;

public final class ContextAppStateFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.AppStorageService(AndroidContextProvider.getContext(null));
    }
}
