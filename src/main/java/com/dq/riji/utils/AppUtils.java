/*
 * Static helpers for screen size, dates given in seconds, absolute image URLs, URL-encoded Base64
 * text, pausing Glide during scrolls, the device model, an image folder on external storage and
 * the app's system settings page. Width and height are cached in static fields the first time
 * getWindowsDef measures them.
 */
package com.dq.riji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    public static int width, height;

    /**
     * Measures only once, when height is still 0. It does not read the status bar height.
     */
    public static void getWindowsDef(Activity activity) {
        if (height != 0) {
            return;
        }
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
    }

    public static String getDateToString(String pattern, long time) {
        String sdate = "";
        try {
            // time is in seconds, so 60 becomes 60000 ms. A bad pattern returns "".
            Date date = new Date(time * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            sdate = simpleDateFormat.format(date);
        } catch (Exception e) {

        }
        return sdate;
    }

    public static String getImagePath(String path) {
        if (path == null) return "";
        if (path.indexOf("http://") < 0 && path.indexOf("https://") < 0) {
            path = "https://api.example" + path;
        }
        return path;
    }

    /**
     * URL-encodes the text, Base64-encodes it and removes line breaks. Any exception gives "".
     */
    public static String stringToBase64(String str) {
        String out = "";
        try {
            out = Base64.encodeToString(URLEncoder.encode(str, "UTF-8").getBytes(), Base64.DEFAULT);
            out = out.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            out = "";
        }
        return out;
    }

    /**
     * Pauses Glide requests while the list moves and resumes them when it goes idle.
     */
    public static void addGlidScroll(RecyclerView recyclerView, final Context context) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (context != null) {
                        Glide.with(context).resumeRequests();
                    }
                } else {
                    if (context != null) {
                        Glide.with(context).pauseRequests();
                    }
                }
            }
        });
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getImageCash() {
        // Creates the folder when it is missing, then returns its absolute path.
        File photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dxs");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        return photoDir.getAbsolutePath();
    }

    public static void toSetting(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

}
