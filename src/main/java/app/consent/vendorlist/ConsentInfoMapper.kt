/*
 * Builds and migrates VendorListState, a set of per-purpose and per-vendor consent bitsets indexed
 * by id and sized by the highest purpose or vendor id in VendorListData. load and reset both go
 * through createInitialInfo, one with everything granted and one with only a baseline. refresh
 * either migrates a previous state through applyUpdate or builds a new one. In fresh states
 * disclosedVendors marks every listed vendor, while migration copies old bits only for vendors
 * still listed.
 */
package app.consent.vendorlist

import consent.ConsentState
import java.util.logging.Level
import logs.AppLogs
import utils.BitSetView
import utils.VendorBitSet

internal object ConsentInfoMapper : VendorListRepository {

    /**
     * Fully granted state: all ALL_PURPOSE_IDS and LEG_INT_PURPOSE_IDS bits are set, vendors gets
     * collectNoConsentPurposeIds, vendorsLIConsent gets collectFeatureIds, and every listed vendor
     * is disclosed.
     */
    override fun load(vendorListData: VendorListData): VendorListState {
        return createInitialInfo(
            vendorListData = vendorListData,
            purposesConsent = true,
            purposesLIConsent = true,
            vendorsConsent = true,
            disclosedVendorsConsent = true
        )
    }

    /**
     * Baseline state: both purpose bitsets and vendorsLIConsent are empty. vendors still gets
     * specialPurposeIds and every listed vendor is still disclosed, because createInitialInfo
     * always selects the vendors bitset and fills disclosedVendors.
     */
    override fun reset(vendorListData: VendorListData): VendorListState {
        return createInitialInfo(
            vendorListData = vendorListData,
            purposesConsent = false,
            purposesLIConsent = false,
            vendorsConsent = false,
            disclosedVendorsConsent = false
        )
    }

    /**
     * With a previous state, it migrates that state as PARTIAL and then overwrites two fields:
     * purposesConsent becomes empty and vendors holds only specialPurposeIds. The versions,
     * vendorsLIConsent, purposesLIConsent and disclosedVendors come from applyUpdate. Without a
     * previous state, it builds empty purposesConsent, LEG_INT_PURPOSE_IDS in purposesLIConsent,
     * feature ids in vendorsLIConsent and marks all vendors disclosed.
     */
    override fun refresh(
        vendorListData: VendorListData,
        prevVendorListState: VendorListState?
    ): VendorListState {
        val purposeCount = vendorListData.purposes.maxPurposeId()
        val vendorCount = vendorListData.vendors.maxVendorId()

        return prevVendorListState?.let { prevInfo ->
            applyUpdate(ConsentState.PARTIAL, prevInfo, vendorListData).copy(
                purposesConsent = createBitSet(
                    capacity = purposeCount,
                ),
                vendors = createBitSet(
                    capacity = vendorCount,
                    isSelected = true,
                    selectedIds = vendorListData.vendors.specialPurposeIds()
                )
            )
        } ?: VendorListState(
            specificationVersion = vendorListData.specificationVersion,
            vendorListVersion = vendorListData.version,
            purposesConsent = createBitSet(
                capacity = purposeCount,
            ),
            vendorsLIConsent = createBitSet(
                capacity = vendorCount,
                isSelected = true,
                selectedIds = vendorListData.vendors.collectFeatureIds()
            ),
            purposesLIConsent = createBitSet(
                capacity = purposeCount,
                isSelected = true,
                selectedIds = AppUtils.LEG_INT_PURPOSE_IDS
            ),
            disclosedVendors = VendorBitSet(vendorCount).also { bitSet ->
                vendorListData.vendors.forEach { vendorData ->
                    bitSet[vendorData.id] = true
                }
            },
            vendors = createBitSet(
                capacity = vendorCount,
                isSelected = true,
                selectedIds = vendorListData.vendors.specialPurposeIds()
            )
        )
    }

