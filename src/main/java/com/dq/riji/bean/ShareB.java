package com.dq.riji.bean;

/**
 * Holder where data is a single string, with a message beside it.
 */
public class ShareB {
    private String data;
    private String message;

    public String getData() { return data; }
    public String getMessage() { return message; }
}
