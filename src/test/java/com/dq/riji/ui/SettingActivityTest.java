/*
 * Checks SettingActivity's push switch, cache size and clearing, and its entries, plus
 * AboutActivity's update check. pushStopped reads the "stopped" flag the switch writes to the
 * "jpush" preferences. file writes a zero-filled file of a given size so the shown cache size is
 * known. The cache test grants storage permissions first, because the AppUtils image cache
 * directory is measured and cleared with the app cache.
 */
package com.dq.riji.ui;

import android.Manifest;
import android.content.Context;
import android.widget.Switch;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.ui.user.FeedBackActivity;
import com.dq.riji.utils.AppUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push on/off, clearing the cache, the settings entries, the about page and its update check. */
public class SettingActivityTest extends AppTest {

    private static boolean pushStopped() {
        return BaseApplication.getInstance().getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", false);
    }

    private static File file(File dir, int bytes) throws Exception {
        // Files are named by size, so a second file of the same size in the same directory
        // overwrites the first.
        File f = new File(dir, "f" + bytes);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void pushSwitchStopsAndResumesPush() {
        SettingActivity activity = start(SettingActivity.class);
        Switch noti = activity.findViewById(R.id.setting_noti);
        assertTrue(noti.isChecked());
        noti.performClick();
        assertEquals("已关闭消息通知", toast());
        assertTrue(pushStopped());
        // A fresh SettingActivity must read the saved state and show the switch off.
        assertFalse(((Switch) start(SettingActivity.class).findViewById(R.id.setting_noti)).isChecked());

        noti.performClick();
        assertEquals("已开启消息通知", toast());
        assertFalse(pushStopped());
    }

    @Test
    public void cacheIsClearedAndEntriesOpen() throws Exception {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The two files total 3082 bytes, shown as "3kB", so the 10-byte image file does not
        // change the figure. After clearing, both files must be gone and "0kB" shown.
        File cached = file(BaseApplication.getInstance().getCacheDir(), 3072), image = file(new File(AppUtils.getImageCash()), 10);
        SettingActivity activity = start(SettingActivity.class);
        TextView size = activity.findViewById(R.id.setting_cache_num);
        assertEquals("3kB", size.getText().toString());
        activity.findViewById(R.id.setting_cache).performClick();
        // A short idle lets the clearing finish.
        idleFor(50);
        assertEquals("0kB", size.getText().toString());
        assertFalse(cached.exists());
        assertFalse(image.exists());

        Object[][] entries = {{R.id.setting_feedback, FeedBackActivity.class}, {R.id.setting_about, AboutActivity.class},
                {R.id.setting_yinsi, YinsiActivity.class}};
        for (Object[] e : entries) {
            activity.findViewById((Integer) e[0]).performClick();
            idleFor(50); // lets ButterKnife's debounce take clicks again
            assertEquals(((Class<?>) e[1]).getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsVersionAndFindsNoNewerOne() {
        AboutActivity activity = start(AboutActivity.class);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
        activity.findViewById(R.id.about_update).performClick();
        // The server version "1.0" matches the app's, so the check must report the latest version.
        idleUntil(() -> "当前为最新版本".equals(toast()));
    }
}
