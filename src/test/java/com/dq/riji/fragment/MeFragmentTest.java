/*
 * Checks the "我的" tab of MainActivity, both logged out and logged in. openMeTab clicks the fourth
 * radio button and asserts that the title bar is hidden. One test follows the logged-out header to
 * the login screen, then logs in and reuses the same activity. The other clicks each entry and
 * compares the started intent's class and "type" extra with a table.
 */
package com.dq.riji.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.ui.IntegralActivity;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.SettingActivity;
import com.dq.riji.ui.forum.ForumAboutActivity;
import com.dq.riji.ui.msg.MsgActivity;
import com.dq.riji.ui.user.FollowActivity;
import com.dq.riji.ui.user.LevelActivity;
import com.dq.riji.ui.user.UserInfoActivity;
import com.dq.riji.ui.user.YzmResActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The 我的 tab: login offer when logged out, the user's header and the entries when logged in. */
public class MeFragmentTest extends AppTest {

    private static MainActivity openMeTab(MainActivity activity) {
        activity.findViewById(R.id.main_radio_4).performClick();
        // A short idle lets the tab switch settle before visibility is checked.
        idleFor(100);
        assertEquals(View.GONE, activity.getRlTitle().getVisibility());
        return activity;
    }

    private static String nickname(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.me_nickname)).getText().toString();
    }

    @Test
    public void loggedOutHeaderOffersLoginThenShowsTheUser() {
        // The activity is built through a controller so this same instance can be paused and
        // resumed after login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = openMeTab(controller.get());
        assertEquals("点击登录", nickname(activity));
        activity.findViewById(R.id.me_header).performClick();
        assertEquals(YzmResActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        login("13904400001");
        // After login, the test relies on the pause and resume cycle to make the header reread the
        // user. The nickname must then match the Store's user for that phone.
        controller.pause().resume();
        synchronized (store) {
            assertEquals(store.byPhone("13904400001").nickname, nickname(activity));
        }
    }

    @Test
    public void entriesOpenTheirScreens() {
        login("13904400002");
        MainActivity activity = openMeTab(start(MainActivity.class));
        // Each row holds a view id, the expected activity and the expected "type" extra. null
        // means no such extra is present, and "" means it is present but empty.
        Object[][] entries = {
                {R.id.me_header, UserInfoActivity.class, null}, {R.id.me_level, LevelActivity.class, null},
                {R.id.me_integral, IntegralActivity.class, null}, {R.id.me_forum, ForumAboutActivity.class, ""},
                {R.id.me_caogao, ForumAboutActivity.class, "is_caogao"}, {R.id.me_friends, FollowActivity.class, "1"},
                {R.id.me_follow, FollowActivity.class, "3"}, {R.id.me_msg, MsgActivity.class, null},
                {R.id.me_setting, SettingActivity.class, null}};
        for (Object[] e : entries) {
            activity.findViewById((Integer) e[0]).performClick();
            Intent started = nextStarted(activity);
            assertEquals(((Class<?>) e[1]).getName(), started.getComponent().getClassName());
            assertEquals(e[2], started.getStringExtra("type"));
        }
    }
}
