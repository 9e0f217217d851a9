/*
 * Holds one web campaign's settings as an immutable data class and makes it Parcelable so it can
 * be passed in a Bundle or Intent. writeToParcel and CREATOR.createFromParcel must handle the ten
 * fields in the same order and with the same types, or the read-back object gets shifted values.
 */
package com.lorrafen.crosspromo.model

import android.os.Parcel
import android.os.Parcelable

/**
 * POJO with web campaign data.
 */
data class WebCampaign(
    override val start: Int,
    override val id: String,
    override val interval: Int,
    override val count: Int,
    override val appPackageName: String,
    override val clickUrl: String,
    override val impressionUrl: String,
    override val isRewarded: Boolean,
    override val campaignUrl: String,
    override val closeTimerSeconds: Long
) : Parcelable, HtmlCampaign {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeString(id)
        parcel.writeInt(interval)
        parcel.writeInt(count)
        parcel.writeString(appPackageName)
        parcel.writeString(clickUrl)
        parcel.writeString(impressionUrl)
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (isRewarded) 1 else 0)
        parcel.writeString(campaignUrl)
        parcel.writeLong(closeTimerSeconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebCampaign> {
        override fun createFromParcel(parcel: Parcel): WebCampaign {
            // Reads fields in exactly the write order; each string is asserted with !!, so a
            // parcel carrying a null string throws NullPointerException here.
            return WebCampaign(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<WebCampaign?> {
            return arrayOfNulls(size)
        }
    }
}
