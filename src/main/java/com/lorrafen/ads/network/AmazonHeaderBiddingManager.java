/*
 * Keeps a small cache of Amazon header-bidding responses, one per configured banner or
 * interstitial slot, and hands out their MoPub keywords. A lookup removes the cached bid, so each
 * bid is used at most once, and bids older than ten minutes are discarded. Each lookup with an
 * enabled config leads to fillUpCache, which requests only the slots not yet cached. The SDK
 * answers through this object's DTBAdCallback methods, and each success refills again until every
 * configured slot holds a bid. setConfig must supply an enabled config before anything is
 * requested.
 */
package com.lorrafen.ads.network;

import android.content.Context;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.TimestampWrapper;
import com.lorrafen.ads.network.config.AmazonConfig;
import com.lorrafen.ads.utils.DeviceUtils;
import com.lorrafen.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AmazonHeaderBiddingManager implements DTBAdCallback {

    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes, measured on the elapsedRealtime clock.
     */
    private final static int EXPIRATION_TIME_MILLISECONDS = 10 * 60 * 1000;

    @NonNull
    private AmazonConfig mConfig;
    @NonNull
    private Context mContext;
    @NonNull
    private HashMap<String, TimestampWrapper<DTBAdResponse>> bidCache = new HashMap<>();
    private final boolean mIsTablet;
    private final boolean mDebug;

    public AmazonHeaderBiddingManager(@NonNull Context context) {
        mContext = context;
        mIsTablet = DeviceUtils.isTablet(mContext);
        mDebug = AppUtils.isDebug(context);
        mConfig = AmazonConfig.empty();
    }

    /**
     * An equal config returns early, so the SDK is not registered again. A disabled config is
     * stored, which turns the lookup and refill methods into no-ops, but registration is skipped.
     */
    public synchronized void setConfig(@NonNull AmazonConfig config) {
        if (mConfig.equals(config)) {
            return;
        }
        mConfig = config;
        if (mConfig.isEnabled() == false) {
            return;
        }
        AdRegistration.getInstance(mConfig.getAppKey(), mContext);
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);
        if (mDebug) {
            AdRegistration.enableLogging(true);
            AdRegistration.enableTesting(true);
        }
    }

    @Nullable
    public String getAmazonKeywordBid(@NonNull AdType adType) {
        if (!mConfig.isEnabled()) {
            return null;
        }

        // Example: for BANNER with a fresh cached bid, the entry is removed, a refill for the
        // banner slot starts, and its keywords are returned. With no bid or an expired one, null
        // is returned and the refill still runs.
        DTBAdResponse response = getFromCache(getSlotUUID(adType));
        if (response == null) {
            fillUpCache();
            return null;
        }
        return response.getMoPubKeywords();
    }

    private void fillUpCache() {
        if (!mConfig.isEnabled()) {
            return;
        }
        List<DTBAdSize> items = getRequiredAmazonAdSize();
        if (items.isEmpty()) {
            AdLog.d(LogTag.SDK, "Amazon HB. Cache is full");
            return;
        }
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(items.toArray(new DTBAdSize[0]));
        AdLog.d(LogTag.SDK, "Amazon HB. Fill up cache: " + items.toString());
        loader.loadAd(this);
    }

    @NonNull
    private List<DTBAdSize> getRequiredAmazonAdSize() {
        ArrayList<DTBAdSize> items = new ArrayList<>();
        String slotUuid;
        slotUuid = mConfig.getBannerSlotUuid();
        if (!TextUtils.isEmpty(slotUuid) && !bidCache.containsKey(slotUuid)) {
            // Tablets request a 728x90 banner, other devices 320x50.
            items.add(new DTBAdSize(mIsTablet ? 728 : 320, mIsTablet ? 90 : 50, slotUuid));
        }
        slotUuid = mConfig.getInterstitialSlotUuid();
        if (!TextUtils.isEmpty(slotUuid) && !bidCache.containsKey(slotUuid)) {
            items.add(new DTBAdSize.DTBInterstitialAdSize(slotUuid));
        }
        return items;
    }

    @Override
    public void onFailure(@NonNull AdError adError) {
        // Failures are only logged and no retry is scheduled here, so the next request comes from
        // the next keyword lookup.
        AdLog.e(LogTag.SDK, "Amazon HB. Failed to load a bid: " + adError.getMessage());
    }

    @Override
    public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
        // A single response can cover several slots, so it is stored under each slot UUID it
        // lists.
        for (DTBAdSize size : dtbAdResponse.getDTBAds()) {
            bidCache.put(size.getSlotUUID(), new TimestampWrapper<>(dtbAdResponse));
            AdLog.d(LogTag.SDK, "Amazon HB. New item in cache: " + dtbAdResponse.getMoPubKeywords());
        }
        fillUpCache();
    }

    @Nullable
    private DTBAdResponse getFromCache(@Nullable String slotUuid) {
        if (TextUtils.isEmpty(slotUuid)) {
            return null;
        }
        // The entry is removed before the age check, so an expired entry is dropped too and its
        // slot becomes eligible for refill.
        TimestampWrapper<DTBAdResponse> entry = bidCache.remove(slotUuid);
        if (entry == null) {
            return null;
        }
        //check expiration time
        long deltaTime = SystemClock.elapsedRealtime() - entry.getCreatedTimestamp();
        if (deltaTime >= EXPIRATION_TIME_MILLISECONDS) {
            return null;
        }
        DTBAdResponse response = entry.get();
        AdLog.d(LogTag.SDK, "Amazon HB. Get bid from cache: " + response.getMoPubKeywords());
        fillUpCache();
        return response;
    }

    @Nullable
    private String getSlotUUID(@NonNull AdType adType) {
        switch (adType) {
            case BANNER:
                return mConfig.getBannerSlotUuid();
            case INTERSTITIAL:
                return mConfig.getInterstitialSlotUuid();
        }
        // Any other ad type, such as NATIVE, has no Amazon slot and resolves to null.
        return null;
    }

}
