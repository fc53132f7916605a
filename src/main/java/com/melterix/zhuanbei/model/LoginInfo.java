package com.melterix.zhuanbei.model;

/**
 * Holds the status string and msg of a login reply.
 */
public class LoginInfo {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
