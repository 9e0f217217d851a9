/*
 * Checks that the screenshot watcher, started with the app's activity, reports only image rows
 * that are screenshots. A stub provider under the media store authority answers for image id 1
 * with a camera photo row and for id 2 with a screenshot row. The test sends a change notice for
 * each id and drains the watcher thread's looper so each notice is handled. It then sends a marker
 * event and waits for it, so that the count of screenshot events is final before it must equal
 * one.
 */
package com.lorrafen.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;

import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.rate.TestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * The ads module's screenshot event, from the app's start (its own class, because the watcher is
 * made once a process, for the first application).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    /** The images store: row 1 a camera photo, row 2 a screenshot. */
    public static class MediaRows extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row holds three values (an id, a file name and a path), so a row fits only a
            // three-column projection; MatrixCursor.addRow throws if the counts differ.
            final MatrixCursor cursor = new MatrixCursor(projection);
            // parseId reads the id at the end of the notified URI; any id but 1, including 2, gets
            // the screenshot row.
            if (ContentUris.parseId(uri) == 1) {
                cursor.addRow(new Object[]{1L, "IMG_1.jpg", "/storage/emulated/0/DCIM/Camera/IMG_1.jpg"});
            } else {
                cursor.addRow(new Object[]{2L, "Screenshot_1.png", "/storage/emulated/0/Pictures/Screenshots/Screenshot_1.png"});
            }
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the other operations are inert
         * because the test only queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void onlyScreenshotsAreReported() throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity starts, so any storage permission check made at start-up or
        // on a query passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering under MediaStore.AUTHORITY routes resolver queries for image URIs to
        // MediaRows.
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
        // setup runs the activity through create, start and resume, the app start that brings the
        // watcher up.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Runs the work start-up posted to the main thread before events are read or notices sent.
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> events = TestConfig.events();

        // Id 1 is a photo and id 2 a screenshot, so exactly one report is expected.
        for (long id = 1; id <= 2; id++) {
            app.getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null);
            // The change notice is handled on the watcher's own thread, so its looper is idled to
            // run that work now.
            shadowOf(observerLooper()).idle();
        }
        // Events reach the services in order, so once this one is there the screenshots' are too.
        Event.newBuilder("test_marker").build().send(Analytics.getInstance());
        // Polls at most 100 times, 20 ms apart (about 2 s); if the marker never arrives the loop
        // ends and the assertion runs anyway.
        for (int i = 0; i < 100 && !events.contains("test_marker"); i++) {
            Thread.sleep(20);
        }
        // frequency counts repeats, so a screenshot reported twice fails as surely as one never
        // reported.
        assertEquals(1, Collections.frequency(events, "ad_screenshot_taken"));
    }

    /**
     * Searches all live threads by name; the cast means the named thread must be a HandlerThread.
     * If none is found, the AssertionError fails the test with a clear message.
     */
    private static Looper observerLooper() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("EBScreenshotObserver".equals(thread.getName())) {
                return ((HandlerThread) thread).getLooper();
            }
        }
        throw new AssertionError("no screenshot watcher");
    }
}
