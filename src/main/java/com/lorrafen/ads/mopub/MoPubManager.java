/*
 * Starts the MoPub SDK for one ad unit and keeps mediated networks in step with the app's consent
 * state. The constructor runs in a fixed order. The AdMob npa map is built first because it goes
 * into the SdkConfiguration; MoPub is initialized next so its PersonalInfoManager exists for the
 * consent bridge; then the network consent streams start. SDK completion flows from MoPub's init
 * callback into mSdkCompletable and from there into a static flag. Rewarded ads are initialized
 * separately, on demand, once an activity is available.
 */
package com.lorrafen.ads.mopub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import android.util.Pair;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.consent.Consent;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ironsource.mediationsdk.IronSource;
import com.millennialmedia.MMSDK;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.common.util.Reflection;
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.my.target.common.MyTargetPrivacy;
import com.unity3d.ads.metadata.MetaData;
import com.verizon.ads.VASAds;
import com.yandex.mobile.ads.MobileAds;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.CompletableSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoPubManager {

    @NonNull
    private final String mAdUnit;

    @NonNull
    private final Consent mConsent;

    @NonNull
    private final RxSharedPreferences mRxPreferences;

    @NonNull
    private final PersonalInfoManager mPersonalInfoManager;

    /**
     * Completed by MoPub's init callback; as a CompletableSubject it replays that completion to
     * anyone who subscribes later.
     */
    @NonNull
    private final CompletableSubject mSdkCompletable = CompletableSubject.create();
    @NonNull
    private final CompletableSubject mRewardedCompletable = CompletableSubject.create();

    /**
     * Static and volatile, so it is shared by all instances and visible across threads; any
     * instance's completed init sets it to true, and nothing sets it back.
     */
    private static volatile boolean mSdkInitialized;

    public MoPubManager(@NonNull Application application, @NonNull String adUnit) {

        // Base initialization
        mAdUnit = adUnit;
        mConsent = Consent.getInstance();
        mRxPreferences = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(application));

        //Initialize adMob admob consent
        HashMap<String, String> npaMap = iniAdMobConsent();

        //Initialize MoPub
        mPersonalInfoManager = initMoPub(application, new SdkConfiguration.Builder(adUnit)
                .withMediatedNetworkConfiguration(GooglePlayServicesAdapterConfiguration.class.getName(), npaMap)
                .build());

        //Send updates about consent to MoPub
        initMoPubConsent();

        //Send updates about consent to networks and mediation SDKs
        initNetworksConsent(application);

        mSdkCompletable
                .doOnComplete(() -> mSdkInitialized = true)
                .subscribe();
    }

    /**
     * Initialize MoPub Core SDK
     *
     * @param context The application or activity context.
     * @param configuration The requested SdkConfiguration for MoPub Initialization.
     */
    @NonNull
    private PersonalInfoManager initMoPub(@NonNull Context context, @NonNull SdkConfiguration configuration) {
        MoPub.initializeSdk(context, configuration, mSdkCompletable::onComplete);
        // Returned right after initializeSdk starts, without waiting for the init callback.
        return MoPub.getPersonalInformationManager();
    }

    /**
     * Initialize MoPub Rewarded Ads SDK once an activity is available.
     *
     * @param mediatedNetworks not used.
     */
    @NonNull
    public Completable initMoPubRewarded(@NonNull List<String> mediatedNetworks) {
        // Once the rewarded init has completed, later calls return at once without starting
        // another attempt.
        if (mRewardedCompletable.hasComplete()) {
            return Completable.complete();
        }

        final SdkConfiguration configuration = new SdkConfiguration.Builder(mAdUnit).build();

        // take(1) uses only the first activity the tracker emits. The static
        // initializeRewardedVideo(Activity, SdkConfiguration) is called by reflection with
        // setAccessible, so it is reached even if not public. Errors go to mRewardedCompletable
        // before onErrorComplete swallows them in this chain, so callers see them only through the
        // returned Completable.
        AdNetwork.getActivityTracker()
                .take(1)
                .doOnNext(activity -> new Reflection.MethodBuilder(null, "initializeRewardedVideo")
                        .setStatic(MoPubRewardedVideos.class)
                        .setAccessible()
                        .addParam(Activity.class, activity)
                        .addParam(SdkConfiguration.class, configuration)
                        .execute())
                .ignoreElements()
                .doOnComplete(mRewardedCompletable::onComplete)
                .doOnError(mRewardedCompletable::onError)
                .onErrorComplete()
                .subscribe();

        return mRewardedCompletable;
    }

    private void initMoPubConsent() {
        // combineLatest waits until both sides have emitted, then re-checks on every emission from
        // either side. Consent is granted in MoPub each time the app status is 102 and MoPub still
        // wants to show its own consent dialog.
        Observable.combineLatest(
                MoPubConsentObservable.create(mPersonalInfoManager),
                mConsent.getConsentObservable(), Pair::new)
                .filter(pair -> pair.second == 102)
                .filter(pair -> mPersonalInfoManager.shouldShowConsentDialog())
                .doOnNext(pair -> mPersonalInfoManager.grantConsent())
                .subscribe();
    }

    /**
     * Sets up three independent subscriptions. The app consent status reaches the network SDKs
     * only when it equals 102, so a later non-102 status sends nothing and leaves the last value
     * in place. GDPR-applies goes to MMSDK only for non-zero values. The stored IAB consent string
     * goes to MMSDK and VASAds on each change.
     */
    private void initNetworksConsent(@NonNull Context context) {
        //Update consent for other SDKs if user has accepted it
        mConsent.getConsentObservable()
                .map(status -> status == 102) // check that Consent was accepted
                .filter(isOptIn -> isOptIn)
                .doOnNext(isOptIn -> AdLog.i(LogTag.SDK, "Sending consent to networks: grand=" + isOptIn))
                .doOnNext(ironSrc -> IronSource.setConsent(ironSrc)) // iron src
                .doOnNext(unity -> {
                            final MetaData metaData = new MetaData(context);
                            metaData.set("gdpr.consent", unity);
                            metaData.commit();
                        }
                ) // unity CA
                .doOnNext(inneractive -> context.getSharedPreferences(
                            "IAConfigurationPreferences", Context.MODE_PRIVATE).edit().putBoolean("IAGDPRBool", inneractive).apply()) // set Inner-active GDPR boolean in shared preferences
                .doOnNext(inneractiveCA -> InneractiveAdManager.setGdprConsent(inneractiveCA)) // set_Inner-active consent
                .doOnNext(MyTargetPrivacy::setUserConsent)
                .doOnNext(MobileAds::setUserConsent)
                .subscribe();

        //Update gdpr nad consent data for AOL
        mConsent.getGDPRAppliesObservable() //Emit only reliable states
                .filter(status -> status != 0)
                .map(status -> status == 1)
                .doOnNext(status -> AdLog.i(LogTag.SDK, "Sending consent to Aol: applies=" + status))
                .doOnNext(MMSDK::setConsentRequired)
                .subscribe();
        mRxPreferences.getString("IABConsent_ConsentString")
                .asObservable()
                .doOnNext(data -> AdLog.i(LogTag.SDK, "Sending consent string to Aol: string=" + data))
                .doOnNext(data -> {
                    MMSDK.setConsentData("iab", data);

                    Map<String, String> map = new HashMap<>();
                    map.put("iab", data);
                    // Takes the first GDPR-applies value, blocking until one arrives; 1 becomes
                    // true, any other value false, and an error becomes true. This differs from
                    // the MMSDK stream above, which drops 0.
                    Boolean gdpr = mConsent.getGDPRAppliesObservable()
                            .map(applies -> applies == 1)
                            .onErrorReturnItem(true)
                            .blockingFirst();
                    VASAds.setConsentData(map, gdpr);
                })
                .subscribe();
    }

    /**
     * Maps (consent status, GDPR applies) to an npa value. (100, 0) gives -1; status 102 gives 0
     * whatever GDPR says; otherwise GDPR 1 gives 1 and anything else gives 0, so (100, 1) gives 1.
     * The returned map holds only what was written before the method returns, while later
     * emissions keep rewriting the same map and the AdMob npa bundle.
     */
    private HashMap<String, String> iniAdMobConsent() {
        final HashMap<String, String> result = new HashMap<>();

        Observable.combineLatest(
                mConsent.getConsentObservable(),
                mConsent.getGDPRAppliesObservable(), Pair::new)
                .map(pair -> {
                    if (pair.first == 100 && pair.second == 0) {
                        return -1;
                    } else if (pair.first == 102) {
                        return 0;
                    } else if (pair.second == 1) {
                        return 1;
                    } else {
                        return 0;
                    }
                })
                .doOnNext(npa -> {
                    AdLog.i(LogTag.SDK, "Sending consent to admob: npa=" + npa);
                    // -1 writes nothing, so any npa value set by an earlier emission stays in the
                    // map and the bundle.
                    if (npa != -1) {
                        result.put("npa", String.valueOf(npa));

                        Bundle npaBundle = GooglePlayServicesAdapterConfiguration.getNpaBundle();
                        if (npaBundle != null) {
                            npaBundle.putString("npa", String.valueOf(npa));
                        }
                    }
                })
                .subscribe();
        return result;
    }

    /**
     * Is SDK initialized
     * @return true if initialization is done
     */
    public static boolean isSdkInitialized() {
        // Static, so it reports any instance's init, not only this one's.
        return mSdkInitialized;
    }

    /**
     * Get completable that send event on SDK init complete
     * @return Completable instance
     */
    @NonNull
    public Completable getSdkInitCompletable() {
        // Completes when MoPub reports init done; subscribing after that completes at once.
        return mSdkCompletable;
    }
}
