package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a list of users with id, nickname, head image and forum count.
 */
public class FFListB {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String nickname;
        private String headimg;
        private String forumcount;
        /**
         * These two flags are ints, unlike the string flags in the other holders, so they are
         * compared as numbers.
         */
        private int isfans;
        private int isattention;

        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public String getForumcount() { return forumcount; }
        public int getIsfans() { return isfans; }
        public int getIsattention() { return isattention; }
    }
}
