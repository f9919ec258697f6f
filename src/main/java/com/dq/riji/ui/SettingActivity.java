/*
 * Runs the settings screen. A switch stores the notify flag in the SETTING_NOTI preferences and
 * stops or resumes JPush to match. A label shows the total cache size; tapping the cache row
 * clears the app cache and, once storage permission is granted, the files in the image cache
 * directory. The other rows open feedback, about and privacy screens.
 */
package com.dq.riji.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.ui.user.FeedBackActivity;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.DataCleanManager;
import com.dq.riji.utils.ShowUtils;
import com.dq.riji.utils.DataValue;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {

    TextView settingCacheNum;
    Switch settingNoti;
    Intent intent;

    /**
     * Preference key used both to read the switch's starting state and to save each change.
     */
    private final String notify = "notify";

    SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(DataValue.SETTING_NOTI, MODE_PRIVATE);

    /**
     * One editor is created with the object and reused for every toggle; each change is written
     * with commit.
     */
    SharedPreferences.Editor editor = sp.edit();

    @Override
    public void initView() {
        setTvTitle("设置");
        setIvBack();

        // Defaults to true, so the switch is on until the user turns it off. It is set before the
        // listener is attached, so loading it doesn't trigger push calls or a message.
        settingNoti.setChecked(sp.getBoolean(notify, true));
        settingNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean(notify, isChecked);
                editor.commit();
                if (isChecked) {
                    JPushInterface.resumePush(BaseApplication.getInstance());
                    showMessage("已开启消息通知");
                } else {
                    JPushInterface.stopPush(BaseApplication.getInstance());
                    showMessage("已关闭消息通知");
                }

            }
        });

        try {
            // If working out the size throws, the label keeps whatever text the layout gave it.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            settingCacheNum.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_setting;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_cache:
                // The app cache is cleared right away; image files are removed only after the
                // permission request in cleanImages.
                DataCleanManager.clearAllCache(this);
                cleanImages();
                // The label is set to zero at once, without waiting for the permission-gated image
                // deletion.
                settingCacheNum.setText("0kB");
                break;
            case R.id.setting_feedback:
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_yinsi:
                intent = new Intent(this, YinsiActivity.class);
                startActivity(intent);
                break;
        }
    }


    public void cleanImages() {
        RxPermissions rxPermissions = new RxPermissions(SettingActivity.this);
        // requestEachCombined sends one combined result, and granted is true only if both storage
        // permissions are granted.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                //同意权限
                try {
                    // listFiles returns null when the directory is missing, and the resulting
                    // exception is caught below. delete removes files and empty subdirectories but
                    // not non-empty ones.
                    File[] files = new File(AppUtils.getImageCash()).listFiles();
                    for (File file : files) {
                        file.delete();
                    }
                } catch (Exception e) {
                    Log.d("删除缓存图片Exception", e.toString());
                } catch (Error e) {
                    Log.d("删除缓存图片Error", e.toString());
                }
            } else {
                //拒绝权限
                ShowUtils.showDialog(this, "提示", "位置权限已被禁用，是否到设置中打开", "设置", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        AppUtils.toSetting(SettingActivity.this);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }
}
