package com.lorrafen.web;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.utils.AppUtils;

/**
 * Builds the URLs of the app's server (api, consent terms, gdpr, store validator).
 * <p>
 * The server's host in the code is a placeholder. The Java system property {@link #HOST_PROPERTY}
 * ({@code com.lorrafen.web.host}), when set to a base URL such as {@code http://127.0.0.1:8080},
 * replaces the scheme and host of every one of these URLs; the paths stay. Tests set it to their
 * MockWebServer URL on loopback before the modules send a request. Unset or empty, the placeholder
 * host is used, where requests fail and are retried harmlessly.
 */
public class HostUtils {

    /**
     * Name of the system property that points every app-server URL at another base URL.
     */
    public static final String HOST_PROPERTY = "com.lorrafen.web.host";

    @NonNull
    public static String getUrlStore(@NonNull Context context) {
        String hostOverride = getHostOverride();
        if (hostOverride != null) {
            return hostOverride + "/validator";
        }
        // Debug builds use the test store validator.
        if (AppUtils.isDebug(context)) {
            return "https://test-store.gamestudio.example/validator";
        } else {
            return "https://store.gamestudio.example/validator";
        }
    }

    @NonNull
    public static String getUrlConsent(@NonNull Context context) {
        // For example, package com.lorrafen.sudoku.android in a release build gives host
        // api-sudoku-android with path /api.php/terms.
        return getHostUrl(context, getPartnerName(context)) + "/api.php/terms";
    }

    @NonNull
    public static String getUrlGdpr(@NonNull Context context) {
        return getHostUrl(context, getPartnerName(context)) + "/api.php/gdpr";
    }

    @NonNull
    public static String getUrlApi(@NonNull Context context) {
        return getHostUrl(context, getPartnerName(context)) + "/api.php";
    }

    @NonNull
    public static String getHostUrl(@NonNull Context context) {
        // Same result as the private overload; the URL builders pass the partner name to that one
        // directly.
        String partnerName = getPartnerName(context);
        String hostOverride = getHostOverride();
        if (hostOverride != null) {
            return hostOverride;
        }
        if (AppUtils.isDebug(context)) {
            // Debug builds insert -test before -android in the host name.
            return "https://api-" + partnerName + "-test-android.gamestudio.example";
        } else {
            return "https://api-" + partnerName + "-android.gamestudio.example";
        }
    }

    @NonNull
    private static String getHostUrl(@NonNull Context context, @NonNull String partnerName) {
        String hostOverride = getHostOverride();
        if (hostOverride != null) {
            return hostOverride;
        }
        if (AppUtils.isDebug(context)) {
            return "https://api-" + partnerName + "-test-android.gamestudio.example";
        } else {
            return "https://api-" + partnerName + "-android.gamestudio.example";
        }
    }

    /**
     * @return the value of {@link #HOST_PROPERTY} without a trailing slash, or null when unset.
     */
    @Nullable
    public static String getHostOverride() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return null;
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    @NonNull
    public static String getPartnerName(@NonNull Context context) {
        String packageName = context.getPackageName();
        // Maps the package name to the partner segment of the API host; any package not listed
        // falls back to sample.
        switch (packageName) {
            case "com.europosit.pixelcoloring":
                return "colorbox";
            case "com.lorrafen.pixel.art.build":
                return "pixelartbuild";
            case "com.lorrafen.sudoku.android":
                return "sudoku";
            case "com.agminstruments.drumpadmachine":
                return "dpm";
            case "com.lorrafen.poly.art":
                return "polyart";
            case "com.lorrafen.chamy":
                return "chamy";
            case "com.lorrafen.jigsaw.puzzles":
                return "puzzles";
            case "com.lorrafen.differences":
                return "differences";
            case "com.lorrafen.make.music":
                return "groovepad";
            case "com.lorrafen.nonogram":
                return "nonogram";
            default:
                return "sample";
        }
    }

}
