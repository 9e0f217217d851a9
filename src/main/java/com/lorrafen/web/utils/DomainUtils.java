package com.lorrafen.web.utils;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.lorrafen.web.HostUtils;

public final class DomainUtils {

    private DomainUtils() {
    }

    /**
     * @return the host name of the app's server, e.g. api-nonogram-android.gamestudio.example.
     */
    @NonNull
    public static String getDomain(@NonNull Context context) {
        String host = Uri.parse(HostUtils.getHostUrl(context)).getHost();
        return host == null ? "" : host;
    }
}
