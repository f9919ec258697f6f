/*
 * Runs a login screen where the user enters a phone number, requests a verification code and
 * submits phone plus code. The password fields and their eye and clear icons are kept in step, but
 * the submit sends only phone and code. initView attaches text watchers and a keyboard-hiding
 * touch handler, and onViewClicked dispatches every click by view id to LoginPresenter. Results
 * arrive through the LoginView callbacks. isClick blocks a second submit until loginSuccess or
 * loginError clears it. isRun blocks a second code request until the 60-second CountdownThread
 * finishes, and onDestroy cancels that timer.
 */
package com.dq.riji.ui.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.ui.p.LoginPresenter;
import com.dq.riji.ui.v.LoginView;

public class YzmResActivity  extends BaseActivity implements LoginView {

    FrameLayout flRes;
    EditText   etResPhone;
    ImageView  ivResPhoneClear;
    EditText   editResCode;
    Button     butResCode;
    EditText   etResPwd;
    ImageView  ivResPwdEye;
    ImageView  ivResPwdClear;
    EditText   etResPwd2;
    ImageView  ivResPwdEye2;
    ImageView  ivResPwdClear2;
    Button     butRes;
    TextView   tvResVerify;
    EditText etResVerify;

    private String phone;
    private String pwd;
    private String pwd2;
    private boolean isClick;//判断是否已经点击 防止重复点击的
    private LoginPresenter loginPresenter;
    /**
     * True from the moment a code request starts until CountdownThread.onFinish, so taps on the
     * verify view are ignored during the countdown.
     */
    boolean isRun = false;
    /**
     * Null until the first code request. A new timer replaces it each time a request starts while
     * isRun is false.
     */
    CountdownThread countdownThread;
    Intent intent = new Intent();
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("验证码登录");
        loginPresenter = new LoginPresenter(this,this);
        // Must run before the three addTextChangedListener calls, because the watcher fields stay
        // null until initWatcher assigns them.
        initWatcher();
        etResPhone.addTextChangedListener(phone_watcher);
        etResPwd.addTextChangedListener(pwd_watcher);
        etResPwd2.addTextChangedListener(pwd2_watcher);
        // Returning true consumes touches on the blank frame area after hiding the keyboard.
        flRes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击空白处关闭键盘
                hideKeyboard();
                return true;
            }
        });
    }
    @Override
    public void initData() {
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_yzm;
    }
    public void onViewClicked(View view) {
        // All three fields are read and trimmed on every click, whichever view was tapped. The eye
        // cases below test the pwd and pwd2 values set here.
        phone = etResPhone.getText().toString().trim();
        pwd = etResPwd.getText().toString().trim();
        pwd2 = etResPwd2.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvResVerify:
                // The length check uses the untrimmed text. An 11-character entry passes, 10
                // characters fail, and 11 digits with a trailing space count as 12 and fail.
                if (etResPhone.getText().toString().length()==11){
                    if(isRun)
                        return;
                    // 60000 ms in 1000 ms steps, so onTick fires about once a second until
                    // onFinish after one minute.
                    countdownThread=new CountdownThread(60000,1000);
                    countdownThread.start();
                    isRun = true;
                    // The timer is already running when the request goes out. sendError only shows
                    // a message, so the countdown continues after a failed request.
                    loginPresenter.sendverify(etResPhone.getText().toString(),"3");
                }else {
                    showMessage("请输入正确的手机号");
                }
                break;
                //清空内容
            case R.id.ivResPhoneClear:
                // Clearing the phone also empties both password fields. The phone watcher's
                // afterTextChanged does the same.
                etResPhone.setText("");
                etResPwd.setText("");
                etResPwd2.setText("");
                break;
            case R.id.ivResPwdClear:
                etResPwd.setText("");
                etResPwd2.setText("");
                break;
            case R.id.ivResPwdClear2:
                etResPwd2.setText("");
                break;
            //眼睛切换密码是隐藏还是明文显示
            case R.id.ivResPwdEye:
                if (TextUtils.isEmpty(pwd)) {
                    showMessage("请输入");
                    return;
                }
                // The field counts as hidden only when its input type is exactly TYPE_CLASS_TEXT |
                // TYPE_TEXT_VARIATION_PASSWORD. Any other type is treated as visible and switched
                // to hidden.
                if (etResPwd.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    ivResPwdEye.setImageResource(R.mipmap.ic_login_eye001);
                    etResPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    ivResPwdEye.setImageResource(R.mipmap.ic_login_eye002);
                    etResPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor back at the end of the text after the input type change.
                etResPwd.setSelection(etResPwd.getText().toString().length());
                break;
            case R.id.ivResPwdEye2:
                // Same toggle as above, applied to the confirm field and its own eye icon.
                if (TextUtils.isEmpty(pwd2)) {
                    showMessage("请输入");
                    return;
                }
                if (etResPwd2.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    ivResPwdEye2.setImageResource(R.mipmap.ic_login_eye001);
                    etResPwd2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    ivResPwdEye2.setImageResource(R.mipmap.ic_login_eye002);
                    etResPwd2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                etResPwd2.setSelection(etResPwd2.getText().toString().length());
                break;
            case R.id.butRes:
                // The phone was trimmed, so spaces alone count as empty. The code is not trimmed,
                // so a code of only spaces passes its check.
                if (TextUtils.isEmpty(phone)) {
                    showMessage("手机号不可为空");
                    return;
                }

                if (TextUtils.isEmpty(etResVerify.getText().toString())) {
                    showMessage("验证码不可为空");
                    return;
                }
                // isClick stays true until loginSuccess or loginError resets it. Until one of them
                // arrives, further submit taps do nothing.
                if (!isClick) {
                    isClick = true;
                    // Sends the trimmed phone, whereas the code request used the untrimmed text.
                    loginPresenter.postYzm(phone, etResVerify.getText().toString());
                }
                break;
        }
    }
    private TextWatcher phone_watcher;
    private TextWatcher pwd_watcher;
    private TextWatcher pwd2_watcher;

    private void initWatcher() {
        phone_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //输入手机号码的时候 要清空密码文本内容
                etResPwd.setText("");
                etResPwd2.setText("");
                // The clear icon shows only for non-empty text. INVISIBLE keeps its layout space
                // so the row does not shift.
                if (editable.toString().length() > 0) {
                    ivResPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivResPhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        };
        pwd_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //输入密码的时候 要清空重复密码的文本内容 代表要重新输入两次密码
                etResPwd2.setText("");
                if (editable.toString().length() > 0) {
                    ivResPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivResPwdClear.setVisibility(View.INVISIBLE);
                }
            }
        };
        pwd2_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    ivResPwdClear2.setVisibility(View.VISIBLE);
                } else {
                    ivResPwdClear2.setVisibility(View.INVISIBLE);
                }
            }
        };
    }


    //隐藏键盘
    private void hideKeyboard() {
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Does nothing unless an input method is active and a focused view with a window token
        // exists.
        if (inputMethod.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethod.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @Override
    public void loginSuccess(String m) {
        showMessage("登录成功");
        // Stores the returned string through BaseApplication before reading getUserUid for the
        // JPush alias, which uses sequence 0.
        BaseApplication.getInstance().saveUserInfo(m);
        JPushInterface.setAlias(this,0,getUserUid());
        isClick = false;
        // Returns result code 16 to the starting activity and closes this screen.
        setResult(16);
        finish();
    }

    @Override
    public void sendverify(String m) {
        showMessage(m);
    }
    @Override
    public void sendError(String m) {
        showMessage(m);
    }
    @Override
    public void loginError(String m) {
        isClick = false;
        showMessage(m);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending onTick and onFinish calls so they no longer update views after destroy.
        // The null check covers a screen where no code was ever requested.
        if (countdownThread!=null)
        countdownThread.cancel();
    }
    /**
     * A CountDownTimer. Its callbacks run through a Handler on the thread that created it, here
     * the main thread from the click, so they may touch views.
     */
    class CountdownThread extends CountDownTimer{

        public CountdownThread(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left. For example, 45500 ms shows "45".
            tvResVerify.setText((millisUntilFinished/1000)+"");
            tvResVerify.setBackgroundResource(R.drawable.btn_gray);
        }

        @Override
        public void onFinish() {
            tvResVerify.setText("验证码");
            tvResVerify.setBackgroundResource(R.drawable.btn_blue);
            // Resetting isRun is what lets the verify view start a new request.
            isRun = false;
        }
    }
}
