package com.lorrafen.nonogram;

import com.lorrafen.unity.UnityParams;
import com.unity3d.player.UnityPlayer;

/**
 * A reply that Unity asked for: its JSON names the game object ("unityObject") and the method
 * ("method") that send() calls with the answer.
 */
public class ReplyCallback {
    private final String gameObject;
    private final String method;

    public ReplyCallback(String replyJson) {
        UnityParams params = UnityParams.parse(replyJson, "couldn't parse reply params");
        gameObject = params.has("unityObject") ? params.getString("unityObject") : "";
        method = params.has("method") ? params.getString("method") : "";
    }

    public void send(String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
