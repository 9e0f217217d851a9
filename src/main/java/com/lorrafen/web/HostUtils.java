package com.lorrafen.web;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.utils.AppUtils;

public class HostUtils {

    @NonNull
    public static String getUrlStore(@NonNull Context context) {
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
        if (AppUtils.isDebug(context)) {
            // Debug builds insert -test before -android in the host name.
            return "https://api-" + partnerName + "-test-android.gamestudio.example";
        } else {
            return "https://api-" + partnerName + "-android.gamestudio.example";
        }
    }

    @NonNull
    private static String getHostUrl(@NonNull Context context, @NonNull String partnerName) {
        if (AppUtils.isDebug(context)) {
            return "https://api-" + partnerName + "-test-android.gamestudio.example";
        } else {
            return "https://api-" + partnerName + "-android.gamestudio.example";
        }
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
