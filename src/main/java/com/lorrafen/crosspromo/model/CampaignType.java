/*
 * A source-only annotation that groups the string constants naming campaign types; SIMPLE has the
 * value "dialog".
 */
package com.lorrafen.crosspromo.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CampaignType {

    String UNKNOWN = "unknown";

    String FULL = "full";

    String PLAYABLE = "playable";

    String WEB = "web";

    String SIMPLE = "dialog";
}
