package com.lorrafen.crosspromo.config.dto

import com.lorrafen.crosspromo.model.Campaign

/**
 * One entry of a placement's "campaigns" array; campaign is null when the entry has an unknown
 * type or fails its validator.
 */
class CampaignItem(val campaign: Campaign? = null)
