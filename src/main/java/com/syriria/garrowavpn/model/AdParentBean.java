/*
 * Pairs one ad configuration with the global settings object, with no logic; either part stays
 * null until it is set.
 */
package com.syriria.garrowavpn.model;

public class AdParentBean {

    private AdsModel ads;
    private GlobalModel global;

    public AdsModel getAds() {
        return ads;
    }

    public GlobalModel getGlobal() {
        return global;
    }

    public void setAds(AdsModel ads) {
        this.ads = ads;
    }

    public void setGlobal(GlobalModel global) {
        this.global = global;
    }
}
