package com.lorrafen.ads;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.lifecycle.Lifecycle;

import io.reactivex.Observable;

/**
 * Ad networks the module mediates, each with the package its SDK shows ads from, and trackers of
 * the app's own ("client") activities and of the ad activities.
 */
public enum AdNetwork {
    Unknown("unknown", null),
    AsIs("asis", null),
    APPLOVIN("applovin", "com.applovin."),
    HYPRMX("hyprmx", "com.hyprmx."),
    MYTARGET("mytarget", "com.my.target."),
    VERIZON("verizon", "com.verizon.ads."),
    YANDEX("yandex", "com.yandex.mobile.ads."),
    Ogury("ogury", "io.presage."),
    OguryPreBid("ogury_prebid", "io.presage."),
    OguryPostBid("ogury_postbid", "io.presage."),
    PubNative("pubnative", "net.pubnative."),
    Smaato("smaato", "com.smaato."),
    TikTok("tiktok", "com.bytedance.sdk.openadsdk."),
    Unity("unity", "com.unity3d.services.ads."),
    Vungle("vungle", "com.vungle."),
    Inneractive("inneractive", "com.fyber.inneractive."),
    InMobiPreBid("inmobi_prebid", "com.inmobi."),
    InMobiPostBid("inmobi_postbid", "com.inmobi."),
    // The mediators; AD_ACTIVITY_PACKAGES holds their packages.
    MoPub("mopub", null),
    IronSource("ironsource", null);

    /**
     * Packages of the mediators, of the networks they show ads from, and of the ads module itself
     * (the easy ads).
     */
    private static final String[] AD_ACTIVITY_PACKAGES = {
            "com.mopub.", "com.ironsource.", "com.google.android.gms.ads.", "com.facebook.ads.",
            "com.amazon.device.ads.", "com.lorrafen.ads."
    };

    @NonNull
    public final String networkName;
    @Nullable
    private final String mActivityPackage;

    AdNetwork(@NonNull String networkName, @Nullable String activityPackage) {
        this.networkName = networkName;
        mActivityPackage = activityPackage;
    }

    /** The provider that AdProviderFilter rules name: the network's name. */
    @NonNull
    public String getAdProvider() {
        return networkName;
    }

    /**
     * @return the network of that name (any case), or Unknown
     */
    @NonNull
    public static AdNetwork fromString(@Nullable String name) {
        for (AdNetwork network : values()) {
            if (network.networkName.equalsIgnoreCase(name)) {
                return network;
            }
        }
        return Unknown;
    }

    /**
     * @return true for the app's own activities, false for those that show ads
     */
    public static boolean isClientActivity(@Nullable Activity activity) {
        if (activity == null) {
            return false;
        }
        final String className = activity.getClass().getName();
        for (String adPackage : AD_ACTIVITY_PACKAGES) {
            if (className.startsWith(adPackage)) {
                return false;
            }
        }
        for (AdNetwork network : values()) {
            if (network.mActivityPackage != null && className.startsWith(network.mActivityPackage)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The resumed client activity, if any, then each client activity as it is resumed.
     */
    @NonNull
    public static Observable<Activity> getActivityTracker() {
        return Lifecycle.asResumedActivityObservable().filter(AdNetwork::isClientActivity);
    }

    /**
     * Client activities as they reach the given state, an ordinal of androidx Lifecycle.State
     * (2 created, 3 started, 4 resumed).
     */
    @NonNull
    public static Observable<Activity> getClientActivityTracker(int state) {
        // The activity tracker's codes for the same callbacks: 100 created, 101 started, 102 resumed.
        final int event = 100 + state - androidx.lifecycle.Lifecycle.State.CREATED.ordinal();
        return Lifecycle.asActivityObservable()
                .filter(pair -> pair.first == event && isClientActivity(pair.second))
                .map(pair -> pair.second);
    }

    /**
     * 101 when an ad activity opens, 102 when it is destroyed.
     */
    @NonNull
    public static Observable<Integer> getAdLifecycleTracker() {
        return Lifecycle.asActivityObservable()
                .filter(pair -> !isClientActivity(pair.second))
                .filter(pair -> pair.first == 100 || pair.first == 202)
                .map(pair -> pair.first == 100 ? 101 : 102);
    }
}
