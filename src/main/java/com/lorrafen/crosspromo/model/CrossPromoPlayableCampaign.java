package com.lorrafen.crosspromo.model;

public class CrossPromoPlayableCampaign extends CrossPromoWebCampaign {

    @Override
    public String toString() {
        return "CrossPromoPlayableCampaign{" +
                "campaignUrl='" + campaignUrl + '\'' +
                ", type='" + type + "" + id + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    @Override
    public boolean needsPreload() {
        return true;
    }
}
