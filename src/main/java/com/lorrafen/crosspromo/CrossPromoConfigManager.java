package com.lorrafen.crosspromo;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;

import com.lorrafen.config.Config;
import com.lorrafen.crosspromo.config.CrossPromoConfigAdapterV1;
import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.CrossPromoConfig;
import com.lorrafen.crosspromo.provider.CampaignProviderManager;
import com.lorrafen.crosspromo.web.CrossPromoRequestManager;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.utils.AppUtils;
import com.lorrafen.utils.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;

/**
 * Class to handle config updates.
 */
class CrossPromoConfigManager implements SessionConsumer {

    @NonNull
    private final Config mConfigModule;

    @NonNull
    private final CrossPromoRequestManager mRequestManager;

    @NonNull
    private final CrossPromoCacheManager mFileManager;

    @NonNull
    private final CampaignProviderManager mCampaignProviderManager;

    @NonNull
    private final Context mContext;

    @NonNull
    private final CrossPromoConfigAdapterV1 mConfigAdapter;

    @NonNull
    private final BehaviorSubject<CrossPromoConfig> mConfigSubject;

    @NonNull
    private CrossPromoConfig mConfig;

    @NonNull
    private Session mSession;


    /**
     * Construct new instance. Publishes an empty config by default.
     *
     * @param context                 Context to check installed applications
     * @param config                  Config module to observe updates from
     * @param fileManager             Cache manager to reuse
     * @param requestManager          to use for preloading files
     * @param session                 Current session
     * @param campaignProviderManager Campaign providers to update with config
     */
    CrossPromoConfigManager(
            @NonNull Context context,
            @NonNull Config config,
            @NonNull CrossPromoCacheManager fileManager,
            @NonNull CrossPromoRequestManager requestManager,
            @NonNull Session session,
            @NonNull CampaignProviderManager campaignProviderManager) {
        mContext = context;
        mSession = session;

        mConfigModule = config;
        mConfig = CrossPromoConfig.empty();
        mFileManager = fileManager;

        mRequestManager = requestManager;
        mConfigAdapter = new CrossPromoConfigAdapterV1();
        // New subscribers get the latest config at once, starting with the empty one.
        mConfigSubject = BehaviorSubject.createDefault(mConfig);

        mCampaignProviderManager = campaignProviderManager;
        // Called last, after every field this pipeline uses has been set.
        registerConfigObservable();
    }


    @Override
    public void onSessionUpdate(@NonNull Session session) {
        mSession = session;
    }

    /**
     * Observable for updated config. Get the actual config from it.
     *
     * @return {@link BehaviorSubject} Observable
     */
    Observable<CrossPromoConfig> asConfigUpdateObservable() {
        return mConfigSubject;
    }

    /**
     * Register to update config and process it
     */
    private void registerConfigObservable() {
        // Register update listener
        mConfigModule.asCrossPromoConfigObservable(com.lorrafen.crosspromo.config.dto.CrossPromoConfig.class, mConfigAdapter)
                .map(com.lorrafen.crosspromo.config.dto.CrossPromoConfig::toConfig)
                .subscribeOn(Schedulers.computation())
                .filter(this::preProcessConfig)
                .flatMapCompletable(this::applyConfig)
                .doOnError(e -> CrossPromoLog.e("Error on processing config update", e))
                .subscribe();
    }

    /**
     * Passes only a changed, enabled config. Disabled configs are handled here through onDisabled
     * and never reach applyConfig.
     */
    private boolean preProcessConfig(@NonNull CrossPromoConfig config) {
        // check if current config already updated
        if (ObjectsCompat.equals(mConfig, config)) {
            CrossPromoLog.d("Config is up to date");
            return false;
        }

        // Check if disabled
        if (!config.isEnabled()) {
            CrossPromoLog.d("Disabled via config");
            onDisabled(config);
            return false;
        }
        return true;
    }

    /**
     * Set the config
     */
    private void setConfig(@NonNull CrossPromoConfig config) {
        mConfig = config;
        mConfigSubject.onNext(config);
    }

    /**
     * Update config, reload provider, clear old cache, update cache if enabled
     *
     * @param config updated config
     */
    private Completable applyConfig(@NonNull CrossPromoConfig config) {
        // Old files are recycled against the previous mConfig before it is replaced. mConfig is
        // set before cache(), which reads it, and subscribers are notified last. A recycling error
        // skips all of these steps.
        return recycleNotRelevant(config)
                .doOnComplete(() -> mConfig = config)
                .doOnComplete(() -> mCampaignProviderManager.updateConfig(config))
                .doOnComplete(() -> cache())
                .doOnComplete(() -> mConfigSubject.onNext(config));
    }

