package com.lorrafen.consent2.ui.consent

/**
 * What the consent host opens with.
 */
enum class OpenMode { NORMAL, UPDATE, PRIVACY_SETTINGS, TERMS, PRIVACY_POLICY }
