/*
 * Initializer for NetworkServices.httpClient; its config takes the device and connection info
 * values current when the client is first built.
 */
package com.moloco.sdk.service_locator;

public final class NetworkServiceFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return g20.h_2.a(new com.moloco.sdk.internal.http.HttpClientConfig(ServiceLocator.getDeviceInfo().invoke(), ServiceLocator.getConnectionInfo().invoke()));
    }
}
