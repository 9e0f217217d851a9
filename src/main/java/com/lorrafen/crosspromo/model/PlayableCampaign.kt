/*
 * Cross-promo campaign whose content is loaded from campaignUrl, implementing both HtmlCampaign
 * and UrlHolder. It is parcelled by hand, and the write order must mirror the read order in
 * ParcelCreator. Its field order is not the same as DialogCampaign's.
 */
package com.lorrafen.crosspromo.model

import android.os.Parcel
import android.os.Parcelable

data class PlayableCampaign(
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
) : HtmlCampaign, UrlHolder {
    /**
     * resolvedUrl is set once from campaignUrl at construction and is not parcelled, because
     * unparcelling rebuilds it through the constructor.
     */
    override val resolvedUrl: String = campaignUrl

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeString(id)
        parcel.writeInt(interval)
        parcel.writeInt(count)
        parcel.writeString(appPackageName)
        parcel.writeString(clickUrl)
        parcel.writeString(impressionUrl)
        parcel.writeInt(if (isRewarded) 1 else 0)
        // campaignUrl is written before closeTimerSeconds to match the constructor order, unlike
        // DialogCampaign, where the timer follows isRewarded.
        parcel.writeString(campaignUrl)
        parcel.writeLong(closeTimerSeconds)
    }

    class ParcelCreator : Parcelable.Creator<PlayableCampaign> {
        override fun createFromParcel(parcel: Parcel): PlayableCampaign {
            // Reads follow the write order exactly, and a null string makes the !! throw
            // NullPointerException.
            return PlayableCampaign(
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

        override fun newArray(size: Int): Array<PlayableCampaign?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayableCampaign> = ParcelCreator()
    }
}
