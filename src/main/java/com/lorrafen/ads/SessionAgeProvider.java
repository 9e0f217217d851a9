/*
 * Reads the timestamp through the third entry of AdsSettings' delegated properties.
 */
package com.lorrafen.ads;

import kotlin.reflect.KProperty;

public final class SessionAgeProvider implements functions.Producer {
    public final AdsComponent component;

    public SessionAgeProvider(AdsComponent adsComponent) {
        this.component = adsComponent;
    }

    // Whole seconds elapsed since the stored timestamp, or null when none is stored or none has passed.
    @Override
    public final Object invoke() {
        id.AdsSettings settings = this.component.getServices().settings;
        Integer num = null;
        id.AdsSettings.LongPreference timestamp = settings.savedTimestamp;
        KProperty<Object>[] properties = id.AdsSettings.delegatedProperties;
        if (timestamp.getValue(settings, properties[2]).longValue() > 0) {
            // Division truncates, so 10 500 ms ago gives 10 and anything under 1 000 ms gives 0. A
            // timestamp in the future gives a negative value that max clamps to 0, and the check
            // below turns 0 into null.
            Integer valueOf = Integer.valueOf(Math.max(0, (int) ((System.currentTimeMillis() - timestamp.getValue(settings, properties[2]).longValue()) / 1000)));
            if (valueOf.intValue() > 0) {
                num = valueOf;
            }
        }
        return num;
    }
}
