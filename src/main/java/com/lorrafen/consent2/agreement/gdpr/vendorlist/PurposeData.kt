/*
 * Parceled by hand: writeToParcel writes id and then the three strings, and createFromParcel reads
 * them back in that same order, so both must change together.
 */
package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable

/**
 * A purpose, special purpose or feature of the vendor list.
 */
data class PurposeData(
    val id: Int,
    val name: String,
    val description: String,
    val legalDescription: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(legalDescription)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PurposeData> {
        /**
         * readString may give null; orEmpty turns it into "" so the non-null properties hold.
         */
        override fun createFromParcel(parcel: Parcel) = PurposeData(
            parcel.readInt(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty()
        )

        override fun newArray(size: Int): Array<PurposeData?> = arrayOfNulls(size)
    }
}
