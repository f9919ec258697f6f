/*
 * Holder for one post's details: text, share URL, image list, like, collect and status flags,
 * time, and an author record of type TieZiB.DataBean.UinfoBean, so author data has the same shape
 * as in post lists.
 */
package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailsB {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String block_id;
        private String title;
        private String content;
        private String showurl;
        /**
         * Starts empty, so getImglist gives an empty list when nothing assigns it.
         */
        private List<String> imglist = new ArrayList<>();
        private String is_like;
        private String likecount;
        private String is_collect;
        private String is_hot;
        private String is_elite;
        private String addtime;
        private TieZiB.DataBean.UinfoBean uinfo;

        public String getId() { return id; }
        public String getBlock_id() { return block_id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getShowurl() { return showurl; }
        public List<String> getImglist() { return imglist; }
        public String getIs_like() { return is_like; }
        /**
         * Only like state, like count and collect state have setters, so only these three can be
         * changed in place on a loaded object. They stay strings, so changing the count means
         * parsing and formatting text.
         */
        public void setIs_like(String is_like) { this.is_like = is_like; }
        public String getLikecount() { return likecount; }
        public void setLikecount(String likecount) { this.likecount = likecount; }
        public String getIs_collect() { return is_collect; }
        public void setIs_collect(String is_collect) { this.is_collect = is_collect; }
        public String getIs_hot() { return is_hot; }
        public String getIs_elite() { return is_elite; }
        public String getAddtime() { return addtime; }
        public TieZiB.DataBean.UinfoBean getUinfo() { return uinfo; }
    }
}
