// Stand-in for Google Play Billing's PurchaseHistoryResponseListener (old 1.x API).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList);
}
