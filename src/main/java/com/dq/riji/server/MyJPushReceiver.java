package com.dq.riji.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dq.riji.R;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.msg.MsgActivity;
import com.dq.riji.ui.user.FollowActivity;
import com.dq.riji.utils.DataValue;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                if (BaseApplication.getInstance().getUser_2() == null) {
                    return;
                }
                for (String key : bundle.keySet()) {
                    if (key.equals("cn.jpush.android.CONTENT_TYPE")) {
                        SharedPreferences.Editor edit = BaseApplication.getInstance().getSharedPreferences(DataValue.UNREAD, Context.MODE_PRIVATE).edit();
                        switch (bundle.getString("cn.jpush.android.CONTENT_TYPE")) {
                            case "fans":
                                edit.putBoolean(DataValue.UNREAD_FANS, true);
                                edit.commit();
                                showNotification(bundle.getString("cn.jpush.android.TITLE"), bundle.getString("cn.jpush.android.MESSAGE"), 11, FollowActivity.class);
                                break;
                            case "add":
                                edit.putBoolean(DataValue.UNREAD_FRIENDS_ADD, true);
                                edit.commit();
                                break;
                            case "added":
                                BaseApplication.getInstance().sendBroadcast(new Intent("refresh_friends"));
                                return;
                            case "message":
                                edit.putBoolean(DataValue.UNREAD_MESSAGE, true);
                                edit.commit();
                                showNotification(bundle.getString("cn.jpush.android.TITLE"), bundle.getString("cn.jpush.android.MESSAGE"), 13, MsgActivity.class);
                                break;
                            case "reply":
                                edit.putBoolean(DataValue.UNREAD_MESSAGE, true);
                                edit.commit();
                                showNotification(bundle.getString("cn.jpush.android.TITLE"), bundle.getString("cn.jpush.android.MESSAGE"), 14, MsgActivity.class);
                                break;
                            case "like":
                                edit.putBoolean(DataValue.UNREAD_MESSAGE, true);
                                edit.commit();
                                showNotification(bundle.getString("cn.jpush.android.TITLE"), bundle.getString("cn.jpush.android.MESSAGE"), 15, MsgActivity.class);
                                break;
                        }
                        BaseApplication.getInstance().sendBroadcast(new Intent("android.intent.receiver.message"));
                    }
                }
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, printBundle(bundle));
                Intent openIntent = new Intent(context, MainActivity.class);
                openIntent.putExtras(bundle);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(openIntent);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            }
        } catch (Exception e) {
        }
    }

    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                } else {
                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            sb.append("\nkey:" + key + ", value: [" + next + " - " + json.optString(next) + "]");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Get message extra JSON error!");
                    }
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }

    private void showNotification(String title, String content, int id, Class<?> activityClass) {
        if (BaseApplication.isRun) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getInstance().getApplicationContext(), "PUSH_NOTIFY_ID");
        builder.setSmallIcon(R.drawable.icon_notification);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Intent intent = new Intent(BaseApplication.getInstance().getApplicationContext(), activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(BaseApplication.getInstance().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("PUSH_NOTIFY_ID", "PUSH_NOTIFY_NAME", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        notificationManager.notify(id, builder.build());
    }
}
