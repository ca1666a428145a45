/*
 * Holds a node-list response: an update marker, certificate strings, countries each with their
 * servers, and the preferred country names. Every list is stored and returned by reference, with
 * no copying or null checks.
 */
package com.syriria.garrowavpn.model;

import java.util.ArrayList;

/**
 * 节点列表返回数据实体类
 */
public class NodeResult {

    /**
     * Kept as a string; nothing here parses or compares it.
     */
    private String update;
    //证书
    private ArrayList<String> certificateList;
    //服务器列表
    private ArrayList<CountryModel> serverList;
    //优先国家
    private ArrayList<String> priorityCountry;


    public ArrayList<String> getCertificateList() {
        return certificateList;
    }

    public ArrayList<String> getPriorityCountry() {
        return priorityCountry;
    }

    public ArrayList<CountryModel> getServerList() {
        return serverList;
    }

    public String getUpdate() {
        return update;
    }

    public void setCertificateList(ArrayList<String> certificateList) {
        this.certificateList = certificateList;
    }

    public void setPriorityCountry(ArrayList<String> priorityCountry) {
        this.priorityCountry = priorityCountry;
    }

    public void setServerList(ArrayList<CountryModel> serverList) {
        this.serverList = serverList;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
