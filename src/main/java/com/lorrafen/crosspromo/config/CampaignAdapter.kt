/*
 * Gson deserializer for a single entry of a campaigns array. It reads the "type" field, parses the
 * whole element as the matching campaign class, and keeps the result only if that type's validator
 * accepts it. Any other case yields a CampaignItem with a null campaign, so one bad entry costs
 * only itself and not the whole config.
 */
package com.lorrafen.crosspromo.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lorrafen.crosspromo.config.dto.CampaignItem
import com.lorrafen.crosspromo.log.CrossPromoLog
import com.lorrafen.crosspromo.model.Campaign
import com.lorrafen.crosspromo.model.CampaignType
import com.lorrafen.crosspromo.model.CrossPromoCampaign
import com.lorrafen.crosspromo.model.CrossPromoPlayableCampaign
import com.lorrafen.crosspromo.model.CrossPromoSimpleCampaign
import com.lorrafen.crosspromo.model.CrossPromoWebCampaign
import com.lorrafen.crosspromo.validation.FullCampaignValidator
import com.lorrafen.crosspromo.validation.SimpleCampaignValidator
import com.lorrafen.crosspromo.validation.Validator
import com.lorrafen.crosspromo.validation.WebCampaignValidator
import java.lang.reflect.Type

/**
 * Reads a campaign as the class of its "type" and keeps it only if that type's validator passes.
 */
class CampaignAdapter : JsonDeserializer<CampaignItem> {

    /**
     * A separate Gson instance, independent of the context passed to deserialize, parses the
     * concrete campaign classes.
     */
    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CampaignItem {
        // A missing "type" field gives null, which falls to the else branch.
        val type = json.asJsonObject.get("type")?.asString
        val campaign: Campaign? = when (type) {
            CampaignType.FULL -> parse(json, CrossPromoCampaign::class.java, FullCampaignValidator())
            CampaignType.SIMPLE -> parse(json, CrossPromoSimpleCampaign::class.java, SimpleCampaignValidator())
            CampaignType.WEB -> parse(json, CrossPromoWebCampaign::class.java, WebCampaignValidator())
            // Playable campaigns reuse the web validator, so they must pass the same checks as web
            // campaigns.
            CampaignType.PLAYABLE -> parse(json, CrossPromoPlayableCampaign::class.java, WebCampaignValidator())
            else -> null
        }
        if (campaign == null) {
            CrossPromoLog.e("Campaign skipped: unknown type or not valid %s", json)
        }
        return CampaignItem(campaign)
    }

    /**
     * Validator<in T> lets a validator written for a supertype check T; this is what lets the
     * playable branch pass WebCampaignValidator.
     */
    private fun <T : Campaign> parse(json: JsonElement, cls: Class<T>, validator: Validator<in T>): T? =
        gson.fromJson(json, cls).takeIf { validator.isValid(it) }
}
