/*
 * Checks three things. First, the publish and feedback entries on the main screen send a
 * logged-out user to YzmResActivity. Second, FeedBackActivity stores content, contact and one
 * uploaded image as a feedback record. Third, the complaint screens list their types and submit a
 * form whose diary title fills the contact field. Records are read back from store.feedbacks under
 * the store lock.
 */
package com.dq.riji.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.forum.PublishPostActivityTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback with an image; the complaint types list and the complaint form. The login gate of publishing and feedback. */
public class FeedBackActivityTest extends AppTest {

    /**
     * This reads the newest record, so callers must have submitted at least one.
     */
    Map<String, Object> lastFeedback() {
        synchronized (store) {
            return store.feedbacks.get(store.feedbacks.size() - 1);
        }
    }

    int feedbacks() {
        synchronized (store) {
            return store.feedbacks.size();
        }
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_ll_3).performClick();
        assertEquals(YzmResActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        idleFor(50);// the bound clicks are debounced until the looper runs
        main.findViewById(R.id.main_radio).performClick();
        assertEquals(YzmResActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void feedbackWithImageIsSent() throws Exception {
        String uid = login("13900000401");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_radio).performClick();
        // The Intent recorded by the feedback tap is passed through
        // PublishPostActivityTest.grantStorage before the activity is built from it.
        FeedBackActivity activity = start(FeedBackActivity.class, PublishPostActivityTest.grantStorage(nextStarted(main)));
        // The count is taken before the empty submit. The final before + 1 then proves the
        // rejected submit stored nothing and the real one stored exactly one record.
        int before = feedbacks();
        activity.findViewById(R.id.feekback_submit).performClick();
        // Empty content is refused locally with a toast.
        assertEquals("请添加您要反馈的内容", toast());

        ((EditText) activity.findViewById(R.id.feekback_contact)).setText("qq 12345");
        ((EditText) activity.findViewById(R.id.feekback_content)).setText("图片加载有点慢");
        PublishPostActivityTest.pickPictures(activity, activity.findViewById(R.id.feekback_recycleview), 1);
        activity.findViewById(R.id.feekback_submit).performClick();
        // The activity finishes itself once the server accepts the form, so finishing marks the
        // end of the upload and submit.
        idleUntil(activity::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(before + 1, feedbacks());
        Map<String, Object> f = lastFeedback();
        assertEquals(uid, f.get("uid"));
        assertEquals("qq 12345", f.get("contact"));
        assertEquals("图片加载有点慢", f.get("content"));
        synchronized (store) {
            // thumb_url must be a one-element list holding the image key the store attributes to
            // this fresh user. The user uploaded only this picture, so findFirst picks it.
            assertEquals(Arrays.asList(store.imageOwner.entrySet().stream().filter(e -> e.getValue().equals(uid))
                    .findFirst().get().getKey()), f.get("thumb_url"));
        }
    }

    @Test
    public void complaintTypesAndComplaintForm() {
        login("13900000411");
        TousuActivity types = start(TousuActivity.class);
        RecyclerView list = types.findViewById(R.id.rvOffice);
        // The complaint types arrive from the server, so the list is polled until one of them
        // shows.
        idleUntil(() -> texts(list).contains("垃圾广告"));
        assertTrue(texts(list).contains("人身攻击"));

        TousuBackActivity form = start(TousuBackActivity.class,
                new Intent().putExtra("biaoti", "开学第一天").putExtra("forumid", "1"));
        // The biaoti extra is shown in the contact field and is stored as the record's contact.
        assertEquals("开学第一天", ((TextView) form.findViewById(R.id.feekback_contact)).getText().toString());
        ((EditText) form.findViewById(R.id.feekback_content)).setText("标题党");
        form.findViewById(R.id.feekback_submit).performClick();
        idleUntil(form::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("开学第一天", lastFeedback().get("contact"));
        assertEquals("标题党", lastFeedback().get("content"));
        // A form without pictures still sends thumb_url, as an empty list.
        assertEquals(Collections.emptyList(), lastFeedback().get("thumb_url"));
    }
}
