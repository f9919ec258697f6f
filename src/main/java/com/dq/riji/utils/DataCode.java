/*
 * Integer constants grouped as request and result codes; the five values are all different, so a
 * receiver can tell them apart.
 */
package com.dq.riji.utils;

/**
 * 跳转状态码与返回码
 */
public class DataCode {

    public static final int EDIT_USER = 0x11;
    public static final int LOGIN = 0x10;
    public static final int FORUM_PUBLISH_BLOCK = 0x03;
    public static final int BLOCK_RESULT = 0x12;//星球
    public static final int CONTACT_RESULT = 0x13;//联系人
}
