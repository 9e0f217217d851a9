/*
 * Turns each logging call into one formatted string and writes it to Android's log under a single
 * fixed tag. Every interface method picks a priority and fills exactly one of three slots before
 * delegating to log: a plain message, a lazy message or a throwable. Some methods also pass a tag
 * object. log calls buildMessage, then splits any result longer than 1,000 characters across
 * several println calls. A tag object becomes a bracketed prefix inside the text; it does not
 * replace the Android tag, which stays the same for every line.
 */
package app.messaging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsRow;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BidMachineLogger implements Logger2 {

    @Override
    public final void warnContextMissing() {
        // The "SessionManager" string fills the tag slot, so the written line reads
        // "[SessionManager] Context not attached" under the shared Android tag.
        log(Log.WARN, "SessionManager", "Context not attached", null, null);
    }

    @Override
    public final void debugMessage(@NonNull String message) {
        log(Log.DEBUG, null, message, null, null);
    }

    @Override
    public final void debugTagged(@NonNull Object tag, @NonNull String message) {
        log(Log.DEBUG, tag, message, null, null);
    }

    @Override
    public final void debugLazy(@NonNull AnalyticsRow<String> message) {
        log(Log.DEBUG, null, null, message, null);
    }

    @Override
    public final void errorMessage(@NonNull String message) {
        log(Log.ERROR, null, message, null, null);
    }

    @Override
    public final void errorThrowable(@NonNull Throwable tr) {
        log(Log.ERROR, null, null, null, tr);
    }

    @Override
    public final void errorLazy(@NonNull AnalyticsRow<String> message) {
        log(Log.ERROR, null, null, message, null);
    }

    @Override
    public final void warnMessage(@NonNull String message) {
        log(Log.WARN, null, message, null, null);
    }

    @Override
    public final void warnLazyString(@NonNull LazyLogMessage lazyLogMessage) {
        // The LazyLogMessage is passed in the lazy slot, so its wrapped LazyText is invoked only
        // when buildMessage runs.
        log(Log.WARN, null, null, lazyLogMessage, null);
    }

    @Override
    public final void debugLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message) {
        log(Log.DEBUG, tag, null, message, null);
    }

    @Override
    public final void errorLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message) {
        log(Log.ERROR, tag, null, message, null);
    }

    @Override
    public final void warnLazyTagged(@NonNull Object tag, @NonNull AnalyticsRow<String> message) {
        log(Log.WARN, tag, null, message, null);
    }

    @Override
    public final void warnThrowable(@NonNull Throwable tr) {
        log(Log.WARN, null, null, null, tr);
    }

    @Override
    public final void warnTaggedThrowable(@NonNull Object tag, @NonNull Throwable tr) {
        log(Log.WARN, tag, null, null, tr);
    }

    /**
     * Builds "[tag] ", then the text, then a newline and the stack trace, leaving out any part
     * that is absent. An explicit msg wins over msgFun, so msgFun.get() runs only when msg is
     * null. If all four arguments are null, the result is the empty string.
     */
    @NonNull
    public String buildMessage(@Nullable Object tag, @Nullable String msg, @Nullable AnalyticsRow<String> msgFun, @Nullable Throwable tr) {
        StringBuilder sb = new StringBuilder();
        if (tag != null) sb.append("[").append(tag).append("] ");
        if (msg != null) {
            sb.append(msg);
        } else if (msgFun != null) { //NOTE: lazy message
            // log does no priority filtering before this point, so the lazy message is produced on
            // every call that reaches log.
            sb.append(msgFun.get());
        }
        if (tr != null) {
            // The newline only separates the trace from earlier text, so a throwable-only call
            // starts straight with the trace.
            if (sb.length() != 0) sb.append("\n");
            StringWriter stringWriter = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            tr.printStackTrace(printWriter);
            // The printed trace is flushed into the StringWriter before that writer's text is
            // appended.
            printWriter.flush();
            sb.append(stringWriter);
        }
        return sb.toString();
    }

    /**
     * The 1,000-character limit is applied to the fully built text, tag and stack trace included.
     * Each piece is written with the same priority and Android tag.
     */
    public final void log(int priority, @Nullable Object tag, @Nullable String message, @Nullable AnalyticsRow<String> messageFun, @Nullable Throwable throwable) {
        int MAX_MESSAGE_LENGTH = 1_000;
        String message0 = buildMessage(tag, message, messageFun, throwable);
        // A message of exactly 1,000 characters is not greater than the limit, so it takes the
        // single-println branch.
        if (message0.length() > MAX_MESSAGE_LENGTH) {
            // This is ceiling division. For 2,500 characters, (2500 + 999) / 1000 = 3 chunks.
            int chunkCount = (message0.length() + MAX_MESSAGE_LENGTH - 1) / MAX_MESSAGE_LENGTH;
            int prevIndex = 0;
            for (int i = 0; i < chunkCount; i++) {
                int len = message0.length();
                int max = prevIndex + MAX_MESSAGE_LENGTH;
                // Math.min clamps only the last chunk. For 2,500 characters the ranges are
                // [0,1000), [1000,2000) and [2000,2500).
                String substring = message0.substring(prevIndex, Math.min(len, max));
                // prevIndex always advances by a full 1,000, even after the shorter last chunk,
                // because the loop ends by count rather than by index.
                prevIndex = max;
                Log.println(priority, "BidMachineLog", substring);
            }
        } else {
            Log.println(priority, "BidMachineLog", message0);
        }
    }
}
