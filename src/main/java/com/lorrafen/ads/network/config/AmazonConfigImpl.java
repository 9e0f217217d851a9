/*
 * Value object behind AmazonConfig, filled only through its nested Builder because the constructor
 * is private. equals and hashCode cover all four fields, so two configs with the same settings
 * compare equal.
 */
package com.lorrafen.ads.network.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

class AmazonConfigImpl implements AmazonConfig {
    /**
     * Defaults to false, so the config from AmazonConfig.empty() never reports itself enabled.
     */
    private boolean enabled = false;
    @Nullable
    private String appKey;
    @Nullable
    private String bannerSlotUuid;
    @Nullable
    private String interstitialSlotUuid;

    private AmazonConfigImpl() {
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when the flag is set and an app key is present: with enabled true and a
        // null or empty key this returns false.
        return enabled && !TextUtils.isEmpty(appKey);
    }

    @Nullable
    @Override
    public String getAppKey() {
        return appKey;
    }

    @Nullable
    @Override
    public String getBannerSlotUuid() {
        return bannerSlotUuid;
    }

    @Nullable
    @Override
    public String getInterstitialSlotUuid() {
        return interstitialSlotUuid;
    }

    @NonNull
    @Override
    public String toString() {
        return "AmazonConfigImpl{" +
                "enabled=" + enabled +
                ", appKey='" + appKey + '\'' +
                ", bannerSlotUuid='" + bannerSlotUuid + '\'' +
                ", interstitialSlotUuid='" + interstitialSlotUuid + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AmazonConfigImpl that = (AmazonConfigImpl) o;

        if (enabled != that.enabled) return false;
        // Null-aware comparison: two null keys match, but a null key and a non-null key do not.
        if (appKey != null ? !appKey.equals(that.appKey) : that.appKey != null) return false;
        if (bannerSlotUuid != null ? !bannerSlotUuid.equals(that.bannerSlotUuid) : that.bannerSlotUuid != null)
            return false;
        return interstitialSlotUuid != null ? interstitialSlotUuid.equals(that.interstitialSlotUuid) : that.interstitialSlotUuid == null;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same four fields that equals compares, so equal
        // objects get equal hashes.
        int result = (enabled ? 1 : 0);
        result = 31 * result + (appKey != null ? appKey.hashCode() : 0);
        result = 31 * result + (bannerSlotUuid != null ? bannerSlotUuid.hashCode() : 0);
        result = 31 * result + (interstitialSlotUuid != null ? interstitialSlotUuid.hashCode() : 0);
        return result;
    }

    static class Builder {
        /**
         * The builder creates its single instance up front, and each setter writes straight into
         * it.
         */
        private AmazonConfigImpl config = new AmazonConfigImpl();

        Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        Builder setBannerSlotUuid(String bannerSlotUuid) {
            config.bannerSlotUuid = bannerSlotUuid;
            return this;
        }

        Builder setInterstitialSlotUuid(String interstitialSlotUuid) {
            config.interstitialSlotUuid = interstitialSlotUuid;
            return this;
        }

        /**
         * Returns that same instance rather than a copy, so setters called after build still
         * change the returned config.
         */
        public AmazonConfigImpl build() {
            return config;
        }
    }
}
