package com.lorrafen.consent2

/**
 * Next step of the consent flow.
 */
enum class ConsentResult { FINISH, SHOW_EASY_CONSENT, SHOW_ADS_CONSENT, BLOCKED_BY_AGATE }
