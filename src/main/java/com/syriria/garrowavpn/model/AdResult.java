package com.syriria.garrowavpn.model;

import java.util.ArrayList;

/**
 * The ad config answer: each entry holds the global settings or one ad place.
 */
public class AdResult {
    /**
     * fastjson fills the fields by name through the setters. data stays null when the answer has
     * no data field.
     */
    private int code;
    private String msg;
    private ArrayList<AdParentBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<AdParentBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<AdParentBean> data) {
        this.data = data;
    }
}
