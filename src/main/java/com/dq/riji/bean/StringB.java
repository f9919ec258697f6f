package com.dq.riji.bean;

/**
 * Holder with an int status and data as a single string.
 */
public class StringB {
    private int status;
    private String data;

    public int getStatus() { return status; }
    public String getData() { return data; }
}
