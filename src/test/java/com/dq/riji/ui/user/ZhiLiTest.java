/*
 * Tests the fun-test flow against the tests in the store's seed data. It covers the list reached
 * from the home forum fragment, a test's intro (ZhiLiActivity), its question pages, and the result
 * screen with its share. Question pages form a chain: ZhiLiTestActivity shows the first question
 * and each later one is a new ResultTestActivity. The last page sends the summed score to
 * ResultTest in the extra "a". Each started screen is taken with follow, which checks the target
 * class before starting it by hand; the seed is read and, in the last test, extended under the
 * store's lock.
 */
package com.dq.riji.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.fragment.HomeForumFragment;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.forum.AnswerForumActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fun-test list, a test's intro, taking its question pages, the result and its share. */
public class ZhiLiTest extends AppTest {

    /**
     * Searches the seed's "tests" array linearly by id. It returns null when no test has that id,
     * which the last test uses to add its own test only once.
     */
    private JsonObject test(String id) {
        synchronized (store) {
            for (JsonElement e : store.seed.getAsJsonArray("tests"))
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The id must be in the seed, since test() otherwise gives null.
     */
    private String sharecount(String id) {
        synchronized (store) {
            return test(id).get("sharecount").getAsString();
        }
    }

    /** Starts the screen the previous one asked for, after checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Taps the row at the adapter position once the list shows it. */
    private static void tapRow(RecyclerView list, int position) {
        // A row has no view holder until the list has laid it out, so the tap waits for it. The
        // idle after the click lets the click's work run.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(50);
    }

    /**
     * Searches depth first through the fragments, and through the child fragments of those that
     * are added, returning the first instance of cls or null. A fragment that is not added is not
     * descended into.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void testListShowsPlayersAndOpensATest() {
        MainActivity main = start(MainActivity.class);
        // The home fragment may be attached only after a few looper turns, so the search is
        // polled.
        idleUntil(() -> find(main.getSupportFragmentManager().getFragments(), HomeForumFragment.class) != null);
        View home = find(main.getSupportFragmentManager().getFragments(), HomeForumFragment.class).getView();
        home.findViewById(R.id.img).performClick();
        AnswerForumActivity list = follow(main, AnswerForumActivity.class);

        // The row text is built from the seed's share count for test 1; a count of 12 would read
        // 有12人在玩.
        String players = "有" + sharecount("1") + "人在玩";
        idleUntil(() -> texts(list).contains(players));
        String shown = texts(list);
        assertTrue(shown.contains("你是哪种性格的日记作者？") && shown.contains("测测你的学习状态"));

        RecyclerView rows = list.findViewById(R.id.lrvOfficeItem);
        // Position 0 is the banner header, so position 2 is the second test, whose id is 2.
        tapRow(rows, 2);
        assertEquals("2", nextStarted(list).getStringExtra("testid"));
        // the banner (the seed's one slide) opens the test it names
        RecyclerView.ViewHolder header = rows.findViewHolderForAdapterPosition(0);
        // The banner view's first child is its pager, and the pager's first child is the one
        // slide.
        ViewGroup pager = (ViewGroup) ((ViewGroup) header.itemView.findViewById(R.id.header_lunbo)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals("1", nextStarted(list).getStringExtra("testid"));
    }

    @Test
    public void introShowsTestAndRecommendedOnes() {
        ZhiLiActivity intro = start(ZhiLiActivity.class, new Intent().putExtra("testid", "1"));
        RecyclerView rows = intro.findViewById(R.id.lrvOfficeItem);
        // More than one item means the recommended rows have arrived after the header.
        idleUntil(() -> rows.getAdapter().getItemCount() > 1);
        String shown = texts(intro);
        // The title and intro text appear as one text, joined by a newline.
        assertTrue(shown.contains("你是哪种性格的日记作者？\n回答三个小问题"));
        // only recommended tests (tj=1) are listed: test 2 is not
        assertEquals(2, rows.getAdapter().getItemCount());
        assertFalse(shown.contains("测测你的学习状态"));

        intro.findViewById(R.id.btn_tro).performClick();
        // The start button passes the id as "id", whereas list rows pass it as "testid".
        assertEquals("1", follow(intro, ZhiLiTestActivity.class).getIntent().getStringExtra("id"));

        tapRow(rows, 1);
        assertEquals("1", nextStarted(intro).getStringExtra("testid"));
        // Opening another test from the intro finishes the intro.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introThatFailsToLoadSaysSoAndListsTheOthers() {
        synchronized (store) {
            // Every request to this path now fails in the backend, so the intro's own data never
            // loads while the list still does.
            store.failing.add("/api/ceshi/info");
        }
        ZhiLiActivity intro = start(ZhiLiActivity.class, new Intent().putExtra("testid", "1"));
        RecyclerView rows = intro.findViewById(R.id.lrvOfficeItem);
        idleUntil(() -> rows.getAdapter().getItemCount() > 1);
        assertEquals("获取失败", toast());
        // The loading dialog is closed after the failure.
        assertFalse(latestDialog().isShowing());
        intro.findViewById(R.id.btn_tro).performClick();
        // With no test loaded, the start button starts nothing.
        assertEquals(null, nextStarted(intro));
    }

    @Test
    public void takingATestAddsUpScoresAndSharesTheResult() {
        // Read before the test runs, since finishing it raises the count by one.
        String before = sharecount("1");
        ZhiLiTestActivity first = start(ZhiLiTestActivity.class, new Intent().putExtra("id", "1"));
        idleUntil(() -> texts(first).contains("1/3　你通常什么时候写日记？"));
        // The sure button is hidden on every page but the last; the last page (3 of 3) shows it.
        assertEquals(View.GONE, first.findViewById(R.id.sure).getVisibility());
        tapRow(first.findViewById(R.id.rv0ffice), 1); // 有感触时: 2
        ResultTestActivity second = follow(first, ResultTestActivity.class);
        // The first page finishes when the second starts.
        assertTrue(first.isFinishing());
        idleUntil(() -> texts(second).contains("2/3　你的日记更像？"));
        tapRow(second.findViewById(R.id.rv0ffice), 2); // 诗: 3
        ResultTestActivity last = follow(second, ResultTestActivity.class);
        idleUntil(() -> texts(last).contains("3/3　你会给别人看日记吗？"));

        View sure = last.findViewById(R.id.sure);
        assertEquals(View.VISIBLE, sure.getVisibility());
        sure.performClick();
        // Tapping sure with no option picked on the last page is refused.
        assertEquals("请完善选项", toast());
        RecyclerView options = last.findViewById(R.id.rv0ffice);
        tapRow(options, 2); // 经常: 3, then changed to 偶尔: 2 (the last pick counts)
        tapRow(options, 1);
        assertFalse(last.isFinishing());
        sure.performClick();
        ResultTest result = follow(last, ResultTest.class);
        // The score is the sum of the picks: 2 + 3 + 2 = 7.
        assertEquals("7", result.getIntent().getStringExtra("a"));

        idleUntil(() -> texts(result).contains("你是敏感的观察者"));
        // Showing the result raised the seed's share count by one.
        assertEquals("" + (Integer.parseInt(before) + 1), sharecount("1"));
        // the share sheet carries the result's share image once its address has arrived
        idleUntil(() -> {
            // Tapped on each poll, because until the share image's address arrives a tap only
            // shows a toast and starts nothing.
            result.findViewById(R.id.tv_share).performClick();
            return shadowOf(result).peekNextStartedActivity() != null;
        });
        Intent chooser = nextStarted(result);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text is the share image's address.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://app.example/seed/share12.png", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void oneQuestionTestCountsTheLastPickAndSharesOnlyOnceReady() {
        synchronized (store) {
            // Added only if absent, so the seed keeps one e1 however often this runs. Its two
            // results cover scores 0 to 3 and 4 to 9, and its second option's score is empty.
            if (test("e1") == null) store.seed.getAsJsonArray("tests").add(JsonParser.parseString("{id:'e1',title:'一题',"
                    + "sharecount:'0',tj:'0',questions:[{title:'喜欢写日记吗？',img:'',item:[{title:'喜欢',img:'',score:'4'},"
                    + "{title:'不说',img:'',score:''}]}],results:[{id:'e11',min:0,max:3,img:'',content:'你还在观望。',share:'/seed/e11.png'},"
                    + "{id:'e12',min:4,max:9,img:'',content:'你爱写日记。',share:'/seed/e12.png'}]}"));
        }
        ZhiLiTestActivity only = start(ZhiLiTestActivity.class, new Intent().putExtra("id", "e1"));
        idleUntil(() -> texts(only).contains("1/1　喜欢写日记吗？"));
        View sure = only.findViewById(R.id.sure);
        // With one question, the first page is also the last, so sure shows at once.
        assertEquals(View.VISIBLE, sure.getVisibility());
        RecyclerView options = only.findViewById(R.id.rv0ffice);
        tapRow(options, 0);
        // Score 4 is picked, then replaced by the empty score, so the total is 0.
        tapRow(options, 1); // an empty score counts as 0
        sure.performClick();
        ResultTest result;
        synchronized (store) { // the backend answers nothing yet: sharing waits for the share image's address
            result = follow(only, ResultTest.class);
            result.findViewById(R.id.tv_share).performClick();
            assertEquals("暂无图片,无法分享", toast());
            // No chooser is started; the tap only gave the warning.
            assertEquals(null, nextStarted(result));
        }
        // The total is 0, counting only the last pick.
        assertEquals("0", result.getIntent().getStringExtra("a"));
        // Once the lock is released the result arrives, and 0 falls in e11's range of 0 to 3.
        idleUntil(() -> texts(result).contains("你还在观望。"));
    }
}
