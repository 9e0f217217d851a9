/*
 * Initializer for ServiceLocator.networkMonitor, building a NetworkMonitorServiceImpl around the
 * Android context that AndroidContextProvider.getContext returns.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.AndroidContextProvider;

public final class ContextPreferencesFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.NetworkMonitorServiceImpl(AndroidContextProvider.getContext(null));
    }
}
