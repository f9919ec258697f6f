package com.dq.riji.ui;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;

public class AdrUpdateActivity extends BaseActivity {



    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTvTitle("编辑地址");
        setIvBack();
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_adr_update;
    }
}
