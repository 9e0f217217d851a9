/*
 * Forwards each VendorListState to PartnerRow and returns its pair through l30.f.
 */
package consent

import app.consent.vendorlist.VendorListState

class SingleAdapter(val mapper: PartnerRow) : l30.f<VendorListState, Pair<*, *>> {
  override fun apply(state: VendorListState): Pair<*, *> = mapper.invoke(state)
}
