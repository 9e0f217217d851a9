/*
 * Wraps every VendorListData unchanged in Some, so the result is never an empty Option.
 */
package consent

import util.Option
import util.Some
import app.consent.vendorlist.VendorListData

class ConsentInfoMapper : Function1<VendorListData, Option<VendorListData>> {
    override fun invoke(it: VendorListData): Option<VendorListData> = Some(it)
}
