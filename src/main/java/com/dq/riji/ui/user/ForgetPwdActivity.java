/*
 * Forgot-password screen that sets its title and back button, holds the thirteen views filled in
 * by its binder, and receives the clicks of nine of them in onViewClicked.
 */
package com.dq.riji.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;

public class ForgetPwdActivity extends BaseActivity {

    EditText etFpPhone;
    ImageView ivFpPhoneClear;
    EditText editFpCode;
    Button butFpCode;
    EditText etFpPwd;
    ImageView ivFpPwdEye;
    ImageView ivFpPwdClear;
    EditText etFpPwd2;
    ImageView ivFpPwdEye2;
    ImageView ivFpPwdClear2;
    Button butFp;
    TextView tvFpRes;
    TextView tvFpForgetPwd;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        setIvBack();
        // The title text means "forgot password".
        setTvTitle("忘记密码");
    }

    @Override
    public void initData() {

    }

    /**
     * Called by the binder for each of the nine clickable views; it dispatches on view id, and a
     * view whose id is not listed falls through the switch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivFpPhoneClear:
                break;
            case R.id.butFpCode:
                break;
            case R.id.ivFpPwdEye:
                break;
            case R.id.ivFpPwdClear:
                break;
            case R.id.ivFpPwdEye2:
                break;
            case R.id.ivFpPwdClear2:
                break;
            case R.id.butFp:
                break;
            case R.id.tvFpRes:
                break;
            case R.id.tvFpForgetPwd:
                break;
        }
    }
}
