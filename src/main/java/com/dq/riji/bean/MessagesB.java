package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a list of entries with uid, nickname, head image, content, time and messagecount.
 */
public class MessagesB {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String uid;
        private String nickname;
        private String headimg;
        private String content;
        private String addtime;
        /**
         * messagecount is a string, so it must be parsed before any numeric use.
         */
        private String messagecount;

        public String getUid() { return uid; }
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public String getContent() { return content; }
        public String getAddtime() { return addtime; }
        public String getMessagecount() { return messagecount; }
    }
}
