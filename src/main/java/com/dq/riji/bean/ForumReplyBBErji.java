package com.dq.riji.bean;

/**
 * Entry with uid, parent_id, content and time, plus two records of the TieZiB.DataBean.UinfoBean
 * shape, uinfo and puinfo.
 */
public class ForumReplyBBErji {
    private String uid;
    private String parent_id;
    private String content;
    private String addtime;
    private TieZiB.DataBean.UinfoBean uinfo;
    private TieZiB.DataBean.UinfoBean puinfo;

    public String getUid() { return uid; }
    public String getParent_id() { return parent_id; }
    public String getContent() { return content; }
    public String getAddtime() { return addtime; }
    public TieZiB.DataBean.UinfoBean getUinfo() { return uinfo; }
    public TieZiB.DataBean.UinfoBean getPuinfo() { return puinfo; }
}
