/*
 * Shares only an image address through ShareUtils' system share sheet, with title, content and
 * link left null.
 */
package com.dq.riji.utils;

import android.app.Activity;

/**
 * 分享测试结果图片地址
 */
public class Share {

    public static void ceshi(Activity activity, String imageUrl) {
        ShareUtils.ceshi(activity, null, null, null, imageUrl);
    }
}
