/*
 * Posts a form of key/value pairs to the consent endpoint and pulls the IAB consent string out of
 * the JSON reply. exec wraps a blocking OkHttp call in a Single that runs on the io scheduler only
 * when subscribed. prepareRequestBody builds the multipart form, and getIABConsentString reads the
 * reply. A failed status or empty body ends the Single with an error, while unparsable JSON or a
 * missing field still succeeds with an empty string.
 */
package com.lorrafen.consent.web;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.web.HostUtils;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentRequest {

    @NonNull
    private final String url;

    @NonNull
    private final OkHttpClient client;

    public ConsentRequest(@NonNull final Context context,
                          @NonNull final OkHttpClient client) {
        this.client = client;
        url = HostUtils.getUrlConsent(context);
    }

    /**
     * @return Single with iab string
     */
    public Single<String> exec(@NonNull final HashMap<String, String> map) {
        // Nothing is sent until subscription, and each subscription sends a new request;
        // exceptions thrown in the lambda, such as an IOException from execute(), reach onError
        // through Single.create.
        return Single.create((SingleOnSubscribe<String>) emitter -> {
            // FORCE_NETWORK makes the reply come from the server, never from a cache.
            final Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(prepareRequestBody(map))
                    .build();
            final Response response = client.newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    final String responseBody;
                    if (response.body() != null
                            && !TextUtils.isEmpty(responseBody = response.body().string())) {
                        //parse consent response
                        final String iabString = getIABConsentString(responseBody);
                        emitter.onSuccess(iabString);
                    } else {
                        emitter.onError(new Throwable("Empty response body"));
                    }
                } else {
                    // OkHttp's Response.toString() includes the status code and url, giving the
                    // error a readable cause.
                    emitter.onError(new Throwable(response.toString()));
                }
            } finally {
                // Closed after emitting, or when reading the body throws. If execute() throws, there
                // is no response to close.
                if (response.body() != null) {
                    response.close();
                }
            }
        }).subscribeOn(Schedulers.io());

    }

    private RequestBody prepareRequestBody(final HashMap<String, String> map) {
        final MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // A null or empty map adds no parts; MultipartBody.Builder.build() throws when there are
        // none, and exec then reports that through onError.
        if (map != null) {
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        return requestBodyBuilder.build();
    }

    private String getIABConsentString(@NonNull final String rawJSONString) {
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawJSONString);
        } catch (final JSONException e) {
            return "";
        }


        // Example: {"iab_consent_string":"ABC"} yields ABC, while {} or non-JSON text yields an
        // empty string that exec still emits as success.
        if (jsonObject.has("iab_consent_string")) {
            return jsonObject.optString("iab_consent_string", "");
        }
        return "";
    }
}
