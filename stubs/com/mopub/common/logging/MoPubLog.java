// Stand-in for the MoPub SDK's log switch (ad SDK, not rebuilt): keeps the level it is given.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { DEBUG, INFO, NONE }

    private static LogLevel level = LogLevel.INFO;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static LogLevel getLogLevel() {
        return level;
    }
}
