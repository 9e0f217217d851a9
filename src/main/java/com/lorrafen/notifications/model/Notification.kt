/*
 * Carries one notification's scheduling and display data (timing, identifiers, type, priority,
 * texts, and optional reward, sound and icon resource names) and makes it Parcelable.
 * writeToParcel writes the eleven fields in constructor order, and createFromParcel must read them
 * back in exactly that order.
 */
package com.lorrafen.notifications.model

import android.os.Parcel
import android.os.Parcelable

/**
 * POJO class with notification data.
 */
data class Notification(val timestamp: Long,
                        val id: String,
                        val name: String,
                        val delayInMinutes: Int,
                        val type: Int,
                        val priority: Int,
                        val title: String,
                        val text: String,
                        val rewardId: String?,
                        val soundResourceName: String?,
                        val largeIconResourceName: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(delayInMinutes)
        parcel.writeInt(type)
        parcel.writeInt(priority)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(rewardId)
        parcel.writeString(soundResourceName)
        parcel.writeString(largeIconResourceName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Notification> {
        /**
         * The four required strings are asserted with !!, so a null there throws
         * NullPointerException; the last three stay nullable and may come back as null.
         */
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}
