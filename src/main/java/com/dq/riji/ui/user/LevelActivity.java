/*
 * Shows the user's level page: avatar, nickname, level title and image, total and today's
 * experience, a sign-in button, and a calendar marking signed-in days. initData calls getInfo,
 * whose reply fills the views and sets isSign; a button tap calls onViewClicked, which either
 * reports the existing sign-in or posts one through sign, whose success calls getInfo again to
 * refresh. isSign is the only state shared by the callbacks and the click handler.
 */
package com.dq.riji.ui.user;

import android.util.Log;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.LevelB;
import com.dq.riji.bean.StringB;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.haibin.calendarview.Calendar;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;

import java.util.HashMap;
import java.util.Map;

public class LevelActivity extends BaseActivity{
    ImageView levelHead;
    TextView levelNickname;
    TextView levelName;
    ImageView levelImage;
    TextView experienceValue;
    TextView experienceValueToday;
    TextView signTv;
    CalendarView calendarView;
    com.haibin.calendarview.CalendarView calendarView2;
    /**
     * Starts false, so a tap before the first getInfo reply arrives goes to sign rather than the
     * already-signed message.
     */
    boolean isSign=false;

    @Override
    public void initView(){
        setTvTitle("等级");
        setIvBack();
    }

    @Override
    public void initData(){
        getInfo();
    }
    @Override
    public int setCotentLayout(){
        return R.layout.activity_level;
    }

    public void onViewClicked() {
        if(isSign){
            showMessage("已签到");
        }else {
            sign();
        }
    }

    /**
     * Marks signed-in days in the current year and month given by calendarView2, reading each log
     * entry as a day-of-month number; logs "3" and "15" mark the 3rd and 15th.
     */
    public void setDate(LevelB levelB) {
        int year = calendarView2.getCurYear();
        int month = calendarView2.getCurMonth();

        Map<String, Calendar> map = new HashMap<>();
        for (String log:levelB.getData().getLogs()) {
            // The key is the string form of a Calendar built from the same values as the value, so
            // duplicate day entries collapse into one mark.
            map.put(getSchemeCalendar(year, month, Integer.parseInt(log), 0xFF40db25, "").toString(),
                    getSchemeCalendar(year, month, Integer.parseInt(log), 0xFF40db25, ""));
        }
        calendarView2.setSchemeDate(map);
    }
    /**
     * Builds one calendar day carrying the colour and text the calendar uses when drawing its
     * mark.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    public void getInfo(){
        HashMap<String,String> map = new HashMap<>();
        map.put("token",getUserToken());
        HttpxUtils.Get(this, "https://api.example/Api/User/signin_info?", map,new CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("cccc","荣誉图片："+s);
                LevelB levelB = GsonUtil.gsonIntance().gsonToBean(s,LevelB.class);
                // Views change only when status is 1; any other status leaves the page as it was,
                // with no message shown.
                if(levelB.getStatus()==1){
                    levelNickname.setText(levelB.getData().getUinfo().getNickname());
                    levelName.setText(levelB.getData().getUinfo().getLv_title());
                    experienceValue.setText(levelB.getData().getUinfo().getExp());
                    experienceValueToday.setText(levelB.getData().getUinfo().getToday_exp());
                    // isSign is true only when the flag is exactly "1"; it then drives both the
                    // button look and onViewClicked.
                    isSign = levelB.getData().getIssignin().equals("1");
                    if(isSign){
                        signTv.setBackgroundResource(R.drawable.btn_sign_y);
                        signTv.setText("已签到");
                    }else {
                        signTv.setBackgroundResource(R.drawable.btn_sign);
                        signTv.setText("签到");
                    }
                    setDate(levelB);

                    ImageUtils.loadImageCircle(LevelActivity.this, AppUtils.getImagePath(levelB.getData().getUinfo().getHeadimg()),R.mipmap.icon_default_user,levelHead);
                    ImageUtils.loadImageCenterCrop(LevelActivity.this, AppUtils.getImagePath(levelB.getData().getUinfo().getLv_img()),R.mipmap.icon_default_user,levelImage);

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures only show a short message; the views keep whatever they showed before.
                showMessage("获取失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }

    public void sign(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("token",getUserToken());
        HttpxUtils.Post(this, "https://api.example/Api/User/signin?", map,new CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                StringB stringB = GsonUtil.gsonIntance().gsonToBean(s,StringB.class);
                // getInfo runs whatever the server answered, so the button and isSign follow the
                // server's state after each sign-in reply.
                getInfo();
                showMessage(stringB.getData());

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                        // On failure isSign is unchanged, so the user can tap again.
                        showMessage("失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }
}
