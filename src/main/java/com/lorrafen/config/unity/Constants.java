package com.lorrafen.config.unity;

final class Constants {

    /**
     * Key in the init params that overrides the target Unity object name.
     */
    static final String UNITY_OBJECT = "unityObject";
    static final String LOGS = "logs";

    /**
     * Message name Unity receives with each config; its one field holds the config's
     * extended_params as a JSON string.
     */
    static final String EConfigUpdated = "EConfigUpdated";
    static final String EXTENDED_PARAMS = "extended_params";

    private Constants() {
        //not allowed
    }
}
