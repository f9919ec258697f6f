/*
 * Application singleton that sets up libraries at start and keeps the signed-in user in the
 * private preferences file user_info. saveUserInfo writes the raw response plus token, uid and
 * head image, and the getters read them back. instance is set in attachBaseContext, which runs
 * before onCreate, so getInstance works from the earliest app code.
 */
package com.dq.riji.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dq.riji.bean.UserInfoB;
import com.dq.riji.utils.GsonUtil;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * 有页面在前台
     */
    public static boolean isRun;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        RongIM.init(this);
        // The album picker loads both file entries and URLs through Glide; the AlbumFile overload
        // forwards its path to the String overload.
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                load(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                Glide.with(imageView).load(url).into(imageView);
            }
        }).build());
    }

    private SharedPreferences getUserSp() {
        return getSharedPreferences("user_info", MODE_PRIVATE);
    }

    /**
     * 保存登录或个人信息接口返回的json，没有token时保留原token
     */
    public void saveUserInfo(String json) {
        try {
            // A response without a data object changes nothing, not even the stored raw JSON.
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return;
            }
            SharedPreferences.Editor edit = getUserSp().edit().putString("user", json);
            if (!data.optString("token").isEmpty()) {
                edit.putString("token", data.optString("token"));
            }
            // uid is kept like the token when id is empty. headimg is written whenever the key
            // exists, even as an empty string.
            if (!data.optString("id").isEmpty()) {
                edit.putString("uid", data.optString("id"));
            }
            if (data.has("headimg")) {
                edit.putString("headimg", data.optString("headimg"));
            }
            edit.apply();
        } catch (JSONException e) {
            // Malformed JSON is only logged, and nothing is saved.
            e.printStackTrace();
        }
    }

    /**
     * 当前用户，未登录为null
     */
    public UserInfoB getUser_2() {
        String json = getUserSp().getString("user", null);
        // The raw JSON is stored even when no token came with it, so an empty token also yields
        // null.
        if (json == null || getUserToken().isEmpty()) {
            return null;
        }
        return GsonUtil.gsonIntance().gsonToBean(json, UserInfoB.class);
    }

    public String getUserToken() {
        return getUserSp().getString("token", "");
    }

    public String getUserUid() {
        return getUserSp().getString("uid", "");
    }

    public String getHeadImage() {
        return getUserSp().getString("headimg", "");
    }
}
