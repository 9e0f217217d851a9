/*
 * Fetches the vendor list on the IO scheduler, parses it, and stores the raw JSON with the list's
 * language in private preferences. Any error in fetching, parsing or saving falls back to parsing
 * the stored JSON again. The error is passed on only when nothing is stored. Parser turns the DTO
 * into lists sorted by id, with null values replaced by empty ones.
 */
package app.consent.vendorlist

import android.content.Context
import com.google.gson.Gson
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import dto.VendorListDto
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * Fetches the vendor list from the app's server in the device language and keeps the last one
 * read; without network or on a bad reply the kept one is used.
 */
class VendorListProviderImpl(context: Context, connectionManager: network.ConnectionManager) {

    private val dependencies = VendorListDependencies(context.applicationContext, connectionManager)

    /**
     * App-private preferences file holding only the last successfully parsed reply and its
     * language.
     */
    private val prefs = context.getSharedPreferences("com.lorrafen.consent2.VENDOR_LIST", Context.MODE_PRIVATE)

    val gson = Gson()

    val parser = Parser

    fun requestVendorList(): Single<VendorListData> {
        // A language tag of the current default locale, such as en-US, is sent to the fetcher.
        val language = Locale.getDefault().toLanguageTag()
        return Single.create(VendorListFetcher(dependencies, language, 0))
            .map { VendorListParser(this).invoke(it) as Pair<*, *> }
            .map { (json, vendorList) ->
                vendorList as VendorListData
                // The JSON and the language are saved together so that cached() can rebuild the
                // same list later.
                prefs.edit().putString(KEY_JSON, json as String).putString(KEY_LANGUAGE, vendorList.language).apply()
                vendorList
            }
            .onErrorResumeNext { error -> cached()?.let { Single.just(it) } ?: Single.error(error) }
            .subscribeOn(Schedulers.io())
    }

    private fun cached(): VendorListData? {
        val json = prefs.getString(KEY_JSON, null) ?: return null
        return parser.parse(prefs.getString(KEY_LANGUAGE, null).orEmpty(), gson.fromJson(json, VendorListDto::class.java))
    }

    /** Turns the DTO into [VendorListData], in id order; deleted vendors are left out. */
    object Parser {
        /**
         * Null names, id lists and policy URLs become empty values, and a null vendor map gives no
         * vendors.
         */
        fun parse(language: String, dto: VendorListDto): VendorListData = VendorListData(
            version = dto.vendorListVersion,
            language = language,
            purposes = dto.purposes.toPurposes(),
            specialPurposes = dto.specialPurposes.toPurposes(),
            features = dto.features.toPurposes(),
            vendors = dto.vendors.orEmpty().values
                .filter { it.deletedDate == null }
                .sortedBy { it.id }
                .map {
                    VendorData(
                        id = it.id,
                        name = it.name.orEmpty(),
                        purposes = it.purposes.orEmpty(),
                        legIntPurposes = it.legIntPurposes.orEmpty(),
                        specialPurposes = it.specialPurposes.orEmpty(),
                        features = it.features.orEmpty(),
                        policyUrl = it.policyUrl.orEmpty(),
                    )
                },
        )

        /**
         * Map keys are ignored: entries are ordered by their own id field, null texts become empty
         * strings, and a null map gives an empty list.
         */
        private fun Map<String, VendorListDto.PurposeDto>?.toPurposes(): List<PurposeData> =
            orEmpty().values.sortedBy { it.id }.map {
                PurposeData(it.id, it.name.orEmpty(), it.description.orEmpty(), it.descriptionLegal.orEmpty())
            }
    }

    private companion object {
        const val KEY_JSON = "json"
        const val KEY_LANGUAGE = "language"
    }
}
