/*
 * Posts one profile field change together with the user token and reports the outcome to
 * EditUserView. A server status of 1 goes to editSuccess with the parsed response. Any other
 * status goes to editError with the server's data text, and a network failure sends
 * editError("失败").
 */
package com.dq.riji.ui.p;

import android.app.Activity;

import com.dq.riji.bean.StringB;
import com.dq.riji.ui.v.EditUserView;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpPath;
import com.dq.riji.utils.HttpxUtils;

import java.util.HashMap;

import org.xutils.common.Callback;

public class EditUserPresenter {
    private Activity activity;
    private EditUserView editUserView;

    public EditUserPresenter(EditUserView mEditUserView, Activity mActivity) {
        this.editUserView = mEditUserView;
        this.activity = mActivity;
    }

    /**
     * 编辑信息
     * @param key   nickname、sex、headimg
     * @param value 对应的值
     */
    public void editUser(String token, String key, String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The key is used directly as the form field name, so each call changes exactly one field.
        map.put(key, value);
        HttpxUtils.Post(activity, HttpPath.EDIT_USERINFO, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                StringB stringB = GsonUtil.gsonIntance().gsonToBean(result, StringB.class);
                // Only status 1 counts as success; any other value is reported as an error.
                if (stringB.getStatus() == 1) {
                    editUserView.editSuccess(stringB);
                } else {
                    // The server's data field is used as the error text.
                    editUserView.editError(stringB.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                editUserView.editError("失败");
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
