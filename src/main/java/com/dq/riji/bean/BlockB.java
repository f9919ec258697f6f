package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a list of entries under data, each with id, block name, counts, image and focus flag.
 */
public class BlockB {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String block_name;
        /**
         * Counts and is_focus are strings, so callers parse or compare them as text.
         */
        private String forumcount;
        private String replycount;
        private String img;
        private String is_focus;

        public String getId() { return id; }
        public String getBlock_name() { return block_name; }
        public String getForumcount() { return forumcount; }
        public String getReplycount() { return replycount; }
        public String getImg() { return img; }
        public String getIs_focus() { return is_focus; }
    }
}
