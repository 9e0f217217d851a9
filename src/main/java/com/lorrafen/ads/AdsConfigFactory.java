/*
 * Creates an ads config controller on each invoke from the component's adsConfig service and the
 * DEFAULT ads defaults.
 */
package com.lorrafen.ads;

public final class AdsConfigFactory implements functions.Producer {
    public final AdsComponent component;

    public AdsConfigFactory(AdsComponent adsComponent) {
        this.component = adsComponent;
    }

    @Override
    public final Object invoke() {
        return new controllers.AdsConfigController(this.component.getServices().adsConfig, defaults.AdsDefaults.DEFAULT);
    }
}
