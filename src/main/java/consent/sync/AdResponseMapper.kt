/*
 * Wraps one untyped source and casts it on each call. apply runs a StateFunction, get_2 reads from
 * an ad response, and timeUsToTargetTime maps a time in microseconds to a FLAC sample number for
 * binary-search seeking.
 */
package consent.sync

import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import io.bidmachine.AdResponse

class AdResponseMapper(@JvmField val source: Any?) : l30.f<Any, Any>,
    BinarySearchSeeker.SeekTimestampConverter,
    b20.b_2<Any> {
    override fun apply(p0: Any): Any = (source as StateFunction).invoke(p0) as Unit
    override fun get_2(): Any = AdResponse.b(source as AdResponse)
    override fun timeUsToTargetTime(timeUs: Long): Long = (source as FlacStreamMetadata).getSampleNumber(timeUs)
}
