/*
 * Static file helpers for the cross-promo cache. saveFile writes an HTTP response body to a path
 * and reports the result as an Rx Single. getEncodedFilename turns a source string into a Base64
 * file name. The other helpers check for, delete and close files.
 */
package com.lorrafen.crosspromo.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.lorrafen.crosspromo.log.CrossPromoLog;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Response;

public final class FileUtils {

    private FileUtils() {
    }

    @NonNull
    public static Single<String> saveFile(@Nullable Response response, @Nullable String targetFilename) {
        // Each bad input becomes a Single error instead of an exception, so callers handle every
        // failure in one Rx error path.
        if (response == null || !response.isSuccessful()) {
            CrossPromoLog.d("FileUtils. Response is null. Ignore save file");
            return Single.error(new IOException("Response is null or unsuccessful"));
        }

        if (TextUtils.isEmpty(targetFilename)) {
            CrossPromoLog.d("FileUtils. Target filename is null. Ignore save file");
            return Single.error(new IOException("Target filename is empty"));
        }

        if (response.body() == null) {
            return Single.error(new IOException("Response body is null"));
        }

        OutputStream output = null;

        try {
            File file = new File(targetFilename);
            File dir = file.getParentFile();
            // Creates any missing parent folders so the write does not fail in a new cache
            // directory.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            output = new FileOutputStream(new File(targetFilename));
            // bytes() reads the whole body into memory before the single write.
            output.write(response.body().bytes());

            CrossPromoLog.d("FileUtils. File " + response.request().url() + " saved");
            return Single.just(targetFilename);
        } catch (Exception e) {
            CrossPromoLog.e("Failed to save file: " + e.getLocalizedMessage());
        } finally {
            // Runs after success and after failure alike, so the stream is closed before either
            // Single is returned.
            closeStreamSilently(output);
        }

        // Reached only when the try block threw.
        return Single.error(new IOException("Failed to save file " + targetFilename));
    }


    @NonNull
    public static String getEncodedFilename(@NonNull String src) {
        try {
            if (TextUtils.isEmpty(src)) return "";

            // Base64.DEFAULT inserts line breaks, and the next step strips them so the name is one
            // line. A source containing .html gets .html appended to the encoded name.
            byte[] data = src.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            base64 = base64.replaceAll("\\n", "");
            return src.contains(".html") ? base64 + ".html" : base64;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Validates if file exists on disk
     *
     * @param filename path to file
     * @return true if file exists
     */
    public static boolean isFileExists(@NonNull String filename) {
        return new File(filename).exists();
    }

    @NonNull
    public static Completable removeFileRx(@NonNull String filename) {
        if (TextUtils.isEmpty(filename)) {
            return Completable.complete();
        }

        // Deletes only if the file exists. A missing file or a false result from delete still
        // completes without error.
        return Single.just(filename)
                .map(File::new)
                .filter(File::exists)
                .map(File::delete)
                .ignoreElement();
    }

    /**
     * Closes {@link OutputStream} without throwing exceptions
     *
     * @param stream {@link OutputStream} to close
     */
    public static void closeStreamSilently(@Nullable OutputStream stream) {
        if (stream == null) return;

        try {
            stream.close();
        }
        catch (IOException e) {
            // Ignore
        }
    }
}
