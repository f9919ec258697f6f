/*
 * Lets the user choose public or private visibility and hands the choice back to the caller. A tap
 * on an option row shows that row's check image, returns result code 1 with the extra "contant"
 * set to "1" (public row) or "0" (private row), and closes the screen.
 */
package com.dq.riji.ui.forum;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;

public class VisitActivity extends BaseActivity {

    ImageView ima_one;
    ImageView ima_two;
    /**
     * Holds the last choice, "1" or "0".
     */
    private String visibility = "";
    @Override
    public int setCotentLayout() {
        return R.layout.item_xuanze;
    }

    @Override
    public void initView() {
        setTvTitle("");
        setIvBack();
    }

    @Override
    public void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LL_gongkai:
                visibility = "1";
                ima_one.setVisibility(View.VISIBLE);
                Intent intents = new Intent();
                intents.putExtra("contant", visibility);
                // The result code is 1, not RESULT_OK, so the caller has to test for 1.
                setResult(1, intents);
                finishActivity();
                break;
            case R.id.LL_simi:
                visibility = "0";
                ima_two.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("contant", visibility);
                // Same result shape as the public branch; only the value differs.
                setResult(1, intent);
                finishActivity();
                break;

        }

    }
}
