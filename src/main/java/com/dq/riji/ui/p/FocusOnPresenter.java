/*
 * Sends follow, add-friend and delete-friend requests through one shared post. Each action passes
 * a type tag, 1, 2 or 3, which result uses to choose the matching FocusOnView callback.
 */
package com.dq.riji.ui.p;

import android.app.Activity;

import com.dq.riji.bean.StringB;
import com.dq.riji.ui.v.FocusOnView;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpPath;
import com.dq.riji.utils.HttpxUtils;

import java.util.HashMap;

import org.xutils.common.Callback;

/**
 * 关注、加好友、删好友。结果回调带服务器的 status 和 data，失败时 status 为 0
 */
public class FocusOnPresenter {
    private Activity activity;
    private FocusOnView focusOnView;

    public FocusOnPresenter(FocusOnView mFocusOnView, Activity mActivity) {
        this.focusOnView = mFocusOnView;
        this.activity = mActivity;
    }

    /**
     * 关注与取消
     * @param flag 当前状态 1 已关注（即取消关注） 0 未关注
     */
    public void focusOn(String token, String uid, String flag) {
        post(1, HttpPath.ATTENTION, token, uid, flag);
    }

    /**
     * 申请加好友
     */
    public void addFriends(String token, String uid) {
        post(2, HttpPath.ADD_FRIEND, token, uid, null);
    }

    /**
     * 删除好友
     */
    public void delFriend(String token, String uid) {
        post(3, HttpPath.DEL_FRIEND, token, uid, null);
    }

    /**
     * The type is final so the anonymous callback can capture it and route the result after the
     * request completes.
     */
    private void post(final int type, String url, String token, String uid, String flag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("uid", uid);
        map.put("flag", flag);//为 null 时不提交
        HttpxUtils.Post(activity, url, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                StringB stringB = GsonUtil.gsonIntance().gsonToBean(result, StringB.class);
                // The server status and data are passed on unchanged whatever their values; the
                // view decides what counts as success.
                result(type, stringB.getStatus(), stringB.getData());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                result(type, 0, "失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Type 1 goes to focusOnResult and 2 to friendsAddResult. Every other value, not only 3, goes
     * to friendsDelResult.
     */
    private void result(int type, int status, String msg) {
        if (type == 1)
            focusOnView.focusOnResult(status, msg);
        else if (type == 2)
            focusOnView.friendsAddResult(status, msg);
        else
            focusOnView.friendsDelResult(status, msg);
    }
}
