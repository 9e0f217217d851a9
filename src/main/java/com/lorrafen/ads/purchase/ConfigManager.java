/*
 * Process-wide holder that sends purchase reporting and verification through one HttpClient, which
 * starts with the old-user flag off. init must run before instance(), which returns null until
 * then; later init calls are ignored. verifyPurchase turns the server's JSON answer into a
 * PurchaseState for the caller's listener.
 */
package com.lorrafen.ads.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public final class ConfigManager {
    private volatile static ConfigManager sInstance;

    public static ConfigManager instance() {
        return sInstance;
    }

    public static void init(@NonNull Context context) {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check stops two racing threads from both creating one.
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager(context);
                }
            }
        }
    }

    private HttpClient mHttpClient;

    @SuppressLint("CheckResult")
    private ConfigManager(@NonNull Context context) {
        mHttpClient = new HttpClient(context, false);
    }

    @AnyThread
    public void setPartnerData(String partnerDataJson, boolean isOldUser) {
        mHttpClient.setOldUser(isOldUser);
    }

    @AnyThread
    public void sentPurchase(String purchaseData, String skuDetails) {
        // Passes no listener, so HttpClient only logs the outcome.
        mHttpClient.verifyPurchase(purchaseData, skuDetails, null);
    }

    @AnyThread
    public void verifyPurchase(String purchaseData, String skuDetails, final PurchaseListener listener) {
        mHttpClient.verifyPurchase(purchaseData, skuDetails, new HttpClient.RequestListener() {
            @Override
            public void onRequestSuccess(HttpAction action, JSONObject response) {
                try {
                    // A missing or unreadable 'valid' field is reported as FAILED, as is any
                    // failed request. The listener runs on the HTTP client's background thread.
                    boolean valid = response.getBoolean("valid");
                    listener.onPurchaseVerified(valid ? PurchaseState.VALID : PurchaseState.INVALID);
                } catch (JSONException e) {
                    AdLog.e(LogTag.HTTP, "Unable to get 'valid' boolean field", e);
                    listener.onPurchaseVerified(PurchaseState.FAILED);
                }
            }

            @Override
            public void onRequestFailed(HttpAction action) {
                listener.onPurchaseVerified(PurchaseState.FAILED);
            }
        });
    }
}
