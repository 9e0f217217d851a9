/*
 * Extends NativeController with calls the host makes on the main thread: setConfig supplies the
 * NativeConfig, and the remaining methods are lifecycle hooks, two of them taking the current
 * Activity.
 */
package com.lorrafen.ads.nativead;

import android.app.Activity;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.lorrafen.ads.nativead.config.NativeConfig;

public interface NativeControllerExt extends NativeController {

    /**
     * Method called to initialize native controller.
     *
     * @param config Native config.
     */
    @MainThread
    void setConfig(@NonNull NativeConfig config);

    @MainThread
    void onResume(@NonNull Activity activity);

    @MainThread
    void onPause(@NonNull Activity activity);

    @MainThread
    void moveForeground();

    @MainThread
    void moveBackground();

}
