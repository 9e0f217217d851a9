/*
 * Lazy initializer choosing by variant; CoreServices.protoCodec passes 0 to get a ProtoCodecImpl,
 * and every other variant takes the default branch.
 */
package com.moloco.sdk.service_locator;

import com.inmobi.media.xi_2;

public final class ProtoServiceFactory implements functions.Function0 {
    // Selects which instance invoke() builds.
    public final int variant;

    public ProtoServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new com.moloco.sdk.internal.services.proto.ProtoCodecImpl();
            default:
                return xi_2.f();
        }
    }
}
