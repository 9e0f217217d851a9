// Stand-in for the AppLovin MAX SDK (ad SDK, not rebuilt): why a load failed.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
}
