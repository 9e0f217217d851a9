package app.consent.vendorlist

import java.util.logging.Level
import logs.AppLogs

class VendorListValidator(
    val provider : VendorListProviderImpl,
    val forceLoadLastCache : Boolean
) : Function1<VendorListData, VendorListData> {

    /**
     * Data passes when forced, or when either its specification version or its list version
     * reaches the configured one. It throws only when both are older.
     */
    override fun invoke(data : VendorListData): VendorListData {
        val config = provider.config
        val version = config.vendorListVersion()
        val serverSpecificationVersion = (config.specificationVersion.get() as Number).toInt()
        if (forceLoadLastCache || data.specificationVersion >= serverSpecificationVersion || data.version >= version) {
            return data
        }
        AppLogs.adLogger.log(Level.WARNING) {
            "[VendorList] error on loadCachedVendorList: incompatible versions"
        }
        throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
    }
}
