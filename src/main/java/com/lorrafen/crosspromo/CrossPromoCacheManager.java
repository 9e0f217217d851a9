package com.lorrafen.crosspromo;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.crosspromo.model.CrossPromoCampaign;
import com.lorrafen.crosspromo.utils.FileUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.Response;

/**
 * Keeps campaign data files in the app cache directory under "modules-crosspromo", each named by
 * FileUtils.getEncodedFilename of its URL.
 */
public class CrossPromoCacheManager {

    /**
     * Dir name for cache
     */
    @NonNull
    private final String mCacheDir;

    /**
     * Construct manager
     */
    CrossPromoCacheManager(@NonNull Context context) {
        mCacheDir = context.getCacheDir() + "/modules-crosspromo/";
    }

    /**
     * Get cached file name for campaign data
     *
     * @param context  {@see Context}
     * @param data     Data URL to used to find file
     */
    public static String getCachedFilename(@NonNull Context context, @NonNull String data) {
        // Builds the same path as getCacheFilename; the two must stay in step or cached files will
        // not be found.
        return context.getCacheDir() + "/modules-crosspromo/" + FileUtils.getEncodedFilename(data);
    }

    @VisibleForTesting
    String getCacheFilename(String url) {
        return mCacheDir + FileUtils.getEncodedFilename(url);
    }

    /**
     * @param response  {@see okhttp3.Response}for cacheable URL
     * @param url       the URL the request was built from
     * @return Rx {@link Single} emitting when saved
     */
    @NonNull
    Single<String> saveFile(@NonNull final Response response, @NonNull final String url) {
        // The file is named after the URL the request was built from, the one isCached looks up,
        // not the response's URL, which redirects and normalisation may change.
        return FileUtils.saveFile(response, getCacheFilename(url));
    }

    /**
     * @param url for cacheable data
     * @return true if there is cached file for url
     */
    boolean isCached(String url) {
        return FileUtils.isFileExists(getCacheFilename(url));
    }

    /**
     * A null campaign counts as not cached. A campaign with no data URLs counts as cached.
     */
    boolean isCampaignDataCached(@Nullable CrossPromoCampaign campaign) {
        if (campaign == null) {
            return false;
        }

        for (String url : campaign.getResourceUrls()) {
            if (!isCached(url)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Clear cache for Campaign
     * @param campaign Campaign to clear cache
     * @return Rx {@link Completable} removing cached files
     */
    Completable clearCachedData(@Nullable Campaign campaign) {
        // Null and non-cacheable campaigns complete at once without touching any files.
        if (campaign == null) {
            return Completable.complete();
        }

        if (!campaign.needsPreload()) {
            return Completable.complete();
        }

        return Observable.fromIterable(campaign.getResourceUrls())
                .map(this::getCacheFilename)
                .doOnNext(file -> CrossPromoLog.d("Remove %s", file))
                .flatMapCompletable(FileUtils::removeFileRx);
    }

}
