/*
 * Watches external MediaStore images for new screenshots and passes each one to
 * SdkLogger.handleScreenshot. init builds a single instance. That instance starts a background
 * HandlerThread, which receives the observer's callbacks, and subscribes to application state:
 * state 101 registers the observer and state 100 unregisters it. A change URI under the external
 * images URI is queried when read permission is granted. Then only rows whose path contains
 * "screenshots/" and whose name starts with "screenshot" are reported. Without the permission the
 * change is reported with a null screenshot. The isRegistering and isRegistered flags stop a
 * second registration while one is active.
 */
package com.lorrafen.ads.analytics;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.lifecycle.Lifecycle;

public class ScreenShotManager {

    /**
     * volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile ScreenShotManager sInstance;
    private ContentResolver mContentResolver;
    private ScreenshotObserver mContentObserver;
    private Application mContext;
    /**
     * Together with isRegistered, this decides isReadyToRegister; both are false after an
     * unregister or a failed register.
     */
    private boolean isRegistering;
    private boolean isRegistered;

    private ScreenShotManager(Context context) {
        // Holds the application context rather than the caller's, so the singleton does not keep a
        // shorter-lived context.
        mContext = (Application) context.getApplicationContext();

        HandlerThread handlerThread = new HandlerThread("EBScreenshotObserver");
        // The thread must be started before getLooper is called, or there would be no looper to
        // build the Handler on; observer callbacks then run on this thread.
        handlerThread.start();
        mContentObserver = new ScreenshotObserver(new Handler(handlerThread.getLooper()));
        mContentResolver = context.getContentResolver();

        // Application state: 101 registers the observer, 100 unregisters it
        Lifecycle.asApplicationObservable()
                .doOnNext( state -> {
                    switch (state) {
                        case 101:
                            register();
                            break;
                        case 100:
                            unregister();
                            break;
                    }
                })
                .subscribe();
    }

    /**
     * Only the first call creates the instance; later calls are ignored, whatever context they
     * pass.
     */
    public static void init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (ScreenShotManager.class) {
                if (sInstance == null) {
                    sInstance = new ScreenShotManager(context);
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static ScreenShotManager getInstance() {
        return sInstance;
    }

    private void register() {
        if (!isReadyToRegister()) {
            return;
        }
        isRegistering = true;
        try {
            // notifyForDescendants is true, so changes to single image URIs below the base URI
            // (one per image row) are delivered too.
            mContentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
            AdLog.i( LogTag.APP,"Screenshots observer registered" );
            isRegistering = false;
            isRegistered = true;
        } catch (Exception e) {
            // On failure both flags stay false, so the next state 101 tries again.
            isRegistering = false;
            isRegistered = false;
            e.printStackTrace();
        }
    }

    private void unregister() {
        if (mContentResolver == null) {
            isRegistered = false;
            return;
        }
        // Clears isRegistered even if no register ever happened, so a later 101 can register anew.
        mContentResolver.unregisterContentObserver(mContentObserver);
        AdLog.i( LogTag.APP,"Screenshots observer unregistered" );
        isRegistered = false;
    }

    private boolean isReadyToRegister() {
        return !isRegistered && !isRegistering;
    }

    private void onNewScreenshot(Screenshot screenshot) {
        AdLog.i( LogTag.APP,"New screenshot" );
        SdkLogger.handleScreenshot(screenshot );
    }

    private class ScreenshotObserver extends ContentObserver {
        private final String FILE_NAME_PREFIX = "screenshot";
        private final String PATH_SCREENSHOT = "screenshots/";
        private final String[] PROJECTION = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA
        };
        
        private final String MEDIA_EXTERNAL_URI_STRING = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

        ScreenshotObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Only URIs starting with the external images URI string are considered.
            if (isImageFile(uri)) {
                if (hasReadPermission()) {
                    handleItem(uri);
                } else {
                    // Without read permission the row cannot be checked, so any image change under
                    // the URI is reported with a null screenshot.
                    onNewScreenshot(null);
                }
            }
        }

        private boolean isImageFile(Uri uri) {
            return uri.toString().startsWith(MEDIA_EXTERNAL_URI_STRING);
        }

        private void handleItem(Uri uri) {
            Cursor cursor = null;
            try {
                // The query asks only for the id, display name and file path columns of the
                // changed row.
                cursor = mContentResolver.query(uri, PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    Screenshot screenshot = generateScreenshotDataFromCursor(cursor);
                    // A row that fails the path or name check is not a screenshot and is not
                    // reported.
                    if (screenshot == null) {
                        return;
                    }
                    onNewScreenshot(screenshot);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit path, including the early return for a row that is not a
                // screenshot.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        private Screenshot generateScreenshotDataFromCursor(Cursor cursor) {
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            // Both checks must pass, e.g. path ".../Pictures/Screenshots/Screenshot_1.png" with
            // name "Screenshot_1.png" qualifies.
            if (isPathScreenshot(path) && isFileScreenshot(displayName)) {
                return new Screenshot(id, displayName, path);
            }
            return null;
        }

        private boolean hasReadPermission() {
            // 0 is PackageManager.PERMISSION_GRANTED.
            return (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == 0);
        }

        private boolean isFileScreenshot(String displayName) {
            // Case-insensitive, so "Screenshot_1.png" and "screenshot_1.png" both match.
            return displayName.toLowerCase().startsWith(FILE_NAME_PREFIX);
        }

        private boolean isPathScreenshot(String path) {
            // Matches "screenshots/" anywhere in the lowercased path, so a folder named
            // "Screenshots" counts.
            return path.toLowerCase().contains(PATH_SCREENSHOT);
        }
    }

    /**
     * An inner (non-static) class, so each instance keeps a reference to the manager.
     */
    public class Screenshot {

        private long id;
        private String fileName;
        private String path;

        Screenshot(long id, String fileName, String path) {
            this.id = id;
            this.fileName = fileName;
            this.path = path;
        }

        public long getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getPath() {
            return path;
        }
    }
}
