/*
 * Sends purchase data to the API server as multipart form POSTs and hands the parsed JSON reply to
 * a listener. Each request body is built on the OkHttp dispatcher's executor and then enqueued.
 * HttpCallback turns a 2xx JSON body into onRequestSuccess, and turns a network error, a non-2xx
 * status or an unparsable body into onRequestFailed.
 */
package com.lorrafen.ads.purchase;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.HostUtils;
import com.lorrafen.web.utils.DeviceInfo;
import com.lorrafen.web.utils.DeviceInfoSerializer;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpClient {
    private final OkHttpClient mHttpClient;
    private final HttpUrl mBaseApiServerUrl;
    private final DeviceInfoSerializer mDeviceInfoSerializer;

    private boolean mIsOldUser;

    public HttpClient(Context context, boolean isOldUser) {
        // The base URL is resolved once, in the constructor, and every request posts to that same
        // URL.
        mBaseApiServerUrl = HttpUrl.parse(HostUtils.getUrlApi(context));
        mIsOldUser = isOldUser;
        mHttpClient = new ConnectionManager(context, "modules-ads").getClient();
        mDeviceInfoSerializer = new DeviceInfoSerializer(new DeviceInfo(context));
    }

    private void executeOnExecutorService(Runnable command) {
        // Uses the OkHttp dispatcher's executor, so body building, including device info
        // serialization, happens off the caller's thread.
        mHttpClient.dispatcher().executorService().execute(command);
    }

    public void setOldUser(boolean isOldUser) {
        mIsOldUser = isOldUser;
    }

    private void doBasePostRequest(final HttpAction action, final Map<String, String> data, final RequestListener listener) {
        executeOnExecutorService(() -> {
            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            // Fixed parts go first, and data entries are appended after device info. Multipart
            // parts are added, never replaced, so a data key such as 'action' would be sent twice.
            requestBodyBuilder.addFormDataPart("action", action.getValue());
            // Read when the task runs, not when the request is made, so the value the server sees
            // is whatever setOldUser last stored at that moment.
            requestBodyBuilder.addFormDataPart("is_old_user", mIsOldUser ? "1" : "0");

            mDeviceInfoSerializer.serialize(requestBodyBuilder);

            // A null map sends only the fixed parts and the device parts.
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

            Request request = new Request.Builder()
                    .url(mBaseApiServerUrl)
                    .post(requestBodyBuilder.build())
                    .build();

            AdLog.d(LogTag.HTTP, "==> " + action + " request");
            // enqueue returns at once, and the callback later runs on an OkHttp thread, not the
            // caller's.
            mHttpClient.newCall(request).enqueue(new HttpCallback(listener, action));
        });
    }

    public void verifyPurchase(String purchaseData, String skuDetails, RequestListener listener) {
        Map<String, String> params = new ArrayMap<>();
        params.put("purchase", purchaseData);
        params.put("sku_details", skuDetails);
        doBasePostRequest(HttpAction.POST_IN_APP, params, listener);
    }

    public interface RequestListener {
        void onRequestFailed(HttpAction action);

        void onRequestSuccess(HttpAction action, JSONObject response);
    }

    private static class HttpCallback implements Callback {
        private final RequestListener mListener;
        private final HttpAction mAction;

        private HttpCallback(RequestListener listener, HttpAction action) {
            mListener = listener;
            mAction = action;
        }

        @Override
        public void onFailure(@NonNull Call call, IOException e) {
            // Network-level failures such as timeouts or refused connections arrive here.
            notifyFailed(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                try {
                    // Reads the whole body as text. A body that is not a JSON object fails with
                    // JSONException, and finally closes the body on both paths.
                    JSONObject responseJson = new JSONObject(body.string());
                    notifySuccess(responseJson);
                } catch (JSONException e) {
                    notifyFailed(e);
                } finally {
                    body.close();
                }
            } else {
                // Only the log keeps the status code; the listener receives just the action.
                Exception exception = new Exception("Wrong HTTP status code: " + response.code());
                response.close();
                notifyFailed(exception);
            }
        }

        private void notifySuccess(JSONObject response) {
            AdLog.d(LogTag.HTTP, "<== " + mAction + " request ok");
            // The listener may be null, as sentPurchase passes, and then the outcome is only
            // logged.
            if (mListener != null) {
                mListener.onRequestSuccess(mAction, response);
            }
        }

        private void notifyFailed(Exception e) {
            AdLog.e(LogTag.HTTP, "<== " + mAction + " request failed\n", e);
            if (mListener != null) {
                mListener.onRequestFailed(mAction);
            }
        }
    }
}
