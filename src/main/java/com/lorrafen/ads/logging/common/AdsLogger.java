/*
 * Sets the level of the java.util.logging logger named for the ads package; child loggers with no
 * level of their own inherit it.
 */
package com.lorrafen.ads.logging.common;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Level of the ads module's loggers. */
public final class AdsLogger {
    private static final Logger LOGGER = Logger.getLogger("com.lorrafen.ads");

    private AdsLogger() {
    }

    public static void setLevel(Level level) {
        LOGGER.setLevel(level);
    }
}
