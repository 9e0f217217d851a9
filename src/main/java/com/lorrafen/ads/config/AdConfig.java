/*
 * Common contract for an ad format's config: an on/off switch and a waterfall retry timeout.
 */
package com.lorrafen.ads.config;

public interface AdConfig {
    boolean isEnabled();

    long getWaterfallRetryTimeout();
}
