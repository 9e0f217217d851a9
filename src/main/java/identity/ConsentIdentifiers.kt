/*
 * Process-wide store of consent identifiers: init creates the single instance on the application
 * context, and getInstance returns it, throwing IllegalStateException before init. The
 * installation id and advertising info are read off the main thread as RxJava Singles on the io
 * scheduler. The eaid and euid values are read straight from the same private prefs file.
 */
package identity

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * Identifiers that the privacy settings page is sent in its request headers.
 */
class ConsentIdentifiers private constructor(private val context: Context) {

    private val prefs = context.getSharedPreferences("com.lorrafen.consent2.IDS", Context.MODE_PRIVATE)

    /** This installation's id, made once. */
    fun getInstallationId(): Single<String> = Single.fromCallable {
        // Locks on the instance so two first calls cannot each generate and store a different
        // UUID; apply updates the in-memory prefs at once, so the next read sees the stored id.
        synchronized(this) {
            prefs.getString(KEY_INSTALLATION_ID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_INSTALLATION_ID, it).apply() }
        }
    }.subscribeOn(Schedulers.io())

    fun getAdvertisingInfo(): Single<AdvertisingIdClient.Info> =
        Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }.subscribeOn(Schedulers.io())

    /** The easy account ids the server handed out; empty until it has. */
    fun getEaid(): String = prefs.getString(KEY_EAID, null).orEmpty()

    fun getEuid(): String = prefs.getString(KEY_EUID, null).orEmpty()

    companion object {
        private const val KEY_INSTALLATION_ID = "installation_id"
        private const val KEY_EAID = "eaid"
        private const val KEY_EUID = "euid"

        @Volatile
        private var instance: ConsentIdentifiers? = null

        @JvmStatic
        fun init(context: Context): ConsentIdentifiers = synchronized(this) {
            instance ?: ConsentIdentifiers(context.applicationContext).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): ConsentIdentifiers = checkNotNull(instance) { "ConsentIdentifiers.init was not called" }
    }
}
