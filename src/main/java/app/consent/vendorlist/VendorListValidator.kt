package app.consent.vendorlist

import java.util.logging.Level
import logs.AppLogs

class VendorListValidator(
    val provider : VendorListProviderImpl,
    val forceLoadLastCache : Boolean
) : Function1<VendorListData, VendorListData> {

    /**
     * Data passes when forced, or when both its specification version and its list version
     * reach the configured ones. It throws when either is older.
     */
    override fun invoke(data : VendorListData): VendorListData {
        val config = provider.config
        val version = config.vendorListVersion()
        val serverSpecificationVersion = (config.specificationVersion.get() as Number).toInt()
        if (forceLoadLastCache || (data.specificationVersion >= serverSpecificationVersion && data.version >= version)) {
            return data
        }
        AppLogs.adLogger.log(Level.WARNING) {
            "[VendorList] error on loadCachedVendorList: incompatible versions"
        }
        throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
    }
}
