/*
 * Maps every Throwable to VendorListEmpty and discards the error, so a failure becomes an empty
 * vendor list result.
 */
package consent

import vendorlistresult.VendorListEmpty
import vendorlistresult.VendorListResult

class ErrorToDefaultMapper : io.reactivex.rxjava3.functions.Function<Throwable, VendorListResult> {
  override fun apply(it: Throwable): VendorListResult = VendorListEmpty
}
