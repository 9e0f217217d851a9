/*
 * Lazy initializer choosing by variant; variant 0 builds a RecorderService, and every other value
 * takes the default branch.
 */
package com.moloco.sdk.service_locator;

import com.inmobi.media.w6_2;
import com.moloco.sdk.acm.recorder.DefaultRecorder;
import com.moloco.sdk.internal.android_context.AndroidContextProvider;

public final class RecorderServiceFactory implements functions.Function0 {
    // Selects which instance invoke() builds.
    public final int variant;

    public RecorderServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Each build gets its own new DefaultRecorder alongside the Android context from
                // AndroidContextProvider.
                return new com.moloco.sdk.internal.services.RecorderService(AndroidContextProvider.getContext(null), new DefaultRecorder(null));
            default:
                return w6_2.e();
        }
    }
}
