package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder with an int status and a list of entries, each with from_uid and content.
 */
public class ChatB {
    private int status;
    private List<DataBean> data = new ArrayList<>();

    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String from_uid;
        private String content;

        public String getFrom_uid() { return from_uid; }
        public String getContent() { return content; }
    }
}
