/*
 * Shared string constants, plus a forum-type enum whose members each carry a lowercase key that
 * getValue returns. One field, UNREAD, is computed from the current user when the class loads.
 */
package com.dq.riji.utils;

import com.dq.riji.base.BaseApplication;

/**
 * 常用静态变量
 */
public class DataValue {
    public static final String SETTING_NOTI = "set_notify";
    /**
     * 文章类型
     */
    public enum ForumType {
        KEY("key"),
        IS_HOT("is_hot"),//热门
        IS_ELITE("is_elite"),//精选
        IS_COMMEND("is_commend"),//推荐
        IS_FOLLOW("is_follow"),//我的关注
        IS_COLLECT("is_collect"),//我的收藏
        IS_CAOGAO("is_caogao");//草稿箱

        private String value;

        private ForumType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static final String START_SP = "startFirst";
    public static final String IS_START = "isStart";

    /**
     * Unlike the other fields, this one is not final. It is built once, when the class first
     * loads, from the uid BaseApplication reports at that moment. BaseApplication's instance must
     * already exist by then, and a later change of user does not update it unless code reassigns
     * the field.
     */
    public static String UNREAD = "unread-" + BaseApplication.getInstance().getUserUid();

    public static final String UNREAD_MESSAGE = "message";
    public static final String UNREAD_FRIENDS_ADD = "friends_add";
    public static final String UNREAD_FANS = "fans";

    public static final String FILEPROVIDER = "com.dq.riji.fileProvider";
}
