package com.dq.riji.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.CheckVersion;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;

import org.xutils.common.Callback;

public class AboutActivity extends BaseActivity {


    TextView aboutVersion;


    public String name = "";
    public String version = "";
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTvTitle("关于");
        setIvBack();
        aboutVersion.setText(getAppVersionName(this));
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_about;
    }

    public void onViewClicked() {
        //判断是否有更新版本
        HttpxUtils.Get(AboutActivity.this, "https://diary.example/Api/App/checkversion", null, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                CheckVersion data = GsonUtil.gsonIntance().gsonToBean(s, CheckVersion.class);
                name = data.getData().getAppname();
                version = data.getData().getServerVersion();
                if (Double.parseDouble(version) > Double.parseDouble(getAppVersionName(AboutActivity.this))) {
                    UIData uiData = UIData.create()
                            .setTitle("发现新版本")
                            .setContent(data.getData().getUpgradeinfo())
                            .setDownloadUrl(data.getData().getUpdateurl());
                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(uiData)
                            .setDownloadAPKPath(AppUtils.getImageCash() + "/")
                            .executeMission(AboutActivity.this);
                } else {
                    showMessage("当前为最新版本");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showMessage("获取版本信息失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.dq.riji", 0);
            versionName = packageInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
