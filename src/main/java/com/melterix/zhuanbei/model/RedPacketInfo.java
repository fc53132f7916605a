package com.melterix.zhuanbei.model;

/**
 * Holds just the status string of a reply.
 */
public class RedPacketInfo {
    private String status;

    public String getStatus() {
        return status;
    }
}
