/*
 * Adapts ConsentInfoMapper to the RxJava Function interface, so the vendor-list observable can map
 * each item into an Option.
 */
package consent

import io.reactivex.rxjava3.functions.Function as f
import util.Option
import app.consent.vendorlist.VendorListData

class ConsentInfoFunction(private val mapper: ConsentInfoMapper) : f<VendorListData, Option<VendorListData>> {
    override fun apply(p0: VendorListData): Option<VendorListData> {
        return mapper.invoke(p0)
    }

}
