package com.lorrafen.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SkuDetails
import org.json.JSONException

/**
 * The raw SKU JSON is the only state written to a Parcel, and it rebuilds the SkuDetails on read.
 */
class ProductInfo private constructor(private val originalJson: String) : SkuDetails(originalJson), Parcelable {

    @Throws(JSONException::class)
    constructor(skuDetails: SkuDetails) : this(skuDetails.originalJson)

    /**
     * A null string fails requireNotNull with IllegalArgumentException, which CREATOR does not
     * catch.
     */
    private constructor(parcel: Parcel) : this(requireNotNull(parcel.readString()))

    override fun getOriginalJson(): String = originalJson

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(originalJson)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ProductInfo> = object : Creator<ProductInfo> {
            // Malformed JSON yields null here instead of throwing.
            override fun createFromParcel(parcel: Parcel): ProductInfo? {
                return try {
                    ProductInfo(parcel)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            }

            override fun newArray(i: Int): Array<ProductInfo?> = arrayOfNulls(i)
        }
    }
}
