/*
 * Initializer for SdkHolder.initManager; wires InitManager to connection and device info, the
 * shared user tracker manager and the HTTP client.
 */
package com.moloco.sdk.service_locator;

public final class InitManagerFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.init.InitManager(ServiceLocator.getConnectionInfo(), ServiceLocator.getDeviceInfo(),
                (com.moloco.sdk.internal.services.usertracker.UserTrackerManager) EventServices.userTrackerManager.getValue(), NetworkServices.getHttpClient());
    }
}
