/*
 * Static rules screen: it sets the title and back button and inflates the rule layout, and
 * initData has nothing to load.
 */
package com.dq.riji.ui;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;

public class IntegralRuleActivity extends BaseActivity {
    @Override
    public void initView() {
        setTvTitle("积分规则");
        setIvBack();
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_integral_rule;
    }
}
