/*
 * Tests for the publish screen: picking pictures through the album library's screen, backed by a
 * fake media provider, and removing them; choosing block and visibility through screens that
 * return results; recording and replaying a voice note; refusing incomplete posts; and saving,
 * reopening and updating drafts through the back-key dialog. The static helpers are also used by
 * other tests. answer ties the result screens together: it takes the host's request for result,
 * runs the child screen, and feeds its result back so the host reacts as on a device.
 */
package com.dq.riji.ui.forum;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.ui.MainActivity;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a diary with images, block and visibility; saving and reopening a draft. */
public class PublishPostActivityTest extends AppTest {

    /** Puts small JPEGs in the device's Pictures folder, picks them in the album the host opened; waits for the uploads. */
    public static void pickPictures(Activity host, RecyclerView grid, int n) throws Exception {
        // Each picture is an 8x8 JPEG named by nanoTime, so repeated calls never overwrite earlier
        // files.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File[] pictures = new File[n];
        for (int i = 0; i < n; i++) {
            pictures[i] = new File(dir, System.nanoTime() + ".jpg");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", pictures[i]);
        }
        int before = grid.getAdapter().getItemCount();
        // The grid's last child is the add tile; tapping it starts the album.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        AlbumActivity album = openAlbum(host, pictures);
        for (int i = 0; i < n; i++) check(album, i);
        album.complete();
        // Both the adapter count and the laid-out children must grow by n, which happens once the
        // uploads have finished and been bound. Example: with only the add tile (1) and n = 2, it
        // waits for 3.
        idleUntil(() -> grid.getAdapter().getItemCount() == before + n && grid.getChildCount() == before + n);
    }

    /** Opens the album the host started, with the device's media store listing the given pictures, once it lists them. */
    static AlbumActivity openAlbum(Activity host, File... pictures) {
        // Replaces the "media" provider. Only the external images URI returns rows; every other
        // query gets an empty cursor with the requested columns.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                MatrixCursor media = new MatrixCursor(projection);
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                    for (File f : pictures) media.addRow(new Object[]{f.getPath(), "Pictures", "image/jpeg", f.lastModified() / 1000, 0, 0, f.length()});
                return media;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Builds the album from the intent the host just started, after storage read access has
        // been granted.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, nextStarted(host)).setup().get();
        RecyclerView files = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        // The camera tile is a child too, so two pictures mean waiting for three children.
        idleUntil(() -> files.getChildCount() == pictures.length + 1);
        return album;
    }

    /** Ticks the album's i-th picture (the camera tile comes first). */
    static void check(AlbumActivity album, int i) {
        RecyclerView files = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        // Offset by one to skip the camera tile at position 0.
        files.getChildAt(i + 1).findViewById(com.yanzhenjie.album.R.id.check_box).performClick();
    }

    /** The paths of the images the user has on the backend. */
    List<String> imagesOf(String uid) {
        List<String> l = new ArrayList<>();
        synchronized (store) {
            // imageOwner maps each stored image path to its owner's uid.
            store.imageOwner.forEach((path, owner) -> { if (owner.equals(uid)) l.add(path); });
        }
        return l;
    }

