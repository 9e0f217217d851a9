/*
 * Base for request managers: holds the context and connection manager and offers two Singles that
 * start request chains. One reports network availability and logs when offline; the other builds
 * the parameter map every request starts with.
 */
package com.lorrafen.web;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.web.log.WebLog;

import io.reactivex.Single;

import java.util.HashMap;

public class BaseRequestManager {

    private static final String PARAM_ACTION = "action";
    private static final String PARAM_IS_OLD_USER = "is_old_user";

    protected static final int[] RETRY_RULES = new int[] {3, 7, 15};

    @NonNull
    protected final Context mContext;
    @NonNull
    protected final ConnectionManager mConnectionManager;

    private boolean mOldUser;

    protected BaseRequestManager(@NonNull Context context, @NonNull ConnectionManager connectionManager) {
        mContext = context;
        mConnectionManager = connectionManager;
    }

    public void setOldUser(boolean oldUser) {
        mOldUser = oldUser;
    }

    @NonNull
    protected Single<Boolean> isConnected() {
        // Network state is read when this method is called, not when the Single is subscribed.
        return Single.just(mConnectionManager.isNetworkAvailable())
            .doOnSuccess(isConnected -> {
                if (!isConnected) {
                    WebLog.d("No Internet connection");
                }
            });
    }

    @NonNull
    protected Single<HashMap<String, String>> prepareBaseRequestParams(String action) {
        // Each call builds a new map that callers may extend; the old-user flag goes out as "1" or
        // "0".
        HashMap<String, String> params = new HashMap<>();
        params.put(PARAM_ACTION, action);
        params.put(PARAM_IS_OLD_USER, (mOldUser ? "1" : "0"));
        return Single.just(params);
    }
}
