/*
 * Initializer for ServiceLocator.processState, building a ProcessStateService around the Android
 * context returned by AndroidContextProvider.getContext.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.AndroidContextProvider;

public final class ContextTimerFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.ProcessStateService(AndroidContextProvider.getContext(null));
    }
}
