/*
 * Initializer for ServiceLocator.deviceInfo, building a DeviceInfoServiceImpl around the Android
 * context returned by AndroidContextProvider.getContext.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.AndroidContextProvider;

public final class StorageServiceFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.DeviceInfoServiceImpl(AndroidContextProvider.getContext(null));
    }
}
