/*
 * Holds one ad entry's settings: an ID and name, placement and type codes, a platform name and
 * several integer limits. Values are read and written through getters and setters with no checks.
 */
package com.syriria.garrowavpn.model;

/**
 * 广告bean实体类
 */
public class AdsModel {

    /**
     * The ID is a string while placement and type are ints, matching the kinds of the ad ID and
     * place constants in Constant.
     */
    private String  adId;
    //广告名称
    private String  adName;
    //广告位
    private int     adPlace;
    //广告类型
    private int     adType;
    //阻止时间
    private int     blockMill;
    /**
     * blockNum, high and weight have no meaning in this class beyond storage; when unset they read
     * as 0.
     */
    private int     blockNum;
    private int     high;
    //广告所属平台
    private String  platForm;
    //重试次数
    private int     retryTime;
    private int     weight;

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public int getAdPlace() {
        return adPlace;
    }

    public int getAdType() {
        return adType;
    }

    public int getBlockMill() {
        return blockMill;
    }

    public int getBlockNum() {
        return blockNum;
    }

    public int getHigh() {
        return high;
    }

    public String getPlatForm() {
        return platForm;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdPlace(int adPlace) {
        this.adPlace = adPlace;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setBlockMill(int blockMill) {
        this.blockMill = blockMill;
    }

    public void setBlockNum(int blockNum) {
        this.blockNum = blockNum;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
