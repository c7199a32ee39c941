/*
 * Holds one reported event's name, context and status strings; the no-argument constructor leaves
 * all three null, and the two-argument one leaves status null until setStatus is called.
 */
package com.evnetix.sdkcore.util;

/**
 * 上报事件；MapUtil 按 "event-name"、"event-context"、"event-status" 发送
 */
public class Event {
    private String name;
    private String context;
    /**
     * 2 成功，1 失败
     */
    private String status;

    public Event() {
    }

    public Event(String name, String context) {
        this.name = name;
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
