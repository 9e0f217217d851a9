/*
 * Collects a snapshot of app, device, display and advertising-identifier values into one object
 * whose getters expose them. Most fields are filled once in the constructor from the Context,
 * Build constants, the default locale and the default time zone. Four identifier values are
 * instead written by callbacks on subscriptions started in the constructor. The ads module version
 * is resolved by reflection when the class loads and is shared by every instance. Private static
 * helpers turn window-manager and display-metrics data into resolution and density strings.
 */
package com.lorrafen.web.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorrafen.utils.AppUtils;
import com.lorrafen.nonogram.R;
import com.lorrafen.web.identification.Identification;
import com.lorrafen.web.log.WebLog;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Stores information about current device.
 */
public class DeviceInfo {

    private static final String PLATFORM_NAME = "android";

    /**
     * Computed in the static initializer, so the reflection lookup runs once when the class loads;
     * it holds an empty string if that lookup fails.
     */
    private static String adsModuleVersion = getAdsModuleVersionInternal();

    //Identification stuff
    @Nullable
    private String advertisingId;
    @Nullable
    private String instanceId;
    @Nullable
    private String adjustId;
    @Nullable
    private String androidId;
    /**
     * Stays false until the ad-info callback in the constructor delivers a value, and stays false
     * if it never does.
     */
    private boolean limitedAdTracking;

    @NonNull
    private String appId;
    @NonNull
    private String bundleId;
    @NonNull
    private String appVersionName;
    @NonNull
    private final String appVersionCode;
    @NonNull
    private String deviceType;
    @NonNull
    private String deviceCodename;
    @NonNull
    private String deviceBrand;
    @NonNull
    private String deviceOEM;
    @NonNull
    private String deviceModel;
    @NonNull
    private String platform;
    @NonNull
    private String osVersion;
    @NonNull
    private Locale locale;
    /**
     * Hours from GMT as a fraction, taken from the raw offset, so daylight saving time is not
     * included.
     */
    private float timeZoneOffset;

    // Resolutions
    @NonNull
    private String resolutionApp;
    @NonNull
    private String resolutionReal;
    @NonNull
    private String densityCode;
    /**
     * Numeric dpi as text, for example "480", while densityCode holds the matching bucket name.
     */
    @NonNull
    private String density;

    /**
     * Creates app and device info.
     *
     * @param c context
     */
    public DeviceInfo(@NonNull Context c) {
        bundleId = AppUtils.getPackageName(c);
        appVersionName = AppUtils.getVersionName(c);
        appVersionCode = AppUtils.getVersionCode(c);
        deviceType = c.getString(R.string.device_type);
        deviceCodename = Build.DEVICE;
        deviceBrand = Build.BRAND;
        deviceOEM = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        resolutionApp = getResolutionApp(c);
        resolutionReal = getResolutionReal(c);
        densityCode = getDeviceDencityCode(c);
        density = String.valueOf(getDeviceDencity(c));
        platform = PLATFORM_NAME;
        osVersion = Build.VERSION.RELEASE;
        locale = Locale.getDefault();
        // The raw offset in milliseconds divided by 3,600,000 gives hours; for example 19,800,000
        // ms becomes 5.5 and -18,000,000 ms becomes -5.0.
        timeZoneOffset = TimeZone.getDefault().getRawOffset() / (60f * 60f * 1000f);

        // Each identifier is assigned inside a subscription callback rather than returned. If a
        // source completes after the constructor returns, the matching getter yields null (or
        // false for limitedAdTracking) until that happens.
        Identification.getInstance().getGoogleAdId()
                .doOnSuccess(id -> DeviceInfo.this.advertisingId = id) //nullable
                .subscribe();
        Identification.getInstance().getAdInfo()
                .doOnSuccess(info -> limitedAdTracking = info.isLimitAdTrackingEnabled())
                .subscribe();
        Identification.getInstance().getFirebaseInstanceId()
                .doOnSuccess(id -> instanceId = id) //nullable
                .subscribe();
        Identification.getInstance().getAdjustId()
                .doOnSuccess(id -> adjustId = id) //nullable
                .subscribe();
        // Unlike the identifiers above, the Android id is read synchronously during construction.
        androidId = Identification.getInstance().getAndroidId();
        appId = c.getPackageName();
    }

    /**
     * @return device advertising ID
     */
    @Nullable
    public String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * @return (Nullable) firebase instance ID
     */
    @Nullable
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * @return (Nullable) adjust.com id
     */
    @Nullable
    public String getAdjustId() {
        return adjustId;
    }

    /**
     * @return (Nullable) android id
     */
    @Nullable
    public String getAndroidId() {
        return androidId;
    }

    /**
     * @return app bundle or package id
     */
    @NonNull
    public String getBundleId() {
        return bundleId;
    }

