/*
 * Builds one JSON body from the device description and a list of purchases, posts it to the store
 * URL, and exposes the upload as a Completable. The constructor fixes the HTTP client, the URL and
 * a Gson with custom serializers for PurchaseInfo and DeviceInfo. Each exec call reuses all of
 * these.
 */
package com.lorrafen.billing.web;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.billing.BillingSettings;
import com.lorrafen.billing.entity.PurchaseInfo;
import com.lorrafen.web.HostUtils;
import com.lorrafen.web.utils.DeviceInfo;
import com.lorrafen.web.utils.DeviceInfoSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.reactivex.Completable;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Report purchases request
 */
public class ReportRequest {
    @NonNull
    private static final String JSON = "application/json; charset=utf-8";

    private static final String PURCHASES = "purchases";

    @NonNull
    private final OkHttpClient client;
    @NonNull
    private final DeviceInfo deviceInfo;
    @NonNull
    private final Gson gson;
    @NonNull
    private final String url;

    /**
     * Default constructor
     *
     * @param context  reference to any context
     * @param okClient OkHttpClient instance
     * @param settings billing settings used by the purchase serializer
     */
    public ReportRequest(@NonNull Context context, @NonNull OkHttpClient okClient, @NonNull BillingSettings settings) {
        client = okClient;

        deviceInfo = new DeviceInfo(context);
        url = HostUtils.getUrlStore(context);

        // serializeNulls writes null members as JSON null instead of dropping them, so every key
        // the serializers write reaches the server.
        gson = new GsonBuilder()
                .registerTypeAdapter(PurchaseInfo.class, new PurchaseInfoSerializer(settings))
                .registerTypeAdapter(DeviceInfo.class, new DeviceInfoSerializer(deviceInfo))
                .serializeNulls()
                .create();
    }

    public Completable exec(@NonNull List<PurchaseInfo> purchaseHistory) {
        // The body is built and the call enqueued only when something subscribes, so each
        // subscription sends a separate POST and nothing is sent before that.
        return Completable.create(emitter -> {
            final JsonObject jsonObject = gson.toJsonTree(deviceInfo).getAsJsonObject();
            // The device JSON is the root object and the purchase list is added to it under
            // "purchases". If the device serializer does not produce a JSON object,
            // getAsJsonObject throws and Completable.create turns that into an error.
            jsonObject.add(PURCHASES, gson.toJsonTree(purchaseHistory));

            String json = jsonObject.toString();

            RequestBody requestBody = RequestBody.create(MediaType.parse(JSON), json);

            // FORCE_NETWORK bypasses any HTTP cache, so the report always goes to the server.
            Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(requestBody)
                    .build();

            // enqueue runs the call on OkHttp's dispatcher threads, so completion or error is
            // signalled from there and not from the subscribing thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                    emitter.onError(e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // A status outside 200–299 counts as an error. The response is closed on both
                    // branches to release the connection before the emitter is signalled.
                    if (response.isSuccessful()) {
                        response.close();
                        emitter.onComplete();
                    } else {
                        response.close();
                        emitter.onError(new Exception("Unsaved request"));
                    }
                }
            });
        });
    }
}
