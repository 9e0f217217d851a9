/*
 * Wraps a Play Billing SkuDetails as a Parcelable by keeping its original JSON string and
 * rebuilding the parent from that string when unparcelled. On top of the parent's fields it adds a
 * validity check, a subscription test and a period code. It also gives prices as two-decimal
 * strings for a week, a month and a year. Every per-period price first goes through weeklyPrice,
 * which scales priceAmountMicros according to getPeriod.
 */
package com.lorrafen.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import org.json.JSONException
import java.util.Locale

/**
 * The JSON string is the only state written to the parcel, so it must be enough to rebuild every
 * parent field.
 */
class ProductInfo private constructor(private val originalJson: String) : SkuDetails(originalJson), Parcelable {

    @Throws(JSONException::class)
    constructor(skuDetails: SkuDetails) : this(skuDetails.originalJson)

    /**
     * A null string makes requireNotNull throw IllegalArgumentException, which CREATOR does not
     * catch.
     */
    private constructor(parcel: Parcel) : this(requireNotNull(parcel.readString()))

    override fun getOriginalJson(): String = originalJson

    /**
     * A product can be shown when it has an id, a price and a currency.
     */
    fun isValid(): Boolean = sku.isNotEmpty() && priceAmountMicros > 0 && priceCurrencyCode.isNotEmpty()

    fun isSubscription(): Boolean = type == BillingClient.SkuType.SUBS

    /**
     * 101 for a month, 102 for a year, 100 (a week) otherwise.
     */
    fun getPeriod(): Int = when (subscriptionPeriod) {
        "P1M" -> PERIOD_MONTH
        "P1Y" -> PERIOD_YEAR
        else -> PERIOD_WEEK
    }

    /**
     * Micros become units, so 4_990_000 gives 4.99.
     */
    fun getPrice(): Double = priceAmountMicros / 1_000_000.0

    fun getCurrency(): String = priceCurrencyCode

    fun getWeeklyPrice(): String = format(weeklyPrice())

    /**
     * A yearly price of 52.00 gives a weekly price of 1.0, then 1.0 * 52 / 12 = 4.333, which
     * formats as "4.33".
     */
    fun getMonthlyPrice(): String = format(weeklyPrice() * WEEKS_IN_YEAR / 12)

    fun getAnnualPrice(): String = format(weeklyPrice() * WEEKS_IN_YEAR)

    private fun weeklyPrice(): Double = when (getPeriod()) {
        // A monthly price of 4.99 gives 4.99 * 12 / 52 ≈ 1.1515 per week.
        PERIOD_MONTH -> getPrice() * 12 / WEEKS_IN_YEAR
        PERIOD_YEAR -> getPrice() / WEEKS_IN_YEAR
        else -> getPrice()
    }

    /**
     * Locale.US keeps "." as the decimal separator whatever the device locale is, and the value is
     * rounded to two places.
     */
    private fun format(price: Double): String = String.format(Locale.US, "%.2f", price)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(originalJson)
    }

    companion object {
        /**
         * getPeriod returns these codes, and any period other than P1M or P1Y, including P3M or an
         * empty value, falls to PERIOD_WEEK.
         */
        private const val PERIOD_WEEK = 100
        private const val PERIOD_MONTH = 101
        private const val PERIOD_YEAR = 102
        private const val WEEKS_IN_YEAR = 52

        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> = object : Parcelable.Creator<ProductInfo> {
            // A JSONException yields null instead of a product, so callers reading from a parcel
            // must handle a null entry.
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
