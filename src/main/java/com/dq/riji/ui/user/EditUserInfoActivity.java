/*
 * One-field editor: the caller passes title, key and value as intent extras, and the screen shows
 * value for editing. The Save button sends key and the encoded new text through EditUserPresenter.
 * On success it returns RESULT_OK and closes; on failure it shows a message and stays open.
 */
package com.dq.riji.ui.user;

import android.view.View;
import android.widget.EditText;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.StringB;
import com.dq.riji.ui.p.EditUserPresenter;
import com.dq.riji.ui.v.EditUserView;
import com.dq.riji.utils.AppUtils;

public class EditUserInfoActivity extends BaseActivity implements EditUserView {
    EditText editValue;
    String title = "";
    String key = "";
    String value = "";

    EditUserPresenter editUserPresenter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        key = getIntent().getStringExtra("key");
        value = getIntent().getStringExtra("value");
        editValue.setText(value);
        setTvTitle(title);
        setIvBack();
        getTvRight().setText("保存");
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads editUserPresenter only when clicked, so creating the
                // presenter later in initView is enough.
                editUserPresenter.editUser(getUserToken(), key, AppUtils.stringToBase64(editValue.getText().toString()));
            }
        });
        editUserPresenter = new EditUserPresenter(this, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void editSuccess(StringB info) {
        // RESULT_OK tells a caller that started this screen for a result that the value was saved.
        setResult(RESULT_OK);
        showMessage("修改成功");
        finish();
    }

    @Override
    public void editError(String errorMessage) {
        showMessage("修改失败");
    }
}
