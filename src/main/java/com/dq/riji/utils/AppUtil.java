/*
 * Static helpers for screen size, date formatting, URL-encoded Base64 text, an image folder on
 * external storage, device details, pausing Glide while lists scroll, and launching other
 * installed apps. Width, height and status bar height are static fields filled once by
 * getWindowsDef. getWidth and getBannerHeight only read those fields, so they return 0 until
 * getWindowsDef or getHeight has run.
 */
package com.dq.riji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileFilter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppUtil {
    /**
     * Stays 0 when the system status bar dimension cannot be found.
     */
    public static int statusHeight;
    /**
     * Integer division happens first: a width of 1080 gives 1080 / 7 = 154, then 154 * 4 = 616.
     */
    public static int getBannerHeight(){
        return width / 7 * 4;
    }
    public static int width, height;

    /**
     * Returns at once after the first successful measurement, because height is then non-zero.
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
        getStatusHeight(activity);
    }

    public static int getHeight(Activity activity) {
        if (height == 0) {
            getWindowsDef(activity);
        }
        return height;
    }

    public static int getWidth() {
        return width;
    }
    private static void getStatusHeight(Activity activity) {
        Context context = activity.getApplicationContext();
        // getIdentifier returns 0 when there is no such resource, and statusHeight then stays
        // unchanged.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }
    /**
     * time is in milliseconds. A bad pattern throws inside the try block, and the method returns
     * "".
     */
    public static String getDateToString(String pattern, long time) {
        String sdate = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            sdate = simpleDateFormat.format(date);
        } catch (Exception e) {

        }
        return sdate;
    }
    /**
     * UTF_8文字转换
     */
    public static String textToUTF_8(String text) {
        String result = "";
        try {
            result = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        result = Base64.encodeToString(result.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT adds line breaks, including a trailing newline, and this step strips them
        // so the result is one line.
        result = result.replaceAll("[\\s*\t\n\r]", "");
        return result;
    }
    public static String getImageCash() {
        // Creates the folder when it is missing, so callers always get its path.
        File photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "HuiBao");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        return photoDir.getAbsolutePath();
    }
    public static void clearImageCash() {
        File photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "HuiBao");
        // Each file is deleted inside the filter, and the returned array is not used. File.delete
        // cannot remove a folder that still has contents, and a missing folder makes listFiles
        // return null without deleting anything.
        photoDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.delete();
            }
        });
    }
    /**
     * 手机设备信息获取
     * */
    public static String getDeviceInfo(Context context){
        // Builds a map of the app's version name and code plus every field declared on Build, and
        // returns the map's toString text.
        Map<String, String> infos = new HashMap<>();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                // The leading newline makes each entry start on its own line in the toString
                // output.
                infos.put("versionName", "\n"+versionName);
                infos.put("versionCode", versionCode);

            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", "an error occured when collect package info", e);
        }
        // Every declared field of Build is read as a static value. A field whose read fails, or
        // whose value is null, is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put("\n"+field.getName(), field.get(null).toString());
                Log.d("", field.getName() + "  " + field.get(null));
            } catch (Exception e) {
                Log.e("", "an error occured when collect crash info", e);
            }
        }
        return infos.toString();
    }
    /**加载图片控制速度*/
    public static void addGlidScroll(RecyclerView recyclerView,final Context context){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(context!=null){
                        Glide.with(context).resumeRequests();
                    }
                }else{
                    if(context!=null){
                        Glide.with(context).pauseRequests();
                    }
                }
            }
        });
    }
    /**
     * 跳转其他app
     * */
    public static void startOtherApp(Context context,String packageName) {
        PackageManager pm = context.getPackageManager();
        if(checkPackInfo(context,packageName)){
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) context.startActivity(launchIntent);
        }else{
            Toast.makeText(context,"没有安装"+packageName,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 检查包是否存在
     *
     */
    private static boolean checkPackInfo(Context context,String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
