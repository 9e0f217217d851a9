/*
 * Key names read from Unity init params, and the update event name sent back.
 */
package com.meldenor.abtest.unity;

final class Constants {

    static final String UNITY_OBJECT = "unityObject";
    static final String LOGS = "logs";

    static final String EABTestUpdated = "EABTestUpdated";

    private Constants() {
        //not allowed
    }
}
