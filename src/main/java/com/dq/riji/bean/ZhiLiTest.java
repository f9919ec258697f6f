package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a paged list three levels deep. data carries paging values and a list of groups, each
 * group has a title, an image and an item list, and each item has a title, an image and a score.
 */
public class ZhiLiTest {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * page, maxpage and isnext are strings, so paging checks compare or parse text.
         */
        private String page;
        private String maxpage;
        private String isnext;
        private List<ListBean> list = new ArrayList<>();

        public String getPage() { return page; }
        public String getMaxpage() { return maxpage; }
        public String getIsnext() { return isnext; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String title;
            private String img;
            private List<ItemBean> item = new ArrayList<>();

            public String getTitle() { return title; }
            public String getImg() { return img; }
            public List<ItemBean> getItem() { return item; }

            public static class ItemBean {
                private String title;
                private String img;
                private String score;

                public String getTitle() { return title; }
                public String getImg() { return img; }
                public String getScore() { return score; }
            }
        }
    }
}
