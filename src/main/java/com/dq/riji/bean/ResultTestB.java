package com.dq.riji.bean;

/**
 * Holder for one data object with id, image and content strings.
 */
public class ResultTestB {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String img;
        private String content;

        public String getId() { return id; }
        public String getImg() { return img; }
        public String getContent() { return content; }
    }
}
