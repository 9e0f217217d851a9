package com.lorrafen.core_tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ContextWrapper;

import com.crashlytics.android.Crashlytics;
import com.lorrafen.consent.Consent;
import com.lorrafen.stability.signal.SignalHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The signal handler: a fatal signal in a process that installed the stability module's signal handler
 * leaves the signal's name in the report file, and the next start reports it to Crashlytics once
 * the config turns the handler on. (A class of its own: a second start in StabilityTest's JVM
 * would meet the first start's module singletons.)
 */
@RunWith(RobolectricTestRunner.class)
public class SignalHandlerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.REPLIES.put("config", "{\"stability\":{\"signal_handler\":{\"enabled\":true}}}");
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LocalServer.stop();
    }

    @Test
    public void fatalSignalIsReportedOnNextStart() throws Exception {
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        File report = new File(filesDir, "signal_report");
        // An earlier run crashes on the signal; its JVM inherits libjsig (LD_PRELOAD) from this one.
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), CrashingRun.class.getName(), filesDir.getPath())
                .redirectErrorStream(true).start();
        String output = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The signal ended that run as before, after the handler wrote its name.
        assertEquals(output, 128 + 5, run.waitFor());
        assertEquals("SIGTRAP", new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));

        // This start: the user accepts the terms, the config comes and turns the handler on, which
        // reports the signal before installing itself.
        Consent.getInstance().setConsentGranted(101);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        Robolectric.buildActivity(Activity.class).setup();
        LocalServer.await(() -> ShadowLog.getLogsForTag(Crashlytics.TAG).stream().anyMatch(item ->
                item.throwable != null && "SIGTRAP".equals(item.throwable.getMessage())), 10000);
        assertFalse(report.exists());
    }

    /**
     * The earlier run: installs the handler through SignalHandler as Stability does, then sends
     * itself signal 5 as NonoUnityUtils.CrashMe does.
     */
    public static final class CrashingRun {
        public static void main(String[] args) throws Exception {
            File filesDir = new File(args[0]);
            new SignalHandler(new ContextWrapper(null) {
                @Override
                public File getFilesDir() {
                    return filesDir;
                }
            }).setHandler();
            new ProcessBuilder("sh", "-c", "kill -5 " + ProcessHandle.current().pid()).start().waitFor();
            Thread.sleep(10000);
        }
    }
}
