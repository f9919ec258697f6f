/*
 * Joins title, content, link and image address into one plain-text share intent and opens the
 * system chooser with it.
 */
package com.dq.riji.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 系统分享：标题、内容、链接、图片地址
 */
public class ShareUtils {

    public static void ceshi(Activity activity, String title, String content, String url, String imageUrl) {
        StringBuilder text = new StringBuilder();
        // Null or empty parts are skipped and the rest are joined by newlines, so (null, "hi", "",
        // "u") gives "hi\nu".
        for (String s : new String[]{title, content, url, imageUrl}) {
            if (!TextUtils.isEmpty(s)) {
                text.append(text.length() > 0 ? "\n" : "").append(s);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is set from title even when title is null or empty.
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
