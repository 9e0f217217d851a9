/*
 * Initializer for SessionServices.ilrdService, building an IlrdService around the Android context
 * returned by AndroidContextProvider.getContext.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.AndroidContextProvider;

public final class IlrdServiceFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.ilrd.IlrdService(AndroidContextProvider.getContext(null));
    }
}
