package com.miui.privacy.bean;

/**
 * The privacy server's answer to a report: its code (0 when taken) and message, read from the
 * answer's JSON.
 */
public class Result {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", message='" + message + "'}";
    }
}
