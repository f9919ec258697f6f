/*
 * Hosts the app's four main tabs. initView builds the four fragments, adds only the first, and
 * hands radio-group changes to onCheckedChanged, which sets index and calls fragmentControl to
 * hide the current fragment and show the chosen one. On every start it asks for agreement to the
 * privacy policy, stored in shared preferences, and fetches the server version only once the user
 * has agreed. A broadcast receiver and onResume both refresh the unread dot from the UNREAD
 * preferences. Pressing back twice within two seconds closes every activity.
 */
package com.dq.riji.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.bean.CheckVersion;
import com.dq.riji.fragment.HomeFragment;
import com.dq.riji.fragment.MeFragment;
import com.dq.riji.fragment.OfficeFragment;
import com.dq.riji.fragment.WaveFragment;
import com.dq.riji.ui.forum.PublishPostActivity;
import com.dq.riji.ui.forum.SearchActivity;
import com.dq.riji.ui.user.FeedBackActivity;
import com.dq.riji.utils.AppUtil;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ScreenManagerUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import org.xutils.common.Callback;

/**
 * 公共界面 包含几个主界面
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned by the view binder and null until it runs; initView reads mianRadiogroup, so
     * binding must come first.
     */
    FrameLayout mainFlContent;
    ImageView mainIv3;
    FrameLayout mainLl3;
    RadioGroup mianRadiogroup;
    RadioButton meRadioButton;
    TextView wdmsgTv;
    FrameLayout main_radio;
    /**
     * The array order is the tab index used by onCheckedChanged and fragmentControl: 0 home, 1
     * office, 2 wave, 3 me.
     */
    private Fragment[] fragments;
    private HomeFragment homeFragment;
    private OfficeFragment officeFragment;
    private WaveFragment waveFragment;
    private MeFragment meFragment;
    private MessageReceiver messageReceiver;
    private int index = 0;//被点击的item位置
    private int currentTabIndex = 0;//当前所处fragment的位置
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint, because the gap is far over 2000.
     */
    private long exitTime = 0;
    /**
     * A single Intent reused for every search tap; its target class is set again before each
     * start.
     */
    Intent intent=new Intent();

    /**
     * Set while the object is being built, so it goes through the application instance rather than
     * the activity. It holds the unread flags that setStatus reads.
     */
    SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(DataValue.UNREAD, MODE_PRIVATE);


    @Override
    public void initView() {
        setTvTitle("最左日记");
        getIvBack().setVisibility(View.GONE);

        AppUtils.getWindowsDef(MainActivity.this);
        AppUtil.getWindowsDef(MainActivity.this);

        SharedPreferences mSharedPreferences = this.getSharedPreferences(DataValue.START_SP,
                Context.MODE_PRIVATE);
        // The flag is false until the user taps the confirm button in showDialog.
        boolean isAgree = mSharedPreferences.getBoolean("agree", false);

        // If the user has not agreed, the version check waits until the confirm button is tapped,
        // so it runs once per launch either way.
        if (!isAgree) {
            showDialog();
        } else {
            getVersion();
        }
        homeFragment = new HomeFragment();
        officeFragment = new OfficeFragment();
        waveFragment = new WaveFragment();
        meFragment = new MeFragment();
        fragments = new Fragment[]{homeFragment, officeFragment, waveFragment, meFragment};
        setBottomColor();

        // Only the first tab's fragment is added here. The others are added on first use in
        // fragmentControl.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fl_content, fragments[index]).show(fragments[index]).commit();
        mianRadiogroup.setOnCheckedChangeListener(this);


        getSearchBtn().setVisibility(View.VISIBLE);
        getSearchBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.receiver.message");
        // The receiver is kept in a field so that onDestroy can unregister the same instance.
        registerReceiver(messageReceiver = new MessageReceiver(),filter);

    }



    public void showDialog() {
        // Builds a modal agreement dialog: it cannot be closed by tapping outside, and the key
        // listener below swallows keys, so only its buttons close it.
        new TDialog.Builder(getSupportFragmentManager()).setLayoutRes(R.layout.tdialog_agree).setScreenWidthAspect(this, 0.80f).setGravity(Gravity.CENTER).setDimAmount(0.6f).setCancelableOutside(false).setDialogAnimationRes(R.style.animate_dialog).setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder viewHolder) {
                TextView textView = viewHolder.getView(R.id.text);
                SpannableString spanString = new SpannableString("如果您同意《隐私政策》，请点击“继续使用”开始使用我们的产品和服务。");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#50adf3"));
                // Offsets 5 to 11 (end exclusive) cover the six characters of the bracketed policy
                // title, which are drawn in the accent color.
                spanString.setSpan(span, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanString);
            }
        }).addOnClickListener(R.id.txt_quxiao, R.id.txt_queding, R.id.text).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                switch (view.getId()) {
                    case R.id.text:
                        Intent intent = new Intent(MainActivity.this, YinsiActivity.class);
                        startActivity(intent);
                        break;
                    // Declining closes the screen and ends the process, so the app can't be used
                    // without agreeing.
                    case R.id.txt_quxiao:
                        tDialog.dismiss();
                        finish();
                        System.exit(0);
                        break;
                    // commit writes the flag at once, so the next launch skips the dialog, then
                    // the version check runs.
                    case R.id.txt_queding:
                        SharedPreferences mySharePreferences = getSharedPreferences(DataValue.START_SP, MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharePreferences.edit();
                        editor.putBoolean("agree", true);
                        editor.commit();
                        tDialog.dismiss();
                        getVersion();
                        break;
                }
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key, including back.
                return true;
            }
        }).create().show();
    }


    /**
     * Fetches the server's version information and, when the server version is higher than the
     * installed one, starts a download prompt.
     */
    private void getVersion() {
        //获取服务器版本信息
        HttpxUtils.Get(this, "https://app.example/Api/App/checkversion", null, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

                CheckVersion checkVersion = GsonUtil.gsonIntance().gsonToBean(result, CheckVersion.class);
                name = checkVersion.getData().getAppname();
                version = checkVersion.getData().getServerVersion();
                // Both version strings are compared as decimal numbers. For example, server "1.3"
                // against installed "1.2" gives 1.3 > 1.2, so the download prompt appears; equal
                // values do nothing.
                if (Double.parseDouble(version) > Double.parseDouble(getAppVersionName(MainActivity.this))) {

                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                    UIData.create()
                                            .setTitle("发现新版本")
                                            .setContent(checkVersion.getData().getUpgradeinfo())
                                            .setDownloadUrl(checkVersion.getData().getUpdateurl()))
                            .setDownloadAPKPath(AppUtils.getImageCash() + "/")
                            .executeMission(MainActivity.this);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure only shows a message; the app keeps running on the installed version.
                showMessage("获取版本信息失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initView before the activity is torn down.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread flags can change while other screens are in front, so the dot is refreshed
        // each time this screen returns.
        setStatus();
    }


    public void setStatus() {
        // The dot is hidden only when all three unread flags are false; any single true flag shows
        // it.
        if (!sp.getBoolean(DataValue.UNREAD_FANS, false) && !sp.getBoolean(DataValue.UNREAD_FRIENDS_ADD, false) && !sp.getBoolean(DataValue.UNREAD_MESSAGE, false)) {
            wdmsgTv.setVisibility(View.GONE);
        } else {
            wdmsgTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Switches tabs only when the chosen index differs from the current one. For example, going
     * from 0 to 2 hides home, adds wave the first time, shows it, and sets currentTabIndex to 2.
     * Hidden fragments stay added, so each keeps its state.
     */
    public void fragmentControl() {
        if (currentTabIndex != index) {
            removeBottomColor();
            setBottomColor();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.main_fl_content, fragments[index]);
            }
            transaction.show(fragments[index]).commit();
            currentTabIndex = index;
        }
    }

    /**
     * 返回键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With the first press at time t, a second press at t+1500 closes the app, while one
            // at t+2500 shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showMessage("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                ScreenManagerUtils.getInstance().finishAllActivityAndClose();
            }
            return true;
        }
        // Keys other than a back press go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {

    }


    private void removeBottomColor() {
    }


    private void setBottomColor() {
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_main;
    }


    /**
     * Both buttons open their screen only when isLogin returns true, and slide it in with the
     * custom enter animation.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_ll_3:
                if (isLogin()) {
                    goToActivity(PublishPostActivity.class);
                    overridePendingTransition(R.anim.anim_in, 0);
                }
                break;
            case R.id.main_radio:
                if (isLogin()) {
                    goToActivity(FeedBackActivity.class);
                    overridePendingTransition(R.anim.anim_in, 0);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The title bar and line are made visible again on every change, because the last two tabs
        // hide them.
        getBase_line().setVisibility(View.VISIBLE);
        getRlTitle().setVisibility(View.VISIBLE);
        // Any other id leaves index unchanged; fragmentControl is then not called.
        switch (checkedId) {
            case R.id.main_radio_1:
                setTvTitle("首页");
                index = 0;
                fragmentControl();
                break;
            case R.id.main_radio_2:
                setTvTitle("分类");
                index = 1;
                fragmentControl();
                break;
            case R.id.main_radio_3:
                getBase_line().setVisibility(View.GONE);
                getRlTitle().setVisibility(View.GONE);
                index = 2;
                fragmentControl();
                break;
            case R.id.main_radio_4:
                getBase_line().setVisibility(View.GONE);
                getRlTitle().setVisibility(View.GONE);
                index = 3;
                fragmentControl();
                break;
        }
    }

    /**
     * Filled in by getVersion's success callback from the server response.
     */
    public String name = "";
    public String version = "";

    /**
     * Reads the version name for the fixed package id. It returns an empty string when the lookup
     * throws or the name is empty.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // If the package can't be found, the exception is caught below and the empty default
            // is returned.
            PackageInfo pi = pm.getPackageInfo("com.dq.riji", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Registered in initView for the same action it checks. Each matching broadcast recomputes the
     * unread dot.
     */
    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.receiver.message")) {
                setStatus();
            }
        }
    }
}
