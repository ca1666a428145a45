/*
 * Holds app-wide timing and switch values as plain ints with getters and setters. It does no
 * validation, and an unset field reads as 0.
 */
package com.syriria.garrowavpn.model;

public class GlobalModel {

    /**
     * No unit is recorded here for the time fields, so readers and writers must agree on one.
     */
    private int loadingTime;
    private int splashTime;
    private int openStayTime;
    private int flushTime;
    private int preloadCount;
    private int connectTime;
    /**
     * gmsStatus and network are bare ints; this class places no limit on their values.
     */
    private int gmsStatus;
    private int network;

    public int getConnectTime() {
        return connectTime;
    }

    public int getFlushTime() {
        return flushTime;
    }

    public int getGmsStatus() {
        return gmsStatus;
    }

    public int getLoadingTime() {
        return loadingTime;
    }

    public int getNetwork() {
        return network;
    }

    public int getOpenStayTime() {
        return openStayTime;
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public int getSplashTime() {
        return splashTime;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public void setFlushTime(int flushTime) {
        this.flushTime = flushTime;
    }

    public void setGmsStatus(int gmsStatus) {
        this.gmsStatus = gmsStatus;
    }

    public void setLoadingTime(int loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setOpenStayTime(int openStayTime) {
        this.openStayTime = openStayTime;
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public void setSplashTime(int splashTime) {
        this.splashTime = splashTime;
    }
}
