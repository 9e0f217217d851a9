// Stand-in for the MoPub SDK (ad SDK, not rebuilt): the init configuration.
package com.mopub.common;

import java.util.HashMap;
import java.util.Map;

public class SdkConfiguration {
    private final String mAdUnitId;
    private final Map<String, Map<String, String>> mMediatedNetworkConfigurations;

    private SdkConfiguration(String adUnitId, Map<String, Map<String, String>> configurations) {
        mAdUnitId = adUnitId;
        mMediatedNetworkConfigurations = configurations;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public Map<String, Map<String, String>> getMediatedNetworkConfigurations() {
        return mMediatedNetworkConfigurations;
    }

    public static class Builder {
        private final String mAdUnitId;
        private final Map<String, Map<String, String>> mConfigurations = new HashMap<>();

        public Builder(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            mConfigurations.put(adapterConfigurationClass, configuration);
            return this;
        }

        public Builder removeAdditionalNetwork(String adapterConfigurationClass) {
            mConfigurations.remove(adapterConfigurationClass);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(mAdUnitId, mConfigurations);
        }
    }
}
