// Stand-in for MoPub's AdMob adapter configuration (ad SDK, not rebuilt): holds the npa extras.
package com.mopub.mobileads;

import android.os.Bundle;

public class GooglePlayServicesAdapterConfiguration {
    private static final Bundle sNpaBundle = new Bundle();

    public static Bundle getNpaBundle() {
        return sNpaBundle;
    }
}
