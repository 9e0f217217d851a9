/*
 * Initializer for SdkHolder.initService, building an InitService on the shared persistent
 * transport store, which PersistentTransportHolder creates on first read.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHolder;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportStore;

public final class InitServiceFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.init.InitService((PersistentTransportStore) PersistentTransportHolder.transport.getValue());
    }
}
