/*
 * Combines the banner controller with the general ad controller and adds main-thread hooks for
 * activity pause and resume, moves to background and foreground, and applying a banner config with
 * a cache flag.
 */
package com.lorrafen.ads.banner;

import android.app.Activity;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.lorrafen.ads.AdController;
import com.lorrafen.ads.banner.config.BannerConfig;

public interface BannerControllerExt extends BannerController, AdController {

    @MainThread
    void onPause(@NonNull Activity activity);

    @MainThread
    void onResume(@NonNull Activity activity);

    @MainThread
    void moveBackground();

    @MainThread
    void moveForeground();

    @MainThread
    void setConfig(@NonNull BannerConfig config, boolean useCache);
}
