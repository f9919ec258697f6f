package com.dq.riji.bean;

/**
 * Plain response holder with an int status and a message.
 */
public class ResultBaseB {
    private int status;
    private String message;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
}
