package consent

import vendorlistresult.VendorListEmpty
import vendorlistresult.VendorListResult

class ErrorToDefaultMapper : l30.f<Throwable, VendorListResult> {
  override fun apply(it: Throwable): VendorListResult = VendorListEmpty
}
