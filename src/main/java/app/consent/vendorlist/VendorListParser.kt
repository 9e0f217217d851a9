/*
 * Turns a (locale, JSON text) pair into a (JSON text, parsed result) pair. Gson maps the text to
 * VendorListDto, then provider.parser.parse converts it using the locale.
 */
package app.consent.vendorlist

import dto.VendorListDto

class VendorListParser(
    val provider : VendorListProviderImpl
) : Function1<Pair<String, String>, Any> {
    override fun invoke(data : Pair<String, String>): Any {
        val locale = data.first
        val jsonStr = data.second
        val parser = provider.parser
        val gson = provider.gson
        val fromJson = jsonStr
        val raw = gson.fromJson(fromJson, VendorListDto::class.java)
        val parsed = parser.parse(locale, raw)
        return Pair(jsonStr, parsed)
    }
}
