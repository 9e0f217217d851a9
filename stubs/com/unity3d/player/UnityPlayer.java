// Stand-in for the Unity engine's player (the engine is not rebuilt here): a plain view that the
// launcher shows, the current activity, and UnitySendMessage, which logs each message under the tag
// "Unity" so that a run or a test can read what the game would have been sent.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) currentActivity = (Activity) context;
    }

    /** Quits the engine when its activity goes; the stand-in has no engine to quit. */
    public void destroy() {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
