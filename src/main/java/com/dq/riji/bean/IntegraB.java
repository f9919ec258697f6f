package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for one data object with a score, a head image and a list of entries, each with remark,
 * time and score.
 */
public class IntegraB {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String score;
        private String headimg;
        /**
         * Starts empty, so an object with no entries assigned gives an empty list.
         */
        private List<ListBean> list = new ArrayList<>();

        public String getScore() { return score; }
        public String getHeadimg() { return headimg; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String remark;
            private String addtime;
            private String score;

            public String getRemark() { return remark; }
            public String getAddtime() { return addtime; }
            public String getScore() { return score; }
        }
    }
}
