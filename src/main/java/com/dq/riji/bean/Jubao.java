package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a list of id and title pairs under data.
 */
public class Jubao {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() { return id; }
        public String getTitle() { return title; }
    }
}
