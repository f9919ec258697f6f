/*
 * Screen that sets its title and back button; tapping the address row, wired by its view binder,
 * opens the address list.
 */
package com.dq.riji.ui;

import android.widget.LinearLayout;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;

public class ExChangeActivity extends BaseActivity {

    LinearLayout linExChangeAdr;

    @Override
    public void initView() {
        setTvTitle("提价订单");
        setIvBack();
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_exchange;
    }

    public void onViewClicked() {
        goToActivity(AdrListActivity.class);
    }
}
