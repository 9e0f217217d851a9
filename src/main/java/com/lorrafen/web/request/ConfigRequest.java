/*
 * Sends a multipart form POST to the API URL derived from the context, carrying device info plus
 * the caller's parameters, and emits the response body as a String. No scheduler is set here, so
 * the blocking call runs on whichever thread subscribes.
 */
package com.lorrafen.web.request;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.web.HostUtils;
import com.lorrafen.web.log.WebLog;
import com.lorrafen.web.utils.DeviceInfoSerializer;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ConfigRequest extends BaseRequest {

    private final DeviceInfoSerializer mDeviceInfoSerializer;

    public ConfigRequest(@NonNull Context context, @NonNull OkHttpClient okHttpClient,
                         @NonNull DeviceInfoSerializer deviceInfoSerializer) {
        super(okHttpClient, HostUtils.getUrlApi(context));

        mDeviceInfoSerializer = deviceInfoSerializer;
    }

    @Override
    @NonNull
    public Single<String> exec(@NonNull HashMap<String, String> params) {
        return Single.create(emitter -> {
            // A missing "action" key only logs null and does not stop the request.
            WebLog.d("Sending request %s", params.get("action"));

            final RequestBody body = prepareRequestBody(params);

            // An IOException from execute escapes the lambda, and Single.create routes it to
            // onError.
            makeRequest(emitter, createPostRequest(body));
        });
    }

    private void makeRequest(@NonNull SingleEmitter<String> emitter, @NonNull Request request) throws IOException {
        final Response response = mClient.newCall(request).execute();
        // Success needs both a successful status and a body. Otherwise the error message is the
        // response's toString.
        if (response.isSuccessful() && response.body() != null) {
            emitter.onSuccess(response.body().string());
        } else {
            emitter.onError(new Throwable(response.toString()));
        }
        if (response.body() != null) {
            response.close();
        }
    }

    /**
     * Constructs Multipart/form data request parts.
     * <p>
     * Appends basic device info.
     */
    @NonNull
    private RequestBody prepareRequestBody(@Nullable HashMap<String, String> params) {
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Device info parts are written first, then the params. An entry with a null value is
        // skipped rather than sent as an empty part.
        mDeviceInfoSerializer.serialize(builder);

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) continue;
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        return builder.build();
    }
}
