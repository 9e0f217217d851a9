/*
 * Appends the holder's string form to a message and passes the result under the given key to
 * uploader.a.
 */
package app.callbacks;

import com.inmobi.media.m1_2;
import com.inmobi.media.y9_2;

public final class LogAppender {
    public static void appendLog(String msg, m1_2 holder, y9_2 uploader, String key) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append(holder);
        uploader.a(key, sb.toString());
    }
}
