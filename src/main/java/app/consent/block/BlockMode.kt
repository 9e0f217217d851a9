package app.consent.block

/**
 * Why the block screen is shown: the gate (Agate) blocks the app.
 */
enum class BlockMode { AGATE }
