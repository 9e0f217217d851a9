/*
 * Two unrelated static helpers: one folds a Dp's hash into a running hash, the other builds a
 * BillingResult from a response code and debug message.
 */
package androidx.compose.foundation;

import androidx.compose.ui.unit.Dp;

import com.android.billingclient.api.BillingResult;

public final class BillingHelper {
    public static final int combinedHash(float dp, int hash, int multiplier) {
        // The Dp hash is added before multiplying, so a Dp hash of 5, hash 2 and multiplier 31
        // give (5 + 2) * 31 = 217.
        return (Dp.hashCode_impl(dp) + hash) * multiplier;
    }

    public static BillingResult buildBillingResult(int responseCode, String debugMessage) {
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(responseCode);
        newBuilder.setDebugMessage(debugMessage);
        return newBuilder.build();
    }
}
