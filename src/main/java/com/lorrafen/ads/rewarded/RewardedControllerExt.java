/*
 * Extends the rewarded controller and the general ad controller with hooks that are all marked
 * main-thread only. These cover setting a config with an ordinary-user flag, the six activity
 * lifecycle callbacks, and moves between foreground and background.
 */
package com.lorrafen.ads.rewarded;

import android.app.Activity;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.lorrafen.ads.AdController;
import com.lorrafen.ads.rewarded.config.RewardedConfig;

public interface RewardedControllerExt extends RewardedController, AdController {
    @MainThread
    void setConfig(@NonNull RewardedConfig config, boolean isOrdinaryUser);

    @MainThread
    void onCreate(@NonNull Activity activity);

    @MainThread
    void onResume(@NonNull Activity activity);

    @MainThread
    void onPause(@NonNull Activity activity);

    @MainThread
    void onStart(@NonNull Activity activity);

    @MainThread
    void onStop(@NonNull Activity activity);

    @MainThread
    void onDestroy(@NonNull Activity activity);

    @MainThread
    void moveForeground();

    @MainThread
    void moveBackground();
}
