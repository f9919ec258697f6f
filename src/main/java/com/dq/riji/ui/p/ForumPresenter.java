/*
 * Sends like, collect and delete requests for one diary entry through a shared post. A server
 * status of 1 calls forumSuccess with the event number and the server message. Any other status
 * calls forumError with that message, and a network failure sends forumError("失败").
 */
package com.dq.riji.ui.p;

import android.app.Activity;

import com.dq.riji.bean.ResultBaseB;
import com.dq.riji.ui.v.ForumView;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpPath;
import com.dq.riji.utils.HttpxUtils;

import java.util.HashMap;

import org.xutils.common.Callback;

/**
 * 点赞、收藏、删除日记。forumSuccess 的第一个参数是事件：1 点赞，2 收藏，3 删除
 */
public class ForumPresenter {
    private Activity activity;
    private ForumView forumView;

    public ForumPresenter(ForumView mForumView, Activity mActivity) {
        this.forumView = mForumView;
        this.activity = mActivity;
    }

    /**
     * 点赞
     * @param flag 新状态 1 点赞 0 取消
     */
    public void like(String token, String forumid, String flag) {
        post(1, HttpPath.FORUM_LIKE, token, forumid, flag);
    }

    /**
     * 收藏
     * @param flag 新状态 1 收藏 0 取消
     */
    public void collection(String token, String forumid, String flag) {
        post(2, HttpPath.FORUM_COLLECT, token, forumid, flag);
    }

    /**
     * 删除日记
     */
    public void delete(String token, String forumid) {
        post(3, HttpPath.FORUM_DELETE, token, forumid, null);
    }

    /**
     * The event is final so the anonymous callback can capture it and report which action
     * succeeded.
     */
    private void post(final int event, String url, String token, String forumid, String flag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The entry id is sent as forumid, and delete sends no flag.
        map.put("forumid", forumid);
        map.put("flag", flag);//为 null 时不提交
        HttpxUtils.Post(activity, url, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBaseB resultBaseB = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                // Only status 1 is success; for example, a status of 0 goes to forumError with the
                // server's message.
                if (resultBaseB.getStatus() == 1) {
                    forumView.forumSuccess(event, resultBaseB.getMessage());
                } else {
                    forumView.forumError(resultBaseB.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                forumView.forumError("失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
