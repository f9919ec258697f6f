/*
 * Screen that collects five text fields, checks that name, code and school are filled in, and
 * posts all five to the server. Pressing butAut runs readAndSubmit, which calls submit; tvAut goes
 * straight to MainActivity. Server success shows a message and also moves to MainActivity.
 */
package com.dq.riji.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.StringB;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;

import org.xutils.common.Callback;

import java.util.HashMap;

public class AuthenticationActivity extends BaseActivity {


    /**
     * Set by the view binder; null before binding and after unbind.
     */
    Button butAut;
    TextView tvAut;
    EditText studentAuthName;
    EditText studentAuthCode;
    EditText studentAuthSchool;
    EditText studentAuthDepartment;
    EditText studentAuthClass;

    /**
     * Copies of the field text taken in readAndSubmit; submit reads these copies, so it depends on
     * readAndSubmit running first.
     */
    private String name;
    private String code;
    private String school ;
    private String department ;
    private String className;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView() {
        setTvTitle("大学生认证");
        setIvBack();
    }

    @Override
    public void initData() {


    }


    /**
     * Receives clicks from both bound views; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.butAut:
                readAndSubmit();
                break;
            case R.id.tvAut:
                goToActivity(MainActivity.class);
                break;
        }
    }

    //得到editText的值
    public void readAndSubmit() {

        name = studentAuthName.getText().toString();
        code = studentAuthCode.getText().toString();
        school = studentAuthSchool.getText().toString();
        department = studentAuthDepartment.getText().toString();
        className = studentAuthClass.getText().toString();
        // Only name, code and school are required, and text of spaces counts as filled; department
        // and class may be blank, e.g. name, code and school filled with class empty still
        // submits.
        if (!name.equals("") && !code.equals("") && !school.equals("")){
            //提交
            submit();
        }else {
            showMessage("请完善个人信息");
        }
    }

    public void submit(){
        // Every value except the token goes through AppUtils.stringToBase64, and the server keys
        // differ from the field names, e.g. code is sent as idcard.
        HashMap<String,Object>map = new HashMap<>();
        //token
        map.put("token", getUserToken());
        //name
        map.put("name", AppUtils.stringToBase64(name));
        //code
        map.put("idcard", AppUtils.stringToBase64(code));
        //school
        map.put("school_name", AppUtils.stringToBase64(school));
        //department
        map.put("school_sys", AppUtils.stringToBase64(department));
        //class
        map.put("school_class", AppUtils.stringToBase64(className));

        HttpxUtils.Post(AuthenticationActivity.this, "https://api.service.example/Api/User/renzheng?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                StringB stringB = GsonUtil.gsonIntance().gsonToBean(result,StringB.class );
                // Only status 1 shows a message and leaves for MainActivity; any other status
                // shows nothing and keeps the screen open.
                if(stringB.getStatus()==1){
                    showMessage("提交成功");
                    goToActivity(MainActivity.class);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport error shows a failure message and leaves the form filled, so the
                // user can retry.
                showMessage("提交失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }




}
