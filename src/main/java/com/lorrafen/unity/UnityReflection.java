/*
 * Looks up UnityPlayer.UnitySendMessage(String, String, String) by name on each call and invokes
 * it as a static method; when the engine class or method is absent, the reflective exception goes
 * to the caller.
 */
package com.lorrafen.unity;

import java.lang.reflect.Method;

/** Calls UnityPlayer.UnitySendMessage by reflection, so plug-ins build without the engine. */
public final class UnityReflection {
    private UnityReflection() {
    }

    public static void sendMessage(String gameObject, String method, String message) throws ReflectiveOperationException {
        Method send = Class.forName("com.unity3d.player.UnityPlayer")
                .getMethod("UnitySendMessage", String.class, String.class, String.class);
        send.invoke(null, gameObject, method, message);
    }
}
