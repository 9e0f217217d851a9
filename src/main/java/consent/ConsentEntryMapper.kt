package consent

import app.consent.vendorlist.VendorListData
import kotlinx.serialization.json.JsonElement
import vendorlistresult.VendorListLoaded

// mode 0 wraps loaded vendor list data; any other mode formats a JSON object entry as key:value
class ConsentEntryMapper(val mode: Int) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any = when (mode) {
    0 -> VendorListLoaded(p1 as VendorListData)
    else -> {
      @Suppress("UNCHECKED_CAST")
      val (key, value) = p1 as Map.Entry<String, JsonElement>
      val builder = StringBuilder()
      a60.z0.a(key, builder)
      builder.append(':').append(value).toString()
    }
  }
}