    /**
     * Cache data for campaigns for actual era
     *
     * @param config current config
     */
    private Completable cacheCampaignsData(@NonNull CrossPromoConfig config) {

        if (!config.hasCampaigns()) {
            return Completable.complete();
        }

        // The current session id serves as the era, so the campaigns selected change with the
        // session.
        int era = mSession.getId();

        // Skips installed apps, non-cacheable campaigns and files already on disk, then downloads
        // on the io scheduler. toList completes only after every download finishes; a failed one
        // is reported then, without cancelling the others.
        return Observable.fromIterable(mCampaignProviderManager.getCampaignsToCache(config, era))
                .filter(this::isNotInstalled)
                .filter(Campaign::needsPreload)
                .flatMapIterable(Campaign::getResourceUrls)
                .filter(this::isNotCached)
                .observeOn(Schedulers.io())
                .flatMapSingle(this::cache, true)
                .toList()
                .ignoreElement();
    }

    /**
     * Clear cache for campaigns which became outdated
     *
     * @param config updated config
     */
    private Completable recycleNotRelevant(@NonNull CrossPromoConfig config) {
        // Main and rewarded lists are recycled concurrently, each comparing the current config
        // with the updated one.
        return Completable.mergeArray(
                recycleOldCampaignsCache(mConfig.getMainConfig().getCampaigns(), config.getMainConfig().getCampaigns()),
                recycleOldCampaignsCache(mConfig.getRewardedConfig().getCampaigns(), config.getRewardedConfig().getCampaigns())
        );
    }

    /**
     * Removes files of campaigns that are missing from the updated list, using equals through
     * contains. An empty old list completes at once.
     */
    private Completable recycleOldCampaignsCache(@NonNull ArrayList<Campaign> old, @NonNull ArrayList<Campaign> updated) {
        if (old.isEmpty()) {
            return Completable.complete();
        }

        return Observable.fromIterable(old)
                .filter(campaign -> !updated.contains(campaign))
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(mFileManager::clearCachedData)
                .doOnError(e -> CrossPromoLog.e("Error on clearing old campaigns cached data"));
    }

    /**
     * Clears the files of every given campaign; used when a config disables cross promo.
     */
    private Completable recycleCache(@NonNull ArrayList<Campaign> campaigns) {
        if (campaigns.isEmpty()) {
            return Completable.complete();
        }

        return Observable.fromIterable(campaigns)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(mFileManager::clearCachedData)
                .doOnError(e -> CrossPromoLog.e("Error on clearing campaigns cached data"));
    }

    private Single<String> cache(String data) {
        CrossPromoLog.i("Downloading CrossPromo data: %s", data);
        return mRequestManager
                .sendRequest(data)
                .flatMap(response -> mFileManager.saveFile(response, data));
    }

    /**
     * Remove cached data and post config
     */
    private void onDisabled(@NonNull CrossPromoConfig config) {
        // The disabled config is published only after the old files are cleared. If clearing
        // fails, setConfig does not run.
        if (mConfig.hasCampaigns()) {
            Completable.mergeArray(
                    recycleCache(mConfig.getMainConfig().getCampaigns()),
                    recycleCache(mConfig.getRewardedConfig().getCampaigns())
            )
                    .doOnError(e -> CrossPromoLog.e("Error on clearing cache data", e))
                    .doOnComplete(() -> setConfig(config))
                    .subscribe();
        } else {
            setConfig(config);
        }
    }

    /**
     * Force cache of campaign data
     */
    void cache() {
        // Fire-and-forget; uses mConfig as it is at call time.
        cacheCampaignsData(mConfig)
                .doOnError(e -> CrossPromoLog.e("Error on preCache campaigns data", e))
                .doOnSubscribe(d -> CrossPromoLog.v("Start caching"))
                .subscribe(() -> { }, e -> { });
    }

    private boolean isNotCached(@NonNull String data) {
        boolean isCached = mFileManager.isCached(data);
        if (isCached) {
            CrossPromoLog.d("File %s already cached", data);
        }
        return !isCached;
    }

    private boolean isNotInstalled(@NonNull Campaign campaign) {
        // A campaign with an empty package name is always treated as not installed.
        return !TextUtils.nonEmpty(campaign.getAppPackageName()) || !AppUtils.isApplicationInstalled(mContext, campaign.getAppPackageName());
    }
}
