package com.lorrafen.crosspromo;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.crosspromo.log.CrossPromoLog;
import com.lorrafen.settings.BaseSettings;

import io.reactivex.Observable;

/**
 * Cross promo settings class.
 */

@SuppressWarnings("WeakerAccess")
public class CrossPromoSettings extends BaseSettings {

    private static final String SETTINGS_NAME = "com.lorrafen.ads.CROSS_PROMO_SETTINGS";

    /**
     * Replaced by the campaign id in key templates, e.g. id "abc" gives
     * "cross_promo_abc_impressions".
     */
    private static final String CAMPAIGN_ID_PLACEHOLDER = "<campaign_id>";

    private static final String KEY_LAST_PROMO_SESSION_NUMBER = "last_promo_session_number";

    private static final String KEY_CROSS_PROMO_CAMPAIGN_IMPRESSIONS
            = "cross_promo_" + CAMPAIGN_ID_PLACEHOLDER + "_impressions";

    private static final String KEY_CAMPAIGN_REWARDED_IMPRESSIONS = "campaign_rewarded_impressions";

    /**
     * Constructor.
     *
     * @param context context
     */
    CrossPromoSettings(@NonNull Context context) {
        super(context);
    }

    /**
     * Increments impressions count for specified campaign.
     *
     * @param campaignId campaign id
     */
    void incrementImpressions(@NonNull String campaignId) {
        // An empty id would make a key shared by no campaign, so the impression is not counted.
        if (TextUtils.isEmpty(campaignId)) {
            CrossPromoLog.d("CampaignId is empty. Ignore impression increment");
            return;
        }
        String key = getKey(KEY_CROSS_PROMO_CAMPAIGN_IMPRESSIONS, campaignId);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        increment(key);
    }

    /**
     * Returns count of impressions for specified campaign.
     *
     * @param campaignId campaign id
     * @return 0 if no impressions, count otherwise
     */
    @NonNull
    public Observable<Integer> getImpressions(@NonNull String campaignId) {
        // An empty id or key yields a single 0, not a stored value.
        if (TextUtils.isEmpty(campaignId)) {
            CrossPromoLog.d("CampaignId is empty. Ignore");
            return Observable.just(0);
        }
        String key = getKey(KEY_CROSS_PROMO_CAMPAIGN_IMPRESSIONS, campaignId);
        if (TextUtils.isEmpty(key)) {
            return Observable.just(0);
        }
        return getRx(key, 0);
    }

    /**
     * Incrementing value for key by 1.
     *
     * @param key key to use
     */
    private void increment(@NonNull String key) {
        // Reads only the first stored value, adds one and saves it, e.g. 4 becomes 5; a missing
        // value starts from 0.
        getRx(key, 0)
                .take(1)
                .map(value -> value + 1)
                .doOnNext(newValue -> save(key, newValue.intValue()))
                .subscribe();
    }

    /**
     * Saves session number when cross promo was shown last time.
     *
     * @param sessionNumber acquired number
     */
    void saveLastSessionWhenCrossPromoWasShown(int sessionNumber) {
        save(KEY_LAST_PROMO_SESSION_NUMBER, sessionNumber);
    }

    /**
     * Reads session number when cross promo was shown last time.
     *
     * @return sessionNumber
     */
    int getLastSessionWhenCrossPromoWasShown() {
        // Returns 0 when no show was ever saved.
        return get(KEY_LAST_PROMO_SESSION_NUMBER, 0);
    }

    /**
     * Saves rewarded cross-promo impressions.
     *
     * @param impressions impressions information
     */
    public void saveRewardedCampaignsImpressions(String impressions) {
        // Stored as given; this class does not parse it.
        save(KEY_CAMPAIGN_REWARDED_IMPRESSIONS, impressions);
    }

    /**
     * Returns rewarded cross-promo impressions.
     *
     * @return impressions information
     */
    public String getRewardedCampaignsImpressions() {
        // Returns an empty string when nothing was saved.
        return get(KEY_CAMPAIGN_REWARDED_IMPRESSIONS, "");
    }

    /**
     * Modifies key template replacing placeholder to specified key.
     *
     * @param keyTemplate key template. Can include placeholder for substitution
     * @param campaignId  key to put
     * @return modified key
     */
    private String getKey(@NonNull String keyTemplate, @NonNull String campaignId) {
        // An empty template or id gives an empty key, which callers treat as "do nothing".
        if (TextUtils.isEmpty(keyTemplate)) {
            return "";
        }
        if (TextUtils.isEmpty(campaignId)) {
            return "";
        }
        return keyTemplate.replace(CAMPAIGN_ID_PLACEHOLDER, campaignId);
    }

    @Override
    @NonNull
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }
}
