/*
 * Turns an integer billing response code into a readable message, for codes -2 through 8, with a
 * fallback for any other code.
 */
package com.lorrafen.billing.entity;

import androidx.annotation.NonNull;

/**
 * Describes a billing response code.
 */
public class BillingResponseMapper {

    private BillingResponseMapper() {
        //No instance
    }

    @NonNull
    public static String getMessage(int code) {
        // Each case maps exactly one code; for example, getMessage(7) returns the already-owned
        // message.
        switch (code) {
            case -2:
                return "Requested feature is not supported by Play Store on the current device";
            case -1:
                return "Play Store service is not connected now";
            case 0:
                return "Success";
            case 1:
                return "User pressed back or canceled a dialog";
            case 2:
                return "Network connection is down";
            case 3:
                return "Billing API version is not supported for the type requested";
            case 4:
                return "Requested product is not available for purchase";
            case 5:
                return "Invalid arguments provided to the API";
            case 6:
                return "Fatal error during the API action";
            case 7:
                return "Failure to purchase since item is already owned";
            case 8:
                return "Failure to consume since item is not owned";
            default:
                // Codes outside the cases still get a message that carries the number, so
                // getMessage(9) returns "Unknown response code 9".
                return "Unknown response code " + code;
        }
    }
}
