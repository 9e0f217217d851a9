package com.lorrafen.modules.logging.common;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Level of the modules' loggers (everything under com.lorrafen). */
public final class ModulesLog {
    private static final Logger LOGGER = Logger.getLogger("com.lorrafen");

    private ModulesLog() {
    }

    public static void setLevel(Level level) {
        LOGGER.setLevel(level);
    }
}
