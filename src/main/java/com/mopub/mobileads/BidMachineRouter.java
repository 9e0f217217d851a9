package com.mopub.mobileads;

import io.bidmachine.models.AuctionResult;

import java.util.Map;

public class BidMachineRouter {

    /**
     * Puts the creative id of the auction result into the given extras.
     */
    static void putCreativeId(AuctionResult auctionResult, Map<String, String> serverExtras) {
        // Nothing is written when either the auction result or the extras map is null.
        if (auctionResult == null) {
            return;
        }
        if (serverExtras != null) {
            serverExtras.put("nwkCreativeId", auctionResult.getCreativeId());
        }
    }
}
