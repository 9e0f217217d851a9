package com.lorrafen.ads.purchase;

/**
 * Result of a purchase check: the server's verdict, or FAILED when it gave none.
 */
public enum PurchaseState {
    VALID,
    INVALID,
    FAILED
}
