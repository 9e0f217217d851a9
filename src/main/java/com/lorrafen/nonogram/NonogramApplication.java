/*
 * Sets up the application. attachBaseContext silences MoPub, modules and ads logging as early as
 * possible. initModules then creates the ads_removed preference, starts ads and notifications, and
 * passes the Firebase messaging token to Adjust.
 */
package com.lorrafen.nonogram;

import android.content.Context;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.lorrafen.ads.Ads;
import com.lorrafen.ads.logging.common.AdsLogger;
import com.lorrafen.modules.ModulesApplication;
import com.lorrafen.nonogram.fcm.FcmTokenProvider;
import com.lorrafen.notifications.NotificationsProvider;
import com.mopub.common.logging.MoPubLog;

import java.util.logging.Level;

public class NonogramApplication extends ModulesApplication {

    /**
     * Shared static preference, false by default, assigned in initModules; anything reading it
     * before that sees null.
     */
    public static lorrafen.core.prefs.Preference<Boolean> adsRemovedPref;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Disable MoPub logs.
        MoPubLog.setLogLevel(MoPubLog.LogLevel.NONE);
        Level l = Level.OFF;
        com.lorrafen.modules.logging.common.ModulesLog.setLevel(l);
        AdsLogger.setLevel(l);
    }

    @Override
    protected void initModules() {
        adsRemovedPref = new lorrafen.core.prefs.SharedPreference<>(this, "ads_removed", false);

        // Init Ads.
        Ads.init(this);

        // Init notifications
        NotificationsProvider.init(this, R.mipmap.notification_icon);
        // Notifications are enabled only while ads have not been removed, so the preference has to
        // exist before this line.
        NotificationsProvider.getInstance().setEnabled(!adsRemovedPref.get());
        // Errors from the token fetch are logged and then swallowed by onErrorComplete, so they
        // never reach the subscriber.
        new FcmTokenProvider()
                .fetchToken()
                .doOnSuccess(token -> Adjust.setPushToken(token, this))
                .doOnError(throwable -> Log.e("FCM->Adjust", "Error on token fetch", throwable))
                .onErrorComplete().subscribe();
    }
}
