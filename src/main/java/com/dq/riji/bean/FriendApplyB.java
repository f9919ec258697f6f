package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a list of entries with id, uid, fuid, nickname, head image, intro and status, all
 * strings.
 */
public class FriendApplyB {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String uid;
        private String fuid;
        private String nickname;
        private String headimg;
        private String intro;
        /**
         * status is text, so checks on it are string comparisons.
         */
        private String status;

        public String getId() { return id; }
        public String getUid() { return uid; }
        public String getFuid() { return fuid; }
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public String getIntro() { return intro; }
        public String getStatus() { return status; }
    }
}
