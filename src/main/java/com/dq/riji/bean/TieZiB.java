package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a list of posts under data: title, intro, time, image list, reply, like and view
 * counts, hot and elite flags, and an author record.
 */
public class TieZiB {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String title;
        private String intro;
        private String addtime;
        /**
         * Starts empty, so a post with no images assigned gives an empty list.
         */
        private List<String> imglist = new ArrayList<>();
        /**
         * Counts and flags are strings, so callers parse them before doing arithmetic.
         */
        private String replycount;
        private String like;
        private String view_count;
        private String is_hot;
        private String is_elite;
        private UinfoBean uinfo;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getIntro() { return intro; }
        public String getAddtime() { return addtime; }
        public List<String> getImglist() { return imglist; }
        public String getReplycount() { return replycount; }
        public String getLike() { return like; }
        public String getView_count() { return view_count; }
        public String getIs_hot() { return is_hot; }
        public String getIs_elite() { return is_elite; }
        public UinfoBean getUinfo() { return uinfo; }

        /**
         * Author record reused by ForumDetailsB, ForumReplyB and ForumReplyBBErji, so a field
         * added here shows up in all of them.
         */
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
