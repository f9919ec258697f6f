/*
 * Tests the profile screen against the backend's Store. Each test logs in its own phone number,
 * opens UserInfoActivity, and checks both the label shown and the user record in the store after
 * each edit. Screens started from the profile (the nickname editor, gallery picker, cropper,
 * camera and verification form) never return by themselves under Robolectric. So each test takes
 * the started intent, starts or answers it by hand, and feeds the result back with receiveResult.
 * Every read of the store here holds its monitor, including the lookups polled inside idleUntil.
 */
package com.dq.riji.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing nickname, sex and avatar; the student verification. */
public class UserInfoActivityTest extends AppTest {

    /**
     * Looks up the record for the phone under the store's lock. It is also called from idleUntil
     * conditions, so each poll takes the lock afresh instead of keeping it while the app runs.
     */
    private Store.User user(String phone) {
        synchronized (store) {
            return store.byPhone(phone);
        }
    }

    /**
     * The pixels are all zero. Only a decodable JPEG at the path matters, both for the picker's
     * source file and for the cropper's output.
     */
    private static void image(File file) throws Exception {
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The phone field showing the logged-in number is taken as the sign that the profile has been
     * filled, so fields read right after this hold loaded values.
     */
    private static UserInfoActivity openProfile(String phone) {
        UserInfoActivity activity = start(UserInfoActivity.class);
        idleUntil(() -> phone.equals(text(activity, R.id.edit_user_phone)));
        return activity;
    }

    @Test
    public void nicknameAndSexAreEdited() {
        // Each test uses a different number (0301 to 0304), so no test sees another's edits to a
        // user record.
        login("13904400301");
        UserInfoActivity activity = openProfile("13904400301");
        assertEquals(user("13904400301").nickname, text(activity, R.id.edit_user_nickname));
        // A new user's sex label reads 保密. The dialog pick below changes it to 女, which is stored
        // as sex "2".
        assertEquals("保密", text(activity, R.id.edit_user_sex));

        activity.findViewById(R.id.edit_user_nickname).performClick();
        // The idle lets the click's handler run before the started intent is read.
        idleFor(50);
        Intent edit = nextStarted(activity);
        // The editor is started with the very intent the profile issued, so its field is expected
        // to hold the current nickname passed in it.
        EditUserInfoActivity editor = start(EditUserInfoActivity.class, edit);
        EditText value = editor.findViewById(R.id.edit_value);
        assertEquals(user("13904400301").nickname, value.getText().toString());
        // The inner space checks that the nickname is sent and stored exactly as typed.
        value.setText("小木 屋");
        editor.getTvRight().performClick();
        // The editor finishes only after the save, so the toast and the store are checked after
        // that.
        idleUntil(editor::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("小木 屋", user("13904400301").nickname);
        // Hands the editor's result code back with no data. The profile is then expected to show
        // the new nickname.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        idleUntil(() -> "小木 屋".equals(text(activity, R.id.edit_user_nickname)));

        activity.findViewById(R.id.edit_user_sex).performClick();
        idleFor(50);
        // The sex dialog reuses the photo dialog's button ids. Here btn_pick_photo is the choice
        // that gives 女.
        latestDialog().findViewById(R.id.btn_pick_photo).performClick();
        idleUntil(() -> "女".equals(text(activity, R.id.edit_user_sex)));
        assertEquals("成功", toast());
        assertEquals("2", user("13904400301").sex);
        // The app's cached user is checked last, after both saves, for the nickname set earlier.
        assertEquals("小木 屋", BaseApplication.getInstance().getUser_2().getData().getNickname());
    }

    @Test
    public void pickedAndCroppedImageBecomesTheAvatar() throws Exception {
        login("13904400302");
        // The picked file and the crop output both sit on external storage, so storage is mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity activity = openProfile("13904400302");
        activity.findViewById(R.id.edit_user_header).performClick();
        idleFor(50);
        latestDialog().findViewById(R.id.btn_pick_photo).performClick();
        // The gallery is never opened; the test answers the pick intent itself.
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        image(picked);
        // Answering with a file Uri and RESULT_OK makes the screen start a crop of that picture.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = nextStarted(activity);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the cropper writes its output where the screen asked
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real JPEG is written at the output path the screen chose, so the screen has a picture
        // to upload once the crop returns.
        image(new File(output.getPath()));
        // The crop result carries no data, so the screen must go by its own output Uri.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // headimg stays empty until the upload has reached the store.
        idleUntil(() -> !user("13904400302").headimg.isEmpty());
        synchronized (store) {
            String head = user("13904400302").headimg;
            // The avatar key must name a stored image, and that image must be owned by this user's
            // id.
            assertTrue(store.images.containsKey(head));
            assertEquals(user("13904400302").id, store.imageOwner.get(head));
        }
        // The app's cached head image is updated separately from the store, so it gets its own
        // wait.
        idleUntil(() -> user("13904400302").headimg.equals(BaseApplication.getInstance().getHeadImage()));
    }

    @Test
    public void cameraPhotoIsCroppedAfterTheScreenIsRecreated() {
        login("13904400304");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built with a controller rather than start, so that the same screen can be recreated
        // mid-flow.
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        idleUntil(() -> "13904400304".equals(text(screen.get(), R.id.edit_user_phone)));
        screen.get().findViewById(R.id.edit_user_header).performClick();
        idleFor(50);
        latestDialog().findViewById(R.id.btn_take_photo).performClick();
        Intent take = nextStarted(screen.get());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // Recreation replaces the activity instance between starting the camera and receiving its
        // answer.
        screen.recreate();
        // The camera answers with no data, as it does when it writes to EXTRA_OUTPUT. The
        // recreated screen is the one that gets the result.
        shadowOf(screen.get()).receiveResult(take, Activity.RESULT_OK, null);
        // The crop must be started on the same Uri the camera was told to write to, which the
        // screen has to keep across recreation.
        assertEquals(take.getParcelableExtra(MediaStore.EXTRA_OUTPUT), nextStarted(screen.get()).getData());
    }

    @Test
    public void studentVerificationNeedsItsFieldsThenIsSubmitted() {
        login("13904400303");
        UserInfoActivity profile = openProfile("13904400303");
        // 未认证 is the school label of an unverified user.
        assertEquals("未认证", text(profile, R.id.edit_user_school));
        profile.findViewById(R.id.edit_user_school).performClick();
        idleFor(50);
        AuthenticationActivity activity = start(AuthenticationActivity.class, nextStarted(profile));

        // Ids and values are paired by index, so the two arrays must stay in the same order.
        int[] fields = {R.id.student_auth_name, R.id.student_auth_code, R.id.student_auth_school, R.id.student_auth_department, R.id.student_auth_class};
        String[] values = {"李雷", "20190001", "第一大学", "计算机系", "一班"};
        // The loop starts at 1, leaving the name (index 0) empty for the refusal case.
        for (int i = 1; i < fields.length; i++) ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        activity.findViewById(R.id.butAut).performClick();
        // A fixed wait is used, since a refused form starts nothing that could be polled for.
        idleFor(300);
        assertEquals("请完善个人信息", toast());
        synchronized (store) {
            // After the refusal, no verification entry is stored for the user.
            assertNull(store.renzheng.get(user("13904400303").id));
        }

        ((EditText) activity.findViewById(fields[0])).setText(values[0]);
        activity.findViewById(R.id.butAut).performClick();
        idleUntil(() -> "提交成功".equals(toast()));
        // A successful submit leads to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        synchronized (store) {
            // Verification data is kept per user id, under the form's key names. The school also
            // updates the user's school_name.
            Map<String, String> sent = store.renzheng.get(user("13904400303").id);
            assertEquals("李雷", sent.get("name"));
            assertEquals("计算机系", sent.get("school_sys"));
            assertEquals("第一大学", user("13904400303").school_name);
        }
    }
}
