package com.lorrafen.ads.bid.analytics

/** One bid request of an auction, as the attempt serializer writes it. */
data class BidAttempt(
    val adgroupName: String,
    val adunitName: String,
    val start: Long,
    val delta: Long,
    val successful: Boolean,
    val cpm: Double
)
