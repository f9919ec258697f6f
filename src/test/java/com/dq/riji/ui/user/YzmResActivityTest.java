/*
 * Tests login by SMS code against the backend's store, reading the code it issued from
 * store.smsCodes. The first test reaches the login screen as a logged-out user does, through a
 * login-gated control on MainActivity, and follows that for-result intent. It requests a code,
 * checks the 60-second countdown and that a second request during it changes nothing, and checks
 * that a wrong code is rejected. It then logs in and checks the token, user id and push alias the
 * app keeps. The second test checks the messages for a missing phone, a short phone and a missing
 * code.
 */
package com.dq.riji.ui.user;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.forum.PublishPostActivity;
import com.dq.riji.utils.DataCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by SMS code, opened by a login-gated control while logged out. */
public class YzmResActivityTest extends AppTest {

    /** A click, then the looper runs so that the bound (debouncing) listener takes the next one. */
    private static void click(View view) {
        view.performClick();
        idleFor(50);
    }

    private static void type(YzmResActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives null while no code has been issued for the number.
     */
    private String code(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    @Test
    public void codeLogsInAndIsRemembered() {
        String phone = "13908800001";
        // Nothing logs in first here, so the control goes to login instead of to its own screen.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_ll_3).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(YzmResActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is opened for a result under DataCode.LOGIN.
        assertEquals(DataCode.LOGIN, login.requestCode);
        while (nextStarted(main) != null) ; // the starts are recorded once more in the common list

        YzmResActivity activity = start(YzmResActivity.class, login.intent);
        type(activity, R.id.etResPhone, phone);
        TextView verify = activity.findViewById(R.id.tvResVerify);
        click(verify);
        idleUntil(() -> "验证码已发送".equals(toast()));
        // Right after the code is sent, the label becomes the countdown's seconds.
        assertEquals("60", verify.getText().toString());
        String code = code(phone);
        assertNotNull(code);
        // A tap during the countdown must not issue a new code: the stored one stays the same.
        click(verify);
        idleFor(300);
        assertEquals(code, code(phone));
        // Moving the main looper's clock 61 seconds runs the whole countdown, which restores the
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("验证码", verify.getText().toString());

        // Picks a code sure to differ from the real one: 000000, unless that is the real code, in
        // which case 111111.
        type(activity, R.id.etResVerify, code.equals("000000") ? "111111" : "000000");
        click(activity.findViewById(R.id.butRes));
        idleUntil(() -> "验证码错误".equals(toast()));
        // A refused code leaves the app logged out, the screen open and no screen started.
        assertEquals("", BaseApplication.getInstance().getUserToken());
        assertFalse(activity.isFinishing());
        assertNull(nextStarted(activity));

        type(activity, R.id.etResVerify, code);
        click(activity.findViewById(R.id.butRes));
        idleUntil(activity::isFinishing);
        assertEquals("登录成功", toast());
        // The screen returns DataCode.LOGIN as its result code and starts nothing, so the caller
        // resumes.
        assertEquals(DataCode.LOGIN, shadowOf(activity).getResultCode());
        assertNull(nextStarted(activity));
        synchronized (store) {
            Store.User user = store.byPhone(phone);
            assertEquals(user.token, BaseApplication.getInstance().getUserToken());
            assertEquals(user.id, BaseApplication.getInstance().getUserUid());
            // The push alias is the user id; setAlias keeps it in the "jpush" preferences read
            // here.
            assertEquals(user.id, activity.getSharedPreferences("jpush", 0).getString("alias", null));
        }
        // Now that the user is logged in, the same control opens the post editor directly.
        main.findViewById(R.id.main_ll_3).performClick();
        Intent next = nextStarted(main);
        assertEquals(PublishPostActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingPhoneOrCodeIsRefusedWithItsMessage() {
        // Started with no intent and no login.
        YzmResActivity activity = start(YzmResActivity.class);
        click(activity.findViewById(R.id.butRes));
        // The phone is checked before anything else, even when the login button is tapped.
        assertEquals("手机号不可为空", toast());
        // Seven digits is too short for a phone number, so no code is requested.
        type(activity, R.id.etResPhone, "1390880");
        click(activity.findViewById(R.id.tvResVerify));
        assertEquals("请输入正确的手机号", toast());
        assertNull(code("1390880"));
        type(activity, R.id.etResPhone, "13908800002");
        // Once the phone is valid, the login button asks for the code instead.
        click(activity.findViewById(R.id.butRes));
        assertEquals("验证码不可为空", toast());
        assertFalse(activity.isFinishing());
    }
}
