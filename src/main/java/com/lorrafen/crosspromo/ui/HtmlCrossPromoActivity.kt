/*
 * Declares an activity that inherits all behaviour unchanged from BaseCrossPromoActivity.
 */
package com.lorrafen.crosspromo.ui

class HtmlCrossPromoActivity : BaseCrossPromoActivity()
