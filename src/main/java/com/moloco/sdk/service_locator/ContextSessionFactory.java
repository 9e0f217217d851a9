/*
 * Initializer for ServiceLocator.connectionInfo, building a ConnectionInfoServiceImpl around the
 * Android context returned by AndroidContextProvider.getContext.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.AndroidContextProvider;

public final class ContextSessionFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.ConnectionInfoServiceImpl(AndroidContextProvider.getContext(null));
    }
}
