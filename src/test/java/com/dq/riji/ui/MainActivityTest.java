/*
 * Covers MainActivity's start-up dialogs and the back key. setServerVersion edits the version
 * object in the Store seed under its lock. At "1.0" no update is offered and at "9.0" one is. Both
 * version tests accept the privacy dialog first and then inspect the latest dialog shown.
 */
package com.dq.riji.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first-start privacy dialog, the privacy page, the update check, leaving the app. */
public class MainActivityTest extends AppTest {

    private void setServerVersion(String version) {
        synchronized (store) {
            store.seed.getAsJsonObject("version").addProperty("serverVersion", version);
        }
    }

    @Test
    public void firstStartAsksAgreementThenRemembersIt() {
        // "1.0" is also the version AboutActivity shows, so no update should follow.
        setServerVersion("1.0");
        MainActivity activity = start(MainActivity.class);
        Dialog agree = dialogFragment(activity);
        assertTrue(agree.isShowing());
        TextView text = agree.findViewById(R.id.text);
        assertTrue(text.getText().toString().contains("《隐私政策》"));

        // Tapping the text opens YinsiActivity while the dialog stays up.
        text.performClick();
        assertEquals(YinsiActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        agree.findViewById(R.id.txt_queding).performClick();
        idleFor(300);
        assertFalse(agree.isShowing());
        // Agreeing is stored as "agree" in the "startFirst" preferences.
        assertTrue(activity.getSharedPreferences("startFirst", Context.MODE_PRIVATE).getBoolean("agree", false));
        // the current version is offered no update
        assertFalse(latestDialog() instanceof AlertDialog);
    }

    @Test
    public void newerServerVersionOffersTheDownload() {
        setServerVersion("9.0");
        try {
            MainActivity activity = start(MainActivity.class);
            dialogFragment(activity).findViewById(R.id.txt_queding).performClick();
            idleUntil(() -> latestDialog() instanceof AlertDialog);
            assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("发现新版本"));
        } finally {
            setServerVersion("1.0");
        }
    }

    @Test
    public void secondBackLeavesTheApp() {
        MainActivity activity = start(MainActivity.class);
        // The first back press only shows the toast. The second, right after it, finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
