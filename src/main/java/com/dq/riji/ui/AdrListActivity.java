/*
 * Shipping address screen. It sets the title and back button and wires the add button to open
 * AdrUpdateActivity.
 */
package com.dq.riji.ui;

import android.view.View;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;

// 收货地址
public class AdrListActivity extends BaseActivity {

    /**
     * Left empty: this screen requests no data of its own.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTvTitle("收货地址");
        setIvBack();
        findViewById(R.id.adr_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(AdrUpdateActivity.class);
            }
        });
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_adr_list;
    }
}