    /**
     * Carries consent onto newVendorListData. Under REJECTED every vendors and vendorsLIConsent
     * bit is left cleared. Under any other state a vendor bit survives only if it was already set,
     * so migration never grants a vendor that was not granted before. disclosedVendors always goes
     * through copyDisclosedVendors.
     */
    override fun applyUpdate(
        state: ConsentState,
        oldInfo: VendorListState,
        newVendorListData: VendorListData
    ): VendorListState {
        val prevPurposesConsent = oldInfo.purposesConsent
        val prevPurposesLIConsent = oldInfo.purposesLIConsent
        val prevVendorsBitSet = oldInfo.vendors
        val prevDisclosedVendors = oldInfo.disclosedVendors
        val prevVendorsLIConsentBitSet = oldInfo.vendorsLIConsent
        val vendorList = newVendorListData.vendors
        val specificationVersion = oldInfo.specificationVersion

        val purposeWithoutConsent = vendorList.collectNoConsentPurposeIds()
        val vendorsFeatureId = vendorList.collectFeatureIds()

        val maxVendorId = vendorList.maxVendorId()
        val newVendorsBitSet: VendorBitSet
        val newVendorsLIBitSet: VendorBitSet

        // The check reads oldInfo, not the new data, so a version-3 state keeps its old
        // specificationVersion and purpose bitsets even if the new list reports a different
        // specification.
        if (specificationVersion == 3) {
            // Same specification: purposes are kept, only vendor bits are migrated
            newVendorsBitSet = VendorBitSet(maxVendorId)
            newVendorsLIBitSet = VendorBitSet(maxVendorId)

            if (state != ConsentState.REJECTED) {
                vendorList.forEach vendor@{
                    // A vendor whose id lies past the old bitset's length gets no bits. For
                    // example, with old length 100, vendor 120 stays false in both new bitsets.
                    if (it.id > prevVendorsBitSet.length) return@vendor
                    // Consent is kept only if the id is in collectNoConsentPurposeIds, the old bit
                    // was set, and the vendor has a purpose still set in the old purposesConsent
                    // or is in specialPurposeIds. Example: vendor 5 has its old bit set and is in
                    // that set, but its only purpose 2 is unset and it is not special, so it gets
                    // false.
                    val previousConsentAvailable = purposeWithoutConsent.contains(it.id)
                            && prevVendorsBitSet[it.id]
                    newVendorsBitSet[it.id] = previousConsentAvailable
                            && (it.purposes.any { purpose -> prevPurposesConsent[purpose.id] }
                            || vendorList.specialPurposeIds().contains(it.id))

                    // The LI bit needs the id in collectFeatureIds, the old LI bit set, and at
                    // least one legIntPurposes entry set in the old purposesLIConsent.
                    val previousLIConsentAvailable = vendorsFeatureId.contains(it.id)
                            && prevVendorsLIConsentBitSet[it.id]
                    newVendorsLIBitSet[it.id] = previousLIConsentAvailable
                            && it.legIntPurposes.any { purpose -> prevPurposesLIConsent[purpose.id] }
                }
            }

            AppLogs.adLogger.log(Level.CONFIG) {
                "[Migrate] vendorList ${oldInfo.vendorListVersion} -> ${newVendorListData.version}"
            }
            val newDisclosedVendors = copyDisclosedVendors(prevDisclosedVendors, vendorList, maxVendorId)
            AppLogs.adLogger.log(Level.CONFIG) {
                "[Migrate] disclosedVendors $prevDisclosedVendors -> $newDisclosedVendors"
            }
            return oldInfo.copy(
                vendorListVersion = newVendorListData.version,
                vendors = newVendorsBitSet,
                disclosedVendors = newDisclosedVendors,
                vendorsLIConsent = newVendorsLIBitSet
            )
        } else {
            newVendorsBitSet = VendorBitSet(maxVendorId)
            newVendorsLIBitSet = VendorBitSet(maxVendorId)
            // Purpose bitsets are resized to the new list's highest purpose id, and only
            // ALL_PURPOSE_IDS and LEG_INT_PURPOSE_IDS are written into them.
            val newPurposesCapacity = newVendorListData.purposes.maxPurposeId()
            val newPurposesConsentBitSet = createBitSet(
                capacity = newPurposesCapacity,
            )
            val newPurposesLIBitSet = createBitSet(
                capacity = newPurposesCapacity,
            )
            // ACCEPTED sets every listed purpose, while PARTIAL and REJECTED copy each old bit, so
            // they never add a purpose. Example: an unset purpose 3 stays unset unless the state
            // is ACCEPTED.
            val purposeUpdated = state == ConsentState.ACCEPTED
            AppUtils.ALL_PURPOSE_IDS.forEach {
                newPurposesConsentBitSet[it] = purposeUpdated || prevPurposesConsent[it]
            }
            AppUtils.LEG_INT_PURPOSE_IDS.forEach {
                newPurposesLIBitSet[it] = purposeUpdated || prevPurposesLIConsent[it]
            }

            if (state != ConsentState.REJECTED) {
                vendorList.forEach vendor@{
                    if (it.id > prevVendorsBitSet.length) return@vendor
                    // Same vendor rules as in the version-3 branch, but purposes are checked
                    // against the newly built bitsets, so an ACCEPTED migration can keep a
                    // previously set vendor whose old purposes were all unset.
                    val previousConsentAvailable = purposeWithoutConsent.contains(it.id)
                            && prevVendorsBitSet[it.id]
                    newVendorsBitSet[it.id] = previousConsentAvailable
                            && (it.purposes.any { purpose -> newPurposesConsentBitSet[purpose.id] }
                            || vendorList.specialPurposeIds().contains(it.id))

                    val previousLIConsentAvailable = vendorsFeatureId.contains(it.id)
                            && prevVendorsLIConsentBitSet[it.id]
                    newVendorsLIBitSet[it.id] = previousLIConsentAvailable
                            && it.legIntPurposes.any { purpose -> newPurposesLIBitSet[purpose.id] }
                }
            }

            AppLogs.adLogger.log(Level.CONFIG) {
                "[Migrate] specification $specificationVersion -> ${newVendorListData.specificationVersion}"
            }
            AppLogs.adLogger.log(Level.CONFIG) {
                "[Migrate] purposes $prevPurposesConsent -> $newPurposesConsentBitSet"
            }
            AppLogs.adLogger.log(Level.CONFIG) {
                "[Migrate] legInt $prevPurposesLIConsent -> $newPurposesLIBitSet"
            }
            val newDisclosedVendors = copyDisclosedVendors(prevDisclosedVendors, vendorList, maxVendorId)
            AppLogs.adLogger.log(Level.CONFIG) {
                "[Migrate] disclosedVendors $prevDisclosedVendors -> $newDisclosedVendors"
            }
            return VendorListState(
                specificationVersion = newVendorListData.specificationVersion,
                vendorListVersion = newVendorListData.version,
                purposesConsent = newPurposesConsentBitSet,
                vendors = newVendorsBitSet,
                vendorsLIConsent = newVendorsLIBitSet,
                purposesLIConsent = newPurposesLIBitSet,
                disclosedVendors = newDisclosedVendors
            )
        }
    }

