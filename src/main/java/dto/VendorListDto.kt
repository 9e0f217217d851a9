/*
 * Plain holders that Gson fills from the vendor list JSON; every constructor parameter has a
 * default, so a member absent from the JSON keeps 0 or null.
 */
package dto

/**
 * The server's vendor list JSON (IAB TCF global vendor list form), read by Gson.
 */
class VendorListDto(
    val vendorListVersion: Int = 0,
    val purposes: Map<String, PurposeDto>? = null,
    val specialPurposes: Map<String, PurposeDto>? = null,
    val features: Map<String, PurposeDto>? = null,
    val vendors: Map<String, VendorDto>? = null,
) {
    /**
     * One shape serves purposes, special purposes and features alike.
     */
    class PurposeDto(
        val id: Int = 0,
        val name: String? = null,
        val description: String? = null,
        val descriptionLegal: String? = null,
    )

    /**
     * Every list and string here may be null when the JSON lacks it.
     */
    class VendorDto(
        val id: Int = 0,
        val name: String? = null,
        val purposes: List<Int>? = null,
        val legIntPurposes: List<Int>? = null,
        val specialPurposes: List<Int>? = null,
        val features: List<Int>? = null,
        val policyUrl: String? = null,
        val deletedDate: String? = null,
    )
}
