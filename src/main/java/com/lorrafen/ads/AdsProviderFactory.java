/*
 * Chooses what to produce from the type given at construction: type 0 yields an AdsConfigObserver
 * over the shared ads config manager, and any other value yields Ve.h().
 */
package com.lorrafen.ads;

import com.inmobi.media.Ve;

public final class AdsProviderFactory implements functions.Producer {

    public final int type;

    public AdsProviderFactory(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new AdsConfigObserver(config.AdsConfigManagerImpl.Companion.getInstance());
            default:
                return Ve.h();
        }
    }
}
