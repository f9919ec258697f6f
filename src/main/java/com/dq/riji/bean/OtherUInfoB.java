package com.dq.riji.bean;

/**
 * Holder for one user record: id, nickname, head image, attention and fans values, and isfans and
 * isfriend flags.
 */
public class OtherUInfoB {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String nickname;
        private String headimg;
        private String attention;
        private String fans;
        /**
         * These flags are strings here, while FFListB keeps its isfans as an int.
         */
        private String isfans;
        private String isfriend;

        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public String getAttention() { return attention; }
        public String getFans() { return fans; }
        public String getIsfans() { return isfans; }
        public String getIsfriend() { return isfriend; }
    }
}
