/*
 * Two static helpers: one appends a list and a separator to a builder and returns its text, the
 * other stamps and labels a reporting event. The class also provides a listener callback.
 */
package androidx.compose.ui.graphics;

import com.smaato.sdk.ng.analytics.ReportingEvent;

import java.util.List;

public final class b2_2 implements hx.o.a_2 {
    /**
     * The builder is changed in place, so the returned text also holds anything it contained
     * before.
     */
    public static String a(StringBuilder sb, List list, char separator) {
        sb.append(list);
        sb.append(separator);
        return sb.toString();
    }

    public static void b(ReportingEvent reportingEvent, String adFormat, String platform) {
        // The timestamp is the current epoch time in milliseconds, so each call restamps the
        // event.
        reportingEvent.setTimestamp(System.currentTimeMillis());
        reportingEvent.setAdFormat(adFormat);
        reportingEvent.setPlatform(platform);
    }

    @Override
    public void invoke(Object listener) {
        // Only checks the listener for null.
        ((mx.b_2) listener).getClass();
    }
}
