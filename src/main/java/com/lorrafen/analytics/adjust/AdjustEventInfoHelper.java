/*
 * Loads an asset CSV that maps event names to Adjust tokens and answers lookups against it.
 * Parsing runs on a background scheduler, and the init completable completes or fails when parsing
 * ends, so lookups made earlier see an empty or partly filled map. Each row stores only the debug
 * or the release token, chosen by the app's debug flag.
 */
package com.lorrafen.analytics.adjust;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.lorrafen.rx.RxSchedulerUtils;
import com.lorrafen.utils.AppUtils;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

final class AdjustEventInfoHelper {

    //Application env
    @NonNull
    private final Context mContext;
    private final boolean mDebug;

    //Events info
    @NonNull
    private final String mEventsFilename;
    @NonNull
    private final Map<String, AdjustEventParams> mEventInfoMap;

    //Init completable
    @NonNull
    private final CompletableSubject mInitCompletable;

    public AdjustEventInfoHelper(@NonNull Context context, @NonNull String eventsFilename) {
        mContext = context;
        mDebug = AppUtils.isDebug(mContext);
        mEventsFilename = eventsFilename;
        mInitCompletable = CompletableSubject.create();
        mEventInfoMap = new ArrayMap<>();

        Completable.fromAction(this::parseCSV)
                .compose(RxSchedulerUtils.getCompletableIOToMainTransformer())
                .doOnComplete(mInitCompletable::onComplete)
                .doOnError(mInitCompletable::onError)
                .subscribe();
    }

    @NonNull
    public Completable getInitCompletable() {
        return mInitCompletable;
    }

    /**
     * Try-with-resources closes the reader and stream even when parsing throws. An IOException or
     * a missing column propagates and fails the init completable.
     */
    private void parseCSV() throws IOException {
        try (InputStream is = mContext.getAssets().open(mEventsFilename);
             InputStreamReader reader = new InputStreamReader(is)) {

            // Rows are semicolon-separated with Excel quoting. The file's first row is skipped as
            // a header, and columns are then read by position in AdjustEventHeaders order: name,
            // key, debug token, release token.
            CSVFormat format = CSVFormat.EXCEL.withDelimiter(';').withFirstRecordAsHeader().withHeader(AdjustEventHeaders.class);
            Iterable<CSVRecord> records = format.parse(reader);

            for (CSVRecord record : records) {
                String name = record.get(AdjustEventHeaders.NAME);
                String key = record.get(AdjustEventHeaders.KEY);
                // For example, a row "open;k;dbg;rel" stores the token dbg in debug builds and rel
                // otherwise.
                String adjustToken = mDebug ? record.get(AdjustEventHeaders.ADJUST_TOKEN) : record.get(AdjustEventHeaders.ADJUST_TOKEN_REL);
                // A repeated name overwrites the earlier entry, so the last row for a name wins.
                mEventInfoMap.put(name, new AdjustEventParams(name, key, adjustToken));
            }
        }
    }

    @Nullable
    public AdjustEventParams getFor(String name) {
        // Returns null both for an unknown name and before any row has loaded.
        if (mEventInfoMap.isEmpty()) {
            return null;
        } else {
            return mEventInfoMap.get(name);
        }
    }

    public boolean existsFor(String eventName) {
        return mEventInfoMap.containsKey(eventName);
    }
}
