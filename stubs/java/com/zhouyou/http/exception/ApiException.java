package com.zhouyou.http.exception;

/**
 * Stands in for RxEasyHttp's ApiException (not served): a failed request, with the HTTP status
 * code (-1 when no answer came) and a message.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
