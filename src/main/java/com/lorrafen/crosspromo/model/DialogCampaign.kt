/*
 * Immutable dialog-style cross-promo campaign that holds the shared CampaignInfo fields plus a
 * title, a message and two button labels, and is made Parcelable by hand. A Parcel stores values
 * by position, with no names, so writeToParcel and ParcelCreator.createFromParcel must list the
 * same fields in the same order and with the same types. Adding or reordering a field means
 * changing both places together. CREATOR exposes the creator for Android's Parcelable lookup.
 */
package com.lorrafen.crosspromo.model

import android.os.Parcel
import android.os.Parcelable

data class DialogCampaign(
    override val start: Int,
    override val id: String,
    override val interval: Int,
    override val count: Int,
    override val appPackageName: String,
    override val clickUrl: String,
    override val impressionUrl: String,
    override val isRewarded: Boolean = false,
    override val closeTimerSeconds: Long = 0,
    val title: String,
    val message: String,
    val closeButtonText: String,
    val actionButtonText: String
) : CampaignInfo {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeString(id)
        parcel.writeInt(interval)
        parcel.writeInt(count)
        parcel.writeString(appPackageName)
        parcel.writeString(clickUrl)
        parcel.writeString(impressionUrl)
        // The Boolean is stored as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isRewarded) 1 else 0)
        parcel.writeLong(closeTimerSeconds)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(closeButtonText)
        parcel.writeString(actionButtonText)
    }

    class ParcelCreator : Parcelable.Creator<DialogCampaign> {
        /**
         * Each readString()!! throws NullPointerException on a null string. The writer only writes
         * non-null properties, so this can happen only with a parcel written elsewhere.
         */
        override fun createFromParcel(parcel: Parcel): DialogCampaign {
            // Arguments are positional and follow the write order, including isRewarded and
            // closeTimerSeconds, which come before title even though they have defaults.
            return DialogCampaign(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DialogCampaign?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogCampaign> = ParcelCreator()
    }
}
