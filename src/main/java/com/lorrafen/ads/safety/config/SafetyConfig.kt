/*
 * Per-network safety switches are gathered in a builder. Each build returns a new object holding
 * the flags as they were at that call, so later setter calls affect only configs built afterwards.
 */
package com.lorrafen.ads.safety.config

/** Which networks' ads go through the safety checks. */
interface SafetyConfig {
    val isAdmobEnabled: Boolean
    val isInneractiveEnabled: Boolean
    val isYandexEnabled: Boolean
    val isMyTargetEnabled: Boolean
}

class SafetyConfigBuilder {
    /**
     * Every flag starts false until its setter sets it.
     */
    private var admob = false
    private var inneractive = false
    private var yandex = false
    private var myTarget = false

    fun admobEnabled(enabled: Boolean) { admob = enabled }
    fun inneractiveEnabled(enabled: Boolean) { inneractive = enabled }
    fun yandexEnabled(enabled: Boolean) { yandex = enabled }
    fun myTargetEnabled(enabled: Boolean) { myTarget = enabled }

    fun build(): SafetyConfig = object : SafetyConfig {
        override val isAdmobEnabled = admob
        override val isInneractiveEnabled = inneractive
        override val isYandexEnabled = yandex
        override val isMyTargetEnabled = myTarget
    }
}
