package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for data.list, each entry with id, title, stitle and sharecount, all strings.
 */
public class ZhiLi {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String title;
            private String stitle;
            /**
             * sharecount is text, so it must be parsed before any numeric use.
             */
            private String sharecount;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getStitle() { return stitle; }
            public String getSharecount() { return sharecount; }
        }
    }
}
