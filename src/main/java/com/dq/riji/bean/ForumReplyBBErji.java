package com.dq.riji.bean;

public class ForumReplyBBErji {
    private String uid;
    private String parent_id;
    private String content;
    private String addtime;
    private UinfoBean uinfo;
    private PuinfoBean puinfo;

    public String getUid() { return uid; }
    public String getParent_id() { return parent_id; }
    public String getContent() { return content; }
    public String getAddtime() { return addtime; }
    public UinfoBean getUinfo() { return uinfo; }
    public PuinfoBean getPuinfo() { return puinfo; }

    public static class UinfoBean {
        private String id;
        private String nickname;
        private String headimg;
        private String sex;

        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public String getSex() { return sex; }
    }

    public static class PuinfoBean {
        private String id;
        private String nickname;

        public String getId() { return id; }
        public String getNickname() { return nickname; }
    }
}
