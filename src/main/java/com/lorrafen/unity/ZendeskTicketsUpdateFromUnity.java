/*
 * Opens the support help-center and request-list screens with a request configuration, and sends
 * ticket counts back to a Unity game object. Each show method parses caller JSON into the static
 * customFields map before building the configuration. buildRequestConfiguration reads that map, so
 * the map must be assigned first, and a later call replaces the fields of an earlier one.
 * gameObjectName and callbackMethodName must be set before OnError or OnSuccess is called.
 */
package com.lorrafen.unity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrafen.web.identification.Identification;
import com.unity3d.player.UnityPlayer;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;
import zendesk.support.Request;
import zendesk.support.Support;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestConfiguration;
import zendesk.support.requestlist.RequestListActivity;

public final class ZendeskTicketsUpdateFromUnity {

    /**
     * Keys are decimal field ids held as strings. The map stays null until a show method runs, or
     * when the parsed JSON yields null.
     */
    public static Map<String, String> customFields;

    /**
     * Together with gameObjectName, this names the Unity receiver that both callbacks address.
     */
    public String callbackMethodName;
    public String gameObjectName;

    /**
     * Fields are added in a fixed order: ticketTitle, model, app version, locale, connection type,
     * then the caller's extras. getUiConfig passes the id string here as ticketTitle.
     */
    public static Configuration buildRequestConfiguration(final Context context, String ticketTitle) {
        final List<CustomField> customFieldList = new ArrayList<>();
        customFieldList.add(new CustomField(360000890111L, ticketTitle));
        customFieldList.add(new CustomField(360000836112L, Build.MODEL));
        // The version stays empty if the package lookup fails, so its field is still added, with
        // an empty value.
        String version = "";
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        customFieldList.add(new CustomField(360000890271L, version));

        customFieldList.add(new CustomField(360000836132L, Locale.getDefault().toString()));
        customFieldList.add(new CustomField(360000890431L, getTypeConnection(context)));

        if (customFields != null) {
            for (Map.Entry<String, String> entry : customFields.entrySet()) {
                // A non-numeric key such as "abc" makes parseLong throw NumberFormatException. A
                // key equal to a built-in id adds a second field with that id rather than
                // replacing the first.
                customFieldList.add(new CustomField(Long.parseLong(entry.getKey()), entry.getValue()));
            }
        }

        return new RequestConfiguration.Builder()
                .withCustomFields(customFieldList)
                .config();
    }

    /**
     * Wi-Fi is checked first, so a device with both networks up reports "wifi". Any mobile network
     * reports "3g" whatever its generation. "none" also covers a missing connectivity service.
     */
    private static String getTypeConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfoWifi = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfoWifi != null && networkInfoWifi.isConnectedOrConnecting()) {
                return "wifi";
            }

            NetworkInfo networkInfoMobile = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfoMobile != null && networkInfoMobile.isConnectedOrConnecting()) {
                return "3g";
            }
        }
        return "none";
    }

    // Maps the id signal, limited to 200 ms and defaulting to an empty string, to a request configuration.
    private static Single<Configuration> getUiConfig(final Context context) {
        Single<String> lorraFenIdSignal = Identification.getInstance().getFirebaseInstanceId();

        return lorraFenIdSignal.timeout(200L, TimeUnit.MILLISECONDS)
                .onErrorReturnItem("")
                .map(lorraFenId -> buildRequestConfiguration(context, lorraFenId));
    }

    public static void showHelpCenterActivity(final AppCompatActivity activity, String jsonCustomFields) {
        customFields = new Gson().fromJson(jsonCustomFields, new TypeToken<HashMap<String, String>>() {
        }.getType());
        Single<Configuration> uiConfig = getUiConfig(activity);
        // The lambda opens the help center with the configuration it receives, and subscribe()
        // starts the chain.
        uiConfig.doOnSuccess(configuration ->
                HelpCenterActivity.builder().show(activity, configuration)
        ).subscribe();
    }

    public static void showRequestListActivity(final AppCompatActivity activity, String jsonCustomFields) {
        customFields = new Gson().fromJson(jsonCustomFields, new TypeToken<HashMap<String, String>>() {
        }.getType());
        Single<Configuration> uiConfig = getUiConfig(activity);
        // Same flow as showHelpCenterActivity, but it opens the request list.
        uiConfig.doOnSuccess(configuration ->
                RequestListActivity.builder().show(activity, configuration)
        ).subscribe();
    }

    /**
     * Sends the number of support requests of this device to the Unity receiver, or "-1" when the
     * support SDK fails.
     */
    public void GetTicketsCount() {
        Support.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                OnSuccess(requests.size());
            }

            @Override
            public void onError(ErrorResponse error) {
                OnError(error.getReason());
            }
        });
    }

    /**
     * errInfo is discarded. The callback gets "-1", which the receiver can tell apart from a real
     * count such as "0".
     */
    public void OnError(String errInfo) {
        UnityPlayer.UnitySendMessage(gameObjectName, callbackMethodName, "-1");
    }

    public void OnSuccess(int count) {
        UnityPlayer.UnitySendMessage(gameObjectName, callbackMethodName, Integer.toString(count));
    }
}