    /**
     * @return app version name
     */
    @NonNull
    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * @return app version code
     */
    @NonNull
    public String getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * @return language code
     */
    @NonNull
    public String getLanguageCode() {
        // Reads the current default locale on every call instead of the locale stored at
        // construction, so the two can differ after a locale change; toString gives forms such as
        // "en_US".
        return Locale.getDefault().toString();
    }

    /**
     * Returns device type.
     *
     * @return device type. E.g., "phone", "pc", etc.
     */
    @NonNull
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * @return code name for device
     */
    @NonNull
    public String getDeviceCodename() {
        return deviceCodename;
    }

    /**
     * @return device brand name
     */
    @NonNull
    public String getDeviceBrand() {
        return deviceBrand;
    }

    /**
     * @return device OEM
     */
    @NonNull
    public String getDeviceOEM() {
        return deviceOEM;
    }

    /**
     * @return device model
     */
    @NonNull
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * @return platform name, always "android"
     */
    @NonNull
    public String getPlatform() {
        return platform;
    }

    /**
     * @return OS version
     */
    @NonNull
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * @return device locale
     */
    @NonNull
    public Locale getLocale() {
        return locale;
    }

    /**
     * @return device timezone offset in hours from GMT
     */
    public float getTimeZoneOffset() {
        return timeZoneOffset;
    }

    /**
     * @return application ID
     */
    @NonNull
    public String getAppId() {
        return appId;
    }

    /**
     * @return application resolution
     */
    @NonNull
    public String getResolutionApp() {
        return resolutionApp;
    }

    /**
     * @return device resolution
     */
    @NonNull
    public String getResolutionReal() {
        return resolutionReal;
    }

    /**
     * @return device density code
     */
    @NonNull
    public String getDensityCode() {
        return densityCode;
    }

    /**
     * @return device density
     */
    @NonNull
    public String getDensity() {
        return density;
    }

    /**
     * @return true if limit ad tracking is on
     */
    public boolean isLimitedAdTracking() {
        return limitedAdTracking;
    }

    /**
     * @return ads version
     */
    @NonNull
    public String getAdsModuleVersion() {
        return adsModuleVersion;
    }

    @NonNull
    private static String getResolutionApp(@NonNull Context c) {
        // getSystemService can return null, in which case the string "unknown" is returned instead
        // of dimensions.
        WindowManager windowManager = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager == null) {
            return "unknown";
        }
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // getSize reports the area available to the app, which can leave out system decorations,
        // so this value can be smaller than getResolutionReal for the same display.
        display.getSize(size);
        return size.x + "x" + size.y;
    }

    @NonNull
    private static String getResolutionReal(@NonNull Context c) {
        WindowManager windowManager = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager == null) {
            return "unknown";
        }
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // Below API 17 getRealSize is not called, so the Point keeps its default 0,0 and the
        // result is "0x0".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // includes window decorations (statusbar bar/menu bar)
            display.getRealSize(size);
        }
        return size.x + "x" + size.y;
    }

    private static int getDeviceDencity(Context c) {
        // densityDpi from the current resources; the constructor uses it raw for density and
        // mapped to a bucket name for densityCode.
        return c.getResources().getDisplayMetrics().densityDpi;
    }

    @NonNull
    private static String getDeviceDencityCode(Context c) {
        int dencity = getDeviceDencity(c);

        // Only exact bucket dpi values match: 120, 160, 240, 320, 480, 640, and 213 for TV. An
        // in-between value such as 420 returns "Unknown".
        switch (dencity) {
            case DisplayMetrics.DENSITY_LOW:
                return "LDPI";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "MDPI";
            case DisplayMetrics.DENSITY_HIGH:
                return "HDPI";
            case DisplayMetrics.DENSITY_XHIGH:
                return "XHDPI";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "XXHDPI";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "XXXHDPI";
            case DisplayMetrics.DENSITY_TV:
                return "TV";
            default:
                return "Unknown";
        }
    }

    @NonNull
    private static String getAdsModuleVersionInternal() {
        final String AB_TEST_BUILD_CONFIG = "com.lorrafen.ads.BuildConfig";
        final String VERSION_NAME_FIELD = "VERSION_NAME";
        String version = "";
        try {
            final Class<?> buildConfig = Class.forName(AB_TEST_BUILD_CONFIG);
            // Reads the public VERSION_NAME field of the class found by name, and String.valueOf
            // turns a null field value into the text "null".
            version = String.valueOf(buildConfig.getField(VERSION_NAME_FIELD).get(buildConfig.newInstance()));
        } catch (Exception e) {
            // Any failure, such as the class not being on the classpath or the field being absent,
            // is logged and leaves the empty string as the result, so the static initializer does
            // not throw.
            WebLog.e("Error on getAdsModuleVersion via reflection: %s", e.getLocalizedMessage());
        }
        return version;
    }
}
