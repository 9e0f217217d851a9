package com.lorrafen.stability.signal;

import android.content.Context;
import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.lorrafen.stability.log.StabilityLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Native signal (crash) handler. The native part, when it catches a fatal signal, writes the
 * signal's name to the report file before the process dies; the next run reports it to
 * Crashlytics as a {@link SignalException}.
 */
public class SignalHandler {

    private static final String LIBRARY_NAME = "signal-handler";
    private static final String REPORT_FILE_NAME = "signal_report";

    @NonNull
    private final File mReportFile;
    private boolean mInstalled;

    public SignalHandler(@NonNull Context context) {
        mReportFile = new File(context.getFilesDir(), REPORT_FILE_NAME);
    }

    /**
     * Reports a signal caught in an earlier run, then installs the native handler. Only the first
     * successful call installs it.
     */
    public synchronized void setHandler() {
        if (mInstalled) {
            return;
        }
        reportCaughtSignal();
        try {
            System.loadLibrary(LIBRARY_NAME);
            nativeSetHandler(mReportFile.getAbsolutePath());
            mInstalled = true;
            StabilityLog.i("Signal handler installed");
        } catch (UnsatisfiedLinkError e) {
            StabilityLog.w("Signal handler library is missing", e);
        }
    }

    private void reportCaughtSignal() {
        if (!mReportFile.exists()) {
            return;
        }
        try (InputStream input = new FileInputStream(mReportFile)) {
            byte[] bytes = new byte[(int) mReportFile.length()];
            int read = input.read(bytes);
            String signal = new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8).trim();
            StabilityLog.e("Signal caught in the previous run: %s", signal);
            Crashlytics.logException(new SignalException(signal));
        } catch (IOException e) {
            StabilityLog.w("Signal report can't be read", e);
        }
        mReportFile.delete();
    }

    private static native void nativeSetHandler(@NonNull String reportPath);
}
