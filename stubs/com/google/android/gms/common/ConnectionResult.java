// Stand-in for Google Play services' ConnectionResult codes (not served by Maven Central).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;
    public static final int API_UNAVAILABLE = 16;
    public static final int RESTRICTED_PROFILE = 20;
}
