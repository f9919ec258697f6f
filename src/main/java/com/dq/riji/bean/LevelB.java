package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder with an int status and one data object holding issignin, a list of log strings and a user
 * record.
 */
public class LevelB {
    private int status;
    private DataBean data;

    public int getStatus() { return status; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * A string flag, so callers compare it as text.
         */
        private String issignin;
        private List<String> logs = new ArrayList<>();
        private UinfoBean uinfo;

        public String getIssignin() { return issignin; }
        public List<String> getLogs() { return logs; }
        public UinfoBean getUinfo() { return uinfo; }

        /**
         * A separate user type, not TieZiB.DataBean.UinfoBean, carrying level title and image plus
         * exp and today_exp as strings.
         */
        public static class UinfoBean {
            private String nickname;
            private String headimg;
            private String lv_title;
            private String lv_img;
            private String exp;
            private String today_exp;

            public String getNickname() { return nickname; }
            public String getHeadimg() { return headimg; }
            public String getLv_title() { return lv_title; }
            public String getLv_img() { return lv_img; }
            public String getExp() { return exp; }
            public String getToday_exp() { return today_exp; }
        }
    }
}
