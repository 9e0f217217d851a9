/*
 * Bridges A/B test data to Unity. Static methods called from Unity set the target object and the
 * logging level, push every A/B test map update to Unity as a message, and read or apply single
 * test groups through the shared manager.
 */
package com.meldenor.abtest.unity;

import androidx.annotation.NonNull;

import com.lorrafen.abtest.AbTestManager;
import com.lorrafen.abtest.log.AbTestLog;
import com.lorrafen.unity.UnityCallable;
import com.lorrafen.unity.UnityLog;
import com.lorrafen.unity.UnityMessage;
import com.lorrafen.unity.UnityParams;

import java.util.Map;
import java.util.logging.Level;

@SuppressWarnings("unused")
@UnityCallable
public final class AbTestPlugin {

    /**
     * Mutable target object name. AbTestInit replaces it when its params contain the unityObject
     * key, and it is read each time a message is sent.
     */
    private static String UNITY_OBJECT = "UnityAbTestPlugin";

    private AbTestPlugin() {
        //not allowed
    }

    @UnityCallable
    public static void AbTestInit(String params) {
        final UnityParams unityParams = UnityParams.parse(params, "couldn't parse init params");

        if (unityParams.has(Constants.UNITY_OBJECT)) {
            UNITY_OBJECT = unityParams.getString(Constants.UNITY_OBJECT);
        }
        if (unityParams.has(Constants.LOGS)) {
            // True enables all log output and false turns it off, for both the Unity logger and
            // the A/B test logger; a missing key leaves the levels unchanged.
            final Level level = unityParams.getBoolean(Constants.LOGS) ? Level.ALL : Level.OFF;
            UnityLog.setLogLevel(level);
            AbTestLog.setLogLevel(level);
        }

        // The target name and log levels are set before this subscription, so even the first
        // update goes to the configured object with the chosen logging.
        AbTestManager.getInstance().getAllAbTests()
                .doOnNext(abTests -> {
                    UnityMessage message = new UnityMessage(Constants.EABTestUpdated);
                    for (Map.Entry<String, String> entry : abTests.entrySet()) {
                        message.put(entry.getKey(), entry.getValue());
                    }
                    message.send(UNITY_OBJECT);
                })
                .subscribe();
    }

    @UnityCallable
    public static String GetAbTestGroup(@NonNull String abTest) {
        // Blocks the calling thread until the group stream emits, and returns "" if the stream
        // completes without a value.
        return AbTestManager.getInstance().getAbTestGroup(abTest).blockingFirst("");
    }

    @UnityCallable
    public static void ApplyAbGroup(@NonNull String abTest, @NonNull String abGroup) {
        AbTestManager.getInstance().applyAbGroup(abTest, abGroup);
    }

}
