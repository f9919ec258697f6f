package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for data.list of replies; each ListBean has id, uid, content, time, an author record and
 * its own pinfo list of ForumReplyBBErji entries.
 */
public class ForumReplyB {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String uid;
            private String content;
            private String addtime;
            private TieZiB.DataBean.UinfoBean uinfo;
            /**
             * Starts empty, so a reply with no pinfo assigned gives an empty list, not null.
             */
            private List<ForumReplyBBErji> pinfo = new ArrayList<>();

            public String getId() { return id; }
            public String getUid() { return uid; }
            public String getContent() { return content; }
            public String getAddtime() { return addtime; }
            public TieZiB.DataBean.UinfoBean getUinfo() { return uinfo; }
            public List<ForumReplyBBErji> getPinfo() { return pinfo; }
        }
    }
}
