/*
 * Lazy initializer with two branches chosen by variant; SessionServices uses variant 0 for
 * lifecycleService.
 */
package com.moloco.sdk.service_locator;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.inmobi.media.w6_2;

public final class LifecycleServiceFactory implements functions.Function0 {
    // Selects which instance invoke() builds.
    public final int variant;

    public LifecycleServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Observes the app-wide process lifecycle and reads networkCallbacks, which in
                // turn builds the analytics service if it is not yet created.
                return new com.moloco.sdk.internal.services.LifecycleServiceImpl(ProcessLifecycleOwner.Companion.get().getLifecycle(), (com.moloco.sdk.internal.services.NetworkCallbacks) SessionServices.networkCallbacks.getValue());
            default:
                return w6_2.f();
        }
    }
}
