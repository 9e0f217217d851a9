package app.settings

/**
 * Represents data regarding the installation of the app.
 *
 * @property installReferrerUrl Will contain the referrer url used at installation if available.
 * @property installVersion Version of the app when it was firstly installed.
 * @property installReferrerClickSec Timestamp in seconds of when the click leading to install was performed.
 * @property installBeginSec Timestamp in seconds of when the app was first installed.
 * @property installReferrerClickServerSec Server-side timestamp in seconds of when the click leading to install was performed.
 * @property installBeginServerSec Server-side timestamp in seconds of when the installation began.
 * @property isGooglePlayInstant Is the current app distributed through Instant App mechanism.
 * */
data class InstallInfo(
    val installReferrerUrl: String?,
    val installVersion: String?,
    val installReferrerClickSec: Long?,
    val installBeginSec: Long?,
    val installReferrerClickServerSec: Long?,
    val installBeginServerSec: Long?,
    val isGooglePlayInstant: Boolean?,
)
