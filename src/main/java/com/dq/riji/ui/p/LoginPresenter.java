/*
 * Sends SMS-code requests, code logins and complaints as form posts through HttpxUtils.Post, and
 * turns each reply into calls on the LoginView. Every reply body is parsed as ResultBaseB, and
 * only status 1 counts as success; any other status hands the server's message to the view's error
 * method. sendverify reports through sendverify or sendError, while postYzm and Tousu share post,
 * which reports through loginSuccess or loginError. When the request itself fails, the view gets a
 * fixed local error text instead of a server message; cancel and finish events are ignored.
 */
package com.dq.riji.ui.p;

import android.app.Activity;

import com.dq.riji.bean.ResultBaseB;
import com.dq.riji.ui.v.LoginView;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpPath;
import com.dq.riji.utils.HttpxUtils;

import java.util.HashMap;

import org.xutils.common.Callback;

public class LoginPresenter {
    /**
     * The activity is passed as the context argument of each request.
     */
    private Activity activity;
    private LoginView loginView;

    public LoginPresenter(LoginView mLoginView, Activity mActivity) {
        this.loginView = mLoginView;
        this.activity = mActivity;
    }

    /**
     * 发送验证码
     */
    public void sendverify(String phone, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        HttpxUtils.Post(activity, HttpPath.SEND_VERIFY, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBaseB resultBaseB = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                // A reply with status 1 gives the server message to sendverify; any other status
                // gives it to sendError.
                if (resultBaseB.getStatus() == 1) {
                    loginView.sendverify(resultBaseB.getMessage());
                } else {
                    loginView.sendError(resultBaseB.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure has no server message, so a fixed text is shown instead.
                loginView.sendError("发送失败");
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
     * 验证码登录，成功时回调原始的用户 json
     */
    public void postYzm(String phone, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        post(HttpPath.PHONE_YZM, map, "登录失败");
    }

    /**
     * 投诉
     */
    public void Tousu(String token, String forumid, String typeid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("forumid", forumid);
        map.put("typeid", typeid);
        post(HttpPath.REPORT_style, map, "投诉失败");
    }

    /**
     * The error text is used only when the request fails. A reply with a status other than 1 shows
     * the server's own message instead: for Tousu, a network error shows its complaint-failure
     * text, while status 0 with a message shows that message.
     */
    private void post(String url, HashMap<String, Object> map, final String error) {
        HttpxUtils.Post(activity, url, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBaseB resultBaseB = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                if (resultBaseB.getStatus() == 1) {
                    // Passes the whole raw reply rather than the parsed message, so the view gets
                    // every field of the reply, not only those ResultBaseB keeps.
                    loginView.loginSuccess(result);
                } else {
                    loginView.loginError(resultBaseB.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loginView.loginError(error);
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
