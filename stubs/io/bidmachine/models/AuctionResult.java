// Stand-in for the BidMachine SDK (ad SDK, not rebuilt): the result of an auction.
package io.bidmachine.models;

public interface AuctionResult {
    String getCreativeId();
}
