package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for data.list whose ListBean adds nothing to ForumReplyBBErji, so its items have the same
 * fields as ForumReplyB pinfo entries.
 */
public class ForumReplyBB {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() { return list; }

        public static class ListBean extends ForumReplyBBErji {
        }
    }
}
