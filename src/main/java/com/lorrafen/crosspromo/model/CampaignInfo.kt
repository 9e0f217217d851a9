package com.lorrafen.crosspromo.model

import android.os.Parcelable

/**
 * Shared fields of every campaign. Each implementation parcels them plus its own fields in one
 * fixed order.
 */
interface CampaignInfo : Parcelable {

    val start: Int

    val id: String

    val interval: Int

    val count: Int

    /**
     * Application package name
     */
    val appPackageName: String

    /**
     * Click url.
     */
    val clickUrl: String

    /**
     * Impression url.
     */
    val impressionUrl: String

    /**
     * Indicates that campaign require to be shown as rewarded
     */
    val isRewarded: Boolean

    /**
     * Amount of the seconds need to distribute to the close button in campaign
     */
    val closeTimerSeconds: Long
}
