package com.syriria.garrowavpn.model;

/**
 * A backend answer: status code (200 on success), message and the data it carries.
 */
public class HttpResult<T> {
    /**
     * fastjson knows T only through a TypeReference, as ServerDataService passes. Without one,
     * data parses as a plain JSON object.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
