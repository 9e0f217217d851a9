// Stand-in for the MoPub SDK (ad SDK, not rebuilt): callback of MoPub.initializeSdk.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
