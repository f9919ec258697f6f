package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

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
            private UinfoBean uinfo;
            private List<ForumReplyBBErji> pinfo = new ArrayList<>();

            public String getId() { return id; }
            public String getUid() { return uid; }
            public String getContent() { return content; }
            public String getAddtime() { return addtime; }
            public UinfoBean getUinfo() { return uinfo; }
            public List<ForumReplyBBErji> getPinfo() { return pinfo; }

            public static class UinfoBean {
                private String id;
                private String nickname;
                private String headimg;
                private String school_name;
                private String sex;

                public String getId() { return id; }
                public String getNickname() { return nickname; }
                public String getHeadimg() { return headimg; }
                public String getSchool_name() { return school_name; }
                public String getSex() { return sex; }
            }
        }
    }
}
