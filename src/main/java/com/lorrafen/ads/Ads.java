package com.lorrafen.ads;

import android.app.Application;

import androidx.annotation.NonNull;

/** Entry point of the ads module: started once by the application. */
public final class Ads {

    private Ads() {
    }

    public static void init(@NonNull Application application) {
        AdsManager.init(application);
    }
}
