/*
 * Opens the Zendesk support screens, either the request list or the help center, with a UI config
 * that attaches device and app details to new tickets as custom fields. Both public entry points
 * get a Single from getUiConfig. It waits briefly for the Firebase instance id, then fills five
 * custom fields, one of them the connection type from getTypeConnection. The screen is shown only
 * when that Single succeeds.
 */
package com.lorrafen.nonogram.zendesk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.utils.AppUtils;
import com.lorrafen.web.identification.Identification;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import zendesk.commonui.UiConfig;
import zendesk.support.CustomField;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestUiConfig;
import zendesk.support.requestlist.RequestListActivity;

public class LorrafenZendeskHelper {

    /**
     * Zendesk custom-field ids, one per ticket field filled in getUiConfig; each must match the
     * field id on the Zendesk side.
     */
    private final static long CUSTOM_FIELD_USER_ID = 360000890111L;
    private final static long CUSTOM_FIELD_DEVICE_MODEL = 360000836112L;
    private final static long CUSTOM_FIELD_APP_VERSION = 360000890271L;
    private final static long CUSTOM_FIELD_APP_LANGUAGE = 360000836132L;
    private final static long CUSTOM_FIELD_CONNECTION_TYPE = 360000890431L;


    private static Single<UiConfig> getUiConfig(final Context context) {
        final String APP_VERSION = AppUtils.getVersionName(context);

        // The id lookup gets at most 200 ms. A timeout or error becomes an empty string, so the
        // fields are still built and the screen still opens, just with a blank user id.
        return Identification.getInstance().getFirebaseInstanceId()
                .timeout(200, TimeUnit.MILLISECONDS)
                .onErrorReturnItem("")
                .map(s -> {
                    final List<CustomField> customFields = new ArrayList<>();
                    customFields.add(new CustomField(CUSTOM_FIELD_USER_ID, s));
                    customFields.add(new CustomField(CUSTOM_FIELD_DEVICE_MODEL, Build.MODEL));
                    customFields.add(new CustomField(CUSTOM_FIELD_APP_VERSION, APP_VERSION));
                    customFields.add(new CustomField(CUSTOM_FIELD_APP_LANGUAGE, Locale.getDefault().toString()));
                    // The connection type is read when the id arrives, not when getUiConfig is
                    // called.
                    customFields.add(new CustomField(CUSTOM_FIELD_CONNECTION_TYPE, getTypeConnection(context)));

                    return new RequestUiConfig.Builder()
                            .withCustomFields(customFields)
                            .config();
                });
    }

    /**
     * Wifi is checked first, so a device with both wifi and mobile up reports "wifi". Any mobile
     * network reports "3g" whatever its generation. No ConnectivityManager, or neither network
     * connected or connecting, gives "none".
     */
    private static String getTypeConnection(final Context context) {
        String typeConnection = "none";
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            final NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                typeConnection = "wifi";

            } else {
                final NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
                    typeConnection = "3g";
                }
            }
        }

        return typeConnection;

    }

    public static void showRequestListActivity(final FragmentActivity activity) {
        final Single<UiConfig> uiConfig = getUiConfig(activity);

        // The activity opens only inside doOnSuccess, after the custom fields exist.
        uiConfig.doOnSuccess(uiConfig1 -> RequestListActivity.builder()
                .show(activity, uiConfig1))
                .subscribe();
    }

    public static void showHelpCenterActivity(final FragmentActivity activity) {
        final Single<UiConfig> uiConfig = getUiConfig(activity);
        uiConfig.doOnSuccess(uiConfig1 -> HelpCenterActivity.builder()
                .show(activity, uiConfig1))
                .subscribe();
    }
}
