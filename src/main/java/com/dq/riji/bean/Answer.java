/*
 * Holder for one data object with id, image, title and intro strings; data stays null if nothing
 * sets it.
 */
package com.dq.riji.bean;

public class Answer {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String img;
        private String title;
        private String intro;

        public String getId() { return id; }
        public String getImg() { return img; }
        public String getTitle() { return title; }
        public String getIntro() { return intro; }
    }
}
