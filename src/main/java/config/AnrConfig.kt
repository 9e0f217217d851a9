package config

import app.anr.StartMode

/**
 * Settings of the ANR killer.
 */
data class AnrConfig(
    val enabled: Boolean = false,
    val dailyLimit: Int = 0,
    val killThresholdMillis: Long = 5_000,
    val restartActivity: Boolean = false,
    val startMode: StartMode = StartMode.IMMEDIATE
)
