package com.evnetix.sdkcore.domain.pojo;

/**
 * An order query's answer: status "2" = paid, cpStatus "2" = delivered to the game.
 */
public class QueryOrder {
    private String status;
    private String cpStatus;

    public String getStatus() {
        return status;
    }

    public String getCpStatus() {
        return cpStatus;
    }
}
