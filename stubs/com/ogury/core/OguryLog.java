// Stand-in for the Ogury SDK (ad SDK, not rebuilt): the SDK's log level.
package com.ogury.core;

public final class OguryLog {
    public enum Level { DEBUG, ERROR }

    private static volatile Level sLevel = Level.ERROR;

    public static void enable(Level level) {
        sLevel = level;
    }
}