    /** Opens the screen the host started for result 3, lets act work on it, and hands its answer back. */
    static <T extends Activity> void answer(Activity host, Class<T> cls, Consumer<T> act) {
        // Takes the host's pending request for result, which must target cls with request code 3.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        assertEquals(3, request.requestCode);
        T screen = start(cls, request.intent);
        act.accept(screen);
        // The child screen must finish after act; its result code and intent are handed to the
        // host through receiveResult, which drives the host's result handling.
        assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static void chooseBlock(PublishPostActivity activity, String name) {
        activity.findViewById(R.id.linPublicPostPlate).performClick();
        answer(activity, PublishPostPlateActivity.class, plate -> {
            RecyclerView blocks = plate.findViewById(R.id.rvOffice);
            idleUntil(() -> blocks.getChildCount() > 0);
            // Taps every row whose text contains the name, which picks the block and closes the
            // plate screen.
            for (int i = 0; i < blocks.getChildCount(); i++)
                if (texts(blocks.getChildAt(i)).contains(name)) blocks.getChildAt(i).performClick();
        });
    }

    /** Grants the storage permissions the upload asks for (else it offers the settings); returns the intent. */
    public static Intent grantStorage(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns the intent as given, which may be null, as in openPublish(null).
        return intent;
    }

    static PublishPostActivity openPublish(Intent intent) {
        return start(PublishPostActivity.class, grantStorage(intent));
    }

    static void publish(BaseActivity activity) {
        // The title bar's right text is the publish action.
        activity.getTvRight().performClick();
    }

    @Test
    public void publishesDiaryWithImagesBlockAndVisibility() throws Exception {
        String uid = login("13900000251");
        MainActivity main = start(MainActivity.class);
        // main_ll_3 in MainActivity starts the publish screen.
        main.findViewById(R.id.main_ll_3).performClick();
        PublishPostActivity activity = openPublish(nextStarted(main));
        RecyclerView grid = activity.findViewById(R.id.rvPublishPost);

        pickPictures(activity, grid, 2);
        List<String> uploaded = imagesOf(uid);
        // Two pictures were uploaded; removing the first drops one of them from the user's images
        // in the store as well as from the grid.
        assertEquals(2, uploaded.size());
        grid.getChildAt(0).findViewById(R.id.item_iamgeselect_reomve).performClick();
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        List<String> kept = imagesOf(uid);
        assertEquals(1, kept.size());

        chooseBlock(activity, "心情日记");
        assertEquals("发表到   心情日记", ((TextView) activity.findViewById(R.id.forum_publish_blockname)).getText().toString());
        activity.findViewById(R.id.but_xuanze).performClick();
        // Choosing 私密 is expected to store is_public "0", just as 心情日记 stores block_id "2".
        answer(activity, VisitActivity.class, visit -> visit.findViewById(R.id.LL_simi).performClick());
        assertEquals("私密", ((TextView) activity.findViewById(R.id.but_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.forum_publish_title)).setText("春游日记");
        ((EditText) activity.findViewById(R.id.forum_publish_content)).setText("今天去了植物园。");
        publish(activity);
        idleUntil(activity::isFinishing);
        assertEquals("发表成功", toast());
        synchronized (store) {
            Store.Post post = store.posts.values().stream().filter(p -> p.uid.equals(uid)).findFirst().get();
            assertEquals("春游日记", post.title);
            assertEquals("今天去了植物园。", post.content);
            assertEquals("2", post.block_id);
            assertEquals("0", post.is_public);
            // The post keeps exactly the images left after the removal, in the store's order.
            assertEquals(kept, post.imglist);
            assertFalse(post.draft);
        }
    }

    @Test
    public void pictureGoneBeforeUploadFailsIt() throws Exception {
        login("13900000253");
        PublishPostActivity activity = openPublish(null);
        // A 10-byte file is listed, ticked and then deleted before completing, so its upload has
        // no file to read.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), gone = new File(dir, "gone.jpg");
        dir.mkdirs();
        Files.write(gone.toPath(), new byte[10]);
        RecyclerView grid = activity.findViewById(R.id.rvPublishPost);
        grid.getChildAt(0).performClick();
        AlbumActivity album = openAlbum(activity, gone);
        check(album, 0);
        gone.delete();
        album.complete();
        idleUntil(() -> "失败".equals(toast()));
        // The failure toast shows, the latest dialog is closed, and the grid is back to just the
        // add tile.
        assertFalse(latestDialog().isShowing());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void voiceNotePlaysBackEachTime() {
        login("13900000254");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PublishPostActivity activity = openPublish(null);
        View btn = activity.findViewById(R.id.btn_record), play = activity.findViewById(R.id.rl_record);
        // The long press starts recording; two seconds pass, then the lifted touch stops it.
        btn.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long t = SystemClock.uptimeMillis();
        btn.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        DataSource note = DataSource.toDataSource(((TextView) activity.findViewById(R.id.url_mp3)).getText().toString());
        // The recorded path in url_mp3 is registered as 2000 ms of media so the shadow player can
        // prepare and finish it.
        ShadowMediaPlayer.addMediaInfo(note, new ShadowMediaPlayer.MediaInfo(2000, 0));
        play.performClick();
        assertEquals(note, shadowOf(activity.mediaPlayer).getDataSource());
        // The 3500 ms wait lets the first playback end before the second tap; the third tap comes
        // 100 ms after the second.
        idleFor(3500);
        play.performClick();
        idleFor(100);
        play.performClick();
        ImageView anim = activity.findViewById(R.id.iv_anim);
        // Waits until the animation image shows record_anim_1.
        idleUntil(() -> shadowOf(anim.getDrawable()).getCreatedFromResId() == R.drawable.record_anim_1);
    }

    @Test
    public void publishRefusesWithoutBlockThenWithoutTitle() {
        login("13900000252");
        PublishPostActivity activity = openPublish(null);
        int posts;
        synchronized (store) {
            posts = store.posts.size();
        }
        publish(activity);
        // The block is checked before the title, so the title's refusal only shows once a block is
        // chosen.
        assertEquals("请选择所属板块", toast());
        chooseBlock(activity, "校园生活");
        publish(activity);
        assertEquals("请填写标题", toast());
        idleFor(300);
        // After both refusals the screen stays open and no post is added.
        assertFalse(activity.isFinishing());
        synchronized (store) {
            assertEquals(posts, store.posts.size());
        }
    }

    static AlertDialog backDialog(PublishPostActivity activity) {
        // Sends the back key straight to onKeyDown and returns the dialog it opened.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return (AlertDialog) latestDialog();
    }

    @Test
    public void savesDraftAndReopensItFromTheDrafts() {
        String uid = login("13900000261");
        PublishPostActivity activity = openPublish(null);
        ((EditText) activity.findViewById(R.id.forum_publish_title)).setText("未完的信");
        ((EditText) activity.findViewById(R.id.forum_publish_content)).setText("写到一半");
        AlertDialog dialog = backDialog(activity);
        // A new diary with text asks to save a draft; the positive button stores it with draft
        // set.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否保存为草稿"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);
        assertEquals("保存成功", toast());
        Store.Post draft;
        synchronized (store) {
            draft = store.posts.values().stream().filter(p -> p.uid.equals(uid)).findFirst().get();
            assertTrue(draft.draft);
        }

        // type "is_caogao" lists the user's drafts.
        ForumAboutActivity drafts = start(ForumAboutActivity.class, new Intent().putExtra("type", "is_caogao"));
        RecyclerView list = drafts.findViewById(R.id.lRrcyclerView);
        idleUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("未完的信"));
        list.getChildAt(0).performClick();
        Intent reopen = nextStarted(drafts);
        assertEquals(draft.id, reopen.getStringExtra("forumid"));
        // Opened with the draft's forumid, the screen loads title and content from the store, so
        // the test waits for them.
        PublishPostActivity edit = openPublish(reopen);
        EditText content = edit.findViewById(R.id.forum_publish_content);
        idleUntil(() -> content.getText().toString().equals("写到一半"));
        assertEquals("未完的信", ((EditText) edit.findViewById(R.id.forum_publish_title)).getText().toString());

        content.setText("写完了");
        dialog = backDialog(edit);
        // A reopened draft asks to save changes instead; saving updates the same post, so the user
        // still has one post.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否保存修改内容"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(edit::isFinishing);
        synchronized (store) {
            assertEquals("写完了", store.posts.get(draft.id).content);
            assertEquals(1, store.posts.values().stream().filter(p -> p.uid.equals(uid)).count());
        }
    }

    @Test
    public void backLeavesUnsavedWhenEmptyOrCancelled() {
        String uid = login("13900000262");
        PublishPostActivity empty = openPublish(null);
        empty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With nothing entered, back finishes at once without a dialog.
        assertTrue(empty.isFinishing());

        PublishPostActivity activity = openPublish(null);
        ((EditText) activity.findViewById(R.id.forum_publish_content)).setText("算了");
        AlertDialog dialog = backDialog(activity);
        // With content, the negative button leaves without storing anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(activity::isFinishing);
        idleFor(300);
        synchronized (store) {
            assertFalse(store.posts.values().stream().anyMatch(p -> p.uid.equals(uid)));
        }
    }
}
