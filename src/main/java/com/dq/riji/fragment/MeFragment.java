/*
 * Profile tab. onCreateView wires each row to onClick, and onResume calls refreshData, which shows
 * the stored nickname and head image or a login prompt. onClick opens settings directly but checks
 * BaseActivity.isLogin before any other screen, passing a type extra where a target screen is
 * shared.
 */
package com.dq.riji.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.base.BaseFragment;
import com.dq.riji.bean.UserInfoB;
import com.dq.riji.ui.IntegralActivity;
import com.dq.riji.ui.SettingActivity;
import com.dq.riji.ui.forum.ForumAboutActivity;
import com.dq.riji.ui.msg.MsgActivity;
import com.dq.riji.ui.user.FollowActivity;
import com.dq.riji.ui.user.LevelActivity;
import com.dq.riji.ui.user.UserInfoActivity;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.ImageUtils;

// 我的
public class MeFragment extends BaseFragment implements View.OnClickListener {
    ImageView meHead;
    TextView meNickname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_me, null);
        meHead = view.findViewById(R.id.me_head);
        meNickname = view.findViewById(R.id.me_nickname);
        // Each id must exist in fm_me, or findViewById returns null and setOnClickListener throws.
        int[] ids = {R.id.me_header, R.id.me_level, R.id.me_integral, R.id.me_forum, R.id.me_caogao,
                R.id.me_friends, R.id.me_follow, R.id.me_msg, R.id.me_setting};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, so a login or profile change made elsewhere shows up
        // here.
        refreshData();
    }

    /**
     * 头像昵称，未登录时提示登录
     */
    @Override
    public void refreshData() {
        // getUser_2 returns null when no token is stored, so a logged-out user sees the
        // placeholder even if old user JSON is still saved.
        UserInfoB user = BaseApplication.getInstance().getUser_2();
        if (user == null || user.getData() == null) {
            meNickname.setText("点击登录");
            meHead.setImageResource(R.mipmap.icon_default_user);
        } else {
            meNickname.setText(user.getData().getNickname());
            // The head image comes from the separately stored headimg key, not from the parsed
            // user JSON.
            ImageUtils.loadImageCircle(getActivity(), BaseApplication.getInstance().getHeadImage(), R.mipmap.icon_default_user, meHead);
        }
    }

    @Override
    public void onClick(View v) {
        // The host activity must be a BaseActivity, or this cast fails.
        BaseActivity activity = (BaseActivity) getActivity();
        if (v.getId() == R.id.me_setting) {
            activity.goToActivity(SettingActivity.class);
            return;
        }
        // When false is returned, isLogin has already started YzmResActivity; its result goes to
        // the host activity, and onResume here refreshes afterwards.
        if (!activity.isLogin()) {
            return;
        }
        Intent intent = new Intent();
        // Every row wired in onCreateView except me_setting, which is handled above, has a case
        // here, so the intent gets a target class.
        switch (v.getId()) {
            case R.id.me_header:
                intent.setClass(activity, UserInfoActivity.class);
                break;
            case R.id.me_level:
                intent.setClass(activity, LevelActivity.class);
                break;
            case R.id.me_integral:
                intent.setClass(activity, IntegralActivity.class);
                break;
            case R.id.me_forum:
                // The forum and caogao rows share ForumAboutActivity and differ only by type, an
                // empty string versus DataValue.ForumType.IS_CAOGAO; the friends and follow rows
                // share FollowActivity with type 1 and 3.
                intent.setClass(activity, ForumAboutActivity.class).putExtra("type", "");
                break;
            case R.id.me_caogao:
                intent.setClass(activity, ForumAboutActivity.class).putExtra("type", DataValue.ForumType.IS_CAOGAO.getValue());
                break;
            case R.id.me_friends:
                intent.setClass(activity, FollowActivity.class).putExtra("type", "1");
                break;
            case R.id.me_follow:
                intent.setClass(activity, FollowActivity.class).putExtra("type", "3");
                break;
            case R.id.me_msg:
                intent.setClass(activity, MsgActivity.class);
                break;
        }
        startActivity(intent);
    }
}
