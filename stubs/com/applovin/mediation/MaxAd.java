// Stand-in for the AppLovin MAX SDK (ad SDK, not rebuilt): a loaded ad, with the network that served
// it and what the impression earns.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();

    String getCreativeId();

    String getRevenuePrecision();
}