    /**
     * Returns null when the old state had no disclosure bitset. Otherwise it builds an empty
     * bitset of capacity and copies the old bit for each vendor in the new list. Vendors no longer
     * listed are dropped, and ids past the old length stay unset.
     */
    fun copyDisclosedVendors(
        disclosedVendors: BitSetView?,
        vendors: List<VendorData>,
        capacity: Int
    ): VendorBitSet? {
        if (disclosedVendors == null) return null
        return createBitSet(capacity).also { newDisclosedVendors ->
            vendors.forEach {
                if (it.id <= disclosedVendors.length) {
                    newDisclosedVendors[it.id] = disclosedVendors[it.id]
                }
            }
        }
    }

    /**
     * Shared builder for load and reset. purposesConsent and purposesLIConsent follow their flags,
     * and the flag named disclosedVendorsConsent decides vendorsLIConsent. vendorsConsent only
     * switches vendors between collectNoConsentPurposeIds and specialPurposeIds.
     */
    private fun createInitialInfo(
        vendorListData: VendorListData,
        purposesConsent: Boolean,
        purposesLIConsent: Boolean,
        vendorsConsent: Boolean,
        disclosedVendorsConsent: Boolean
    ): VendorListState {
        val purposeCount = vendorListData.purposes.maxPurposeId()
        val vendorCount = vendorListData.vendors.maxVendorId()
        val vendors = vendorListData.vendors
        val specificationVersion = vendorListData.specificationVersion
        val vendorListVersion = vendorListData.version
        return VendorListState(
            specificationVersion = specificationVersion,
            vendorListVersion = vendorListVersion,
            purposesConsent = createBitSet(
                capacity = purposeCount,
                isSelected = purposesConsent,
                selectedIds = AppUtils.ALL_PURPOSE_IDS
            ),
            purposesLIConsent = createBitSet(
                capacity = purposeCount,
                isSelected = purposesLIConsent,
                selectedIds = AppUtils.LEG_INT_PURPOSE_IDS
            ),
            vendors = createBitSet(
                capacity = vendorCount,
                isSelected = true,
                selectedIds = if (vendorsConsent) vendors.collectNoConsentPurposeIds() else vendors.specialPurposeIds()
            ),
            disclosedVendors = VendorBitSet(vendorCount).also { bitSet ->
                vendors.forEach { vendorData ->
                    bitSet[vendorData.id] = true
                }
            },
            vendorsLIConsent = createBitSet(
                capacity = vendorCount,
                isSelected = disclosedVendorsConsent,
                selectedIds = vendors.collectFeatureIds()
            )
        )
    }

    /**
     * Returns an empty bitset of capacity unless isSelected is true. In that case it sets each id
     * in selectedIds. Example: capacity 4 with ids {2, 7} logs a warning for 7, then sets bits 2
     * and 7.
     */
    private fun createBitSet(capacity: Int, isSelected: Boolean = false, selectedIds: Set<Number>? = null): VendorBitSet {
        return if (isSelected) {
            // Without explicit ids every id from 1 to capacity is selected
            VendorBitSet(capacity)
                .also { bitSet ->
                    selectedIds?.forEach { id ->
                        if (id.toInt() > capacity) {
                            // This only logs, and the write below still runs for the out-of-range
                            // id.
                            AppLogs.adLogger.log(Level.WARNING) {
                                "Can't create EasyBitSet with id=${id.toInt()} selected, maxId=$capacity"
                            }
                        }
                        bitSet[id.toInt()] = true
                    } ?: (1..capacity).forEach { bitSet[it] = true }
                }
        } else {
            VendorBitSet(capacity)
        }
    }
}
