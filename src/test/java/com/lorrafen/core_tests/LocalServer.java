/*
 * Answers the app's HTTP requests in tests: start binds a MockWebServer on loopback and points
 * HostUtils.HOST_PROPERTY at it, and the dispatcher records each request and picks a reply by its
 * action part. part, request and count read those records, and await waits for the app. REPLIES
 * and REQUESTS are static, so tests fill REPLIES before start and may change it while the server
 * runs.
 */
package com.lorrafen.core_tests;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrafen.web.HostUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's server on loopback: answers each multipart POST by its "action" part and keeps the
 * requests. Started before the application, so every module's request comes here.
 */
final class LocalServer {

    /**
     * Maps an action to its reply: a body, or "HTTP " plus a status code; an action with no entry
     * gets "{}".
     */
    static final Map<String, String> REPLIES = new ConcurrentHashMap<>();
    static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    private static MockWebServer server;

    private LocalServer() {
    }

    static void start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                REQUESTS.add(request);
                // String.valueOf turns a missing action part into the key "null", because
                // ConcurrentHashMap.get throws on a null key.
                String reply = REPLIES.get(String.valueOf(part(request, "action")));
                // For "HTTP 500", substring(5) gives "500", so the reply has status 500 and no
                // body.
                return reply == null ? new MockResponse().setBody("{}")
                        : reply.startsWith("HTTP ") ? new MockResponse().setResponseCode(Integer.parseInt(reply.substring(5)))
                        : new MockResponse().setBody(reply);
            }
        });
        // Port 0 lets the OS choose a free port; server.url reads it back on the next line.
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty(HostUtils.HOST_PROPERTY, server.url("/").toString());
    }

    static void stop() throws IOException {
        System.clearProperty(HostUtils.HOST_PROPERTY);
        server.shutdown();
    }

    /**
     * The value of a form part of a multipart request, or null.
     */
    static String part(RecordedRequest request, String name) {
        // Matches the part's name header, skips further header lines up to the blank line, and
        // takes the value up to the next CRLF before a boundary; the dot excludes line breaks, so
        // a multi-line value gives null. clone leaves the body readable for later calls.
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--")
                .matcher(request.getBody().clone().readUtf8());
        return m.find() ? m.group(1) : null;
    }

    /**
     * Returns the earliest recorded request with this action, or null.
     */
    static RecordedRequest request(String action) {
        for (RecordedRequest r : REQUESTS) {
            if (action.equals(part(r, "action"))) return r;
        }
        return null;
    }

    static int count(String action) {
        int n = 0;
        for (RecordedRequest r : REQUESTS) {
            if (action.equals(part(r, "action"))) n++;
        }
        return n;
    }

    /**
     * Runs the main looper while waiting, as the app's main thread would.
     */
    static void await(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs the tasks already queued on the main looper, then the sleep gives background
            // threads time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
