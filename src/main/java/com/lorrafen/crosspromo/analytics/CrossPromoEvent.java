/*
 * Names the cross-promo analytics events that the logger sends as event identifiers.
 */
package com.lorrafen.crosspromo.analytics;

enum CrossPromoEvent {
    ad_crosspromo_requested,
    ad_crosspromo_show,
    ad_crosspromo_click,
    ad_crosspromo_close,
    ad_crosspromo_missclick,
    ad_crosspromo_trackStatus;
}
