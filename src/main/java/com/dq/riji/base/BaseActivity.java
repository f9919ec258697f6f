/*
 * Base for screens: onCreate builds a shared title bar layout, inflates the subclass layout into
 * it, registers with ScreenManagerUtils, binds ButterKnife, then calls initView and initData in
 * that order. Subclasses reach the title bar through the getters and setTvTitle. onResume and
 * onPause keep BaseApplication.isRun in step with foreground state. Login state is read from the
 * token stored by BaseApplication.
 */
package com.dq.riji.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dq.riji.R;
import com.dq.riji.ui.user.YzmResActivity;
import com.dq.riji.utils.DataCode;
import com.dq.riji.utils.ScreenManagerUtils;

import butterknife.ButterKnife;

/**
 * 基类：标题栏 + 子类布局，ButterKnife绑定后依次 initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Paging start values for subclasses: page 1, ten items per page.
     */
    protected int page = 1;
    protected int pagesize = 10;
    private View rlTitle, base_line, searchBtn;
    private ImageView ivBack, ivRight;
    private TextView tvTitle, tvRight;

    /**
     * Layout resource inflated into base_content; called once from onCreate, before view binding.
     */
    public abstract int setCotentLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        rlTitle = findViewById(R.id.rlTitle);
        base_line = findViewById(R.id.base_line);
        searchBtn = findViewById(R.id.searchBtn);
        ivBack = findViewById(R.id.ivBack);
        ivRight = findViewById(R.id.ivRight);
        tvTitle = findViewById(R.id.tvTitle);
        tvRight = findViewById(R.id.tvRight);
        // attachToRoot true adds the subclass layout under base_content, so its views exist when
        // ButterKnife.bind runs below; binding earlier would leave the subclass's bound fields
        // null.
        getLayoutInflater().inflate(setCotentLayout(), (ViewGroup) findViewById(R.id.base_content), true);
        ScreenManagerUtils.getInstance().addActivity(this);
        // The back button is shown on every screen by default; a subclass can change it in
        // initView through getIvBack.
        setIvBack();
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When one activity starts another, the old one pauses before the new one resumes, so the
        // flag ends true while any screen built on this class is in front.
        BaseApplication.isRun = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseApplication.isRun = false;
    }

    @Override
    protected void onDestroy() {
        // Mirrors the addActivity call in onCreate and runs before super.onDestroy.
        ScreenManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 显示返回键，点击关闭页面
     */
    public void setIvBack() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    public View getRlTitle() {
        return rlTitle;
    }

    public View getBase_line() {
        return base_line;
    }

    public View getSearchBtn() {
        return searchBtn;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * 已登录返回true，未登录跳转登录页
     */
    public boolean isLogin() {
        // getUserToken gives an empty string when no token is stored. On false, YzmResActivity has
        // already been started with request code DataCode.LOGIN, so the caller should simply stop.
        if (!getUserToken().isEmpty()) {
            return true;
        }
        startActivityForResult(new Intent(this, YzmResActivity.class), DataCode.LOGIN);
        return false;
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void goToActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void finishActivity() {
        finish();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String getUserToken() {
        return BaseApplication.getInstance().getUserToken();
    }

    public String getUserUid() {
        return BaseApplication.getInstance().getUserUid();
    }
}
