package etsjson

import com.google.gson.Gson

/**
 * The Gson that ETS payloads are written with, made once by its first user.
 */
object GsonProvider {
    @Volatile
    var gson: Gson? = null
}
