/*
 * Picks an asset file name from the partner name, adding a tablet postfix on tablets, and on
 * request loads that asset into ConfigSettings as the stored config. The asset holds hex text
 * whose bytes are Base64. ensureDefaultConfig reads it, turns hex pairs into characters,
 * Base64-decodes the result and saves it without an app version. A missing asset is logged at
 * construction, and loading then finishes without saving anything.
 */
package com.lorrafen.config;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.nonogram.R;
import com.lorrafen.web.HostUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the predefined default config for current partner from assets and saves it into settings.
 */
class ConfigDefault {

    /**
     * Postfix of default config file for tablets
     */
    private static final String CONFIG_FILE_TABLET_POSTFIX = "_tablet";

    @NonNull
    private final Context mContext;
    @NonNull
    private final String mDefaultConfigFilename;
    @NonNull
    private final ConfigSettings mSettings;

    ConfigDefault(@NonNull Context context, @NonNull ConfigSettings settings) {
        mContext = context;
        mSettings = settings;

        // With a partner name "p", the file is "p_tablet" on tablets and "p" otherwise. The name
        // is used as an asset path with no extension added.
        final String partnerName = HostUtils.getPartnerName(mContext);
        if (isTablet(mContext)) {
            mDefaultConfigFilename = partnerName + CONFIG_FILE_TABLET_POSTFIX;
        } else {
            mDefaultConfigFilename = partnerName;
        }

        checkDefaultConfigExists();
    }

    /**
     * Runs once at construction and only logs; neither a missing file nor a failure listing assets
     * stops construction.
     */
    private void checkDefaultConfigExists() {
        try {
            if (!isAssetsFileExists(mDefaultConfigFilename)) {
                logPriorityError("Default config is missing");
            }
        } catch (Exception e) {
            logPriorityError("Default config check error");
        }
    }

    private static void logPriorityError(@NonNull String message) {
        ConfigLog.e(message);
        // Crashlytics is written to only when its instance exists, so this works when it is not
        // set up.
        if (Crashlytics.getInstance() != null) {
            Crashlytics.log(Log.ERROR, "ConfigModule", message);
        }
    }

    /**
     * Write default config details into settings
     */
    @NonNull
    Completable ensureDefaultConfig() {
        ConfigLog.v("Default config read from " + mDefaultConfigFilename);
        // filter yields an empty Maybe when the asset is missing, and toSingle turns that into an
        // error. Every error in the chain, such as a bad hex or Base64 payload or an I/O failure,
        // is logged and then completed, so the caller never sees a failure. new String decodes the
        // bytes with the platform default charset.
        return Single.just(mDefaultConfigFilename)
                .filter(this::isAssetsFileExists)
                .toSingle()
                .map((String fileName) -> readFileFromAssets())
                .map(this::hexToAscii)
                .map((String encodedConfig) -> Base64.decode(encodedConfig, Base64.DEFAULT))
                .map(String::new)
                .doOnSuccess((String config) -> {
                    ConfigLog.v("Default config ensured");
                    // Saved through the one-argument saveConfig, so no app version is stored and a
                    // server request is still made.
                    mSettings.saveConfig(config);
                }) // Save config to settings
                .doOnError((throwable) -> ConfigLog.v("Error DefaultConfig is missing"))
                .ignoreElement()
                .onErrorComplete();
    }

    @NonNull
    private String hexToAscii(@NonNull String encodedConfig) {
        StringBuilder convertedConfig = new StringBuilder();
        // Each pair of hex digits becomes one char: "41" parses to 65, which gives 'A'. An odd
        // length makes substring throw, and a non-hex pair throws NumberFormatException; both
        // become errors in ensureDefaultConfig's chain.
        for (int i = 0; i < encodedConfig.length(); i += 2) {
            String str = encodedConfig.substring(i, i + 2);
            convertedConfig.append((char) Integer.parseInt(str, 16));
        }
        return convertedConfig.toString();
    }

    private boolean isAssetsFileExists(@NonNull String filename) throws IOException {
        // The name is split into folder and file because AssetManager.list returns only the names
        // inside a folder; a bare name lists the asset root.
        File file = new File(filename);
        final String fileName = file.getName();
        final String filePath = file.getParent() == null ? "" : file.getParent();

        String[] assetsFiles = mContext.getAssets().list(filePath);
        if (assetsFiles != null) {
            for (String currentFileName : assetsFiles) {
                if (currentFileName.equals(fileName)) {
                    return true;
                }
            }
        }

        return false;
    }

    @NonNull
    private String readFileFromAssets() throws IOException {
        BufferedReader reader = null;
        try {
            // Line breaks are dropped while joining, so hex text spread over several lines is read
            // as one string.
            final InputStream inputStream = mContext.getAssets().open(mDefaultConfigFilename);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // read all lines until end of file
            StringBuilder sb = new StringBuilder();
            String nextLine = reader.readLine();
            while (nextLine != null) {
                sb.append(nextLine);
                nextLine = reader.readLine();
            }
            return sb.toString();
        } finally {
            // Closing the reader also closes the asset stream. Close errors are ignored so they
            // cannot replace a read failure, and if open failed the reader is still null and
            // nothing is closed.
            ConfigDefault.closeQuietly(reader);
        }
    }

    private static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignorable) {
            // ignore
        }
    }

    //Determine current device tablet or not
    private static boolean isTablet(@NonNull Context context) {
        // Read from a boolean resource, so the result follows the device's resource qualifiers.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }
}
