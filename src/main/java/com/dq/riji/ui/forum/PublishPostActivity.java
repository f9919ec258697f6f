/*
 * Screen for writing a new forum post or editing an existing one, with images and a voice clip,
 * sent through PublishPostActivity's PublishPresenter. initView wires the press-and-hold record
 * button, the right-hand publish action, the image grid and the back arrow. Presenter callbacks
 * then update netImagesArray and the adapter. netImagesArray holds uploaded image addresses and
 * keeps a literal "add" entry as the grid's add tile, and putInfo turns the list and text fields
 * into a JSON body. Recording shares mp3Recorder, rTime and hasRecordRight across startRec,
 * timeTickRunnable and endRec. Playback uses mediaPlayer together with a Timer and
 * AudioAnimationHandler to cycle the speaker icon.
 */
package com.dq.riji.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.adapter.ImageSelectAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.ForumDetailsB;
import com.dq.riji.bean.StringB;
import com.dq.riji.ui.p.PublishPresenter;
import com.dq.riji.ui.v.PublishView;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.ShowUtils;
import com.dq.riji.widget.FileUploadObserver;
import com.dq.riji.widget.LongPressRecordView;
import com.dq.riji.widget.MediaManager;
import com.dq.riji.widget.MultipartBuilder;
import com.dq.riji.widget.RecordPermissionListener;
import com.dq.riji.widget.RecorderManager;
import com.dq.riji.widget.RetrofitFactory;
import com.dq.riji.widget.UploadFileRequestBody;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.widget.divider.Api21ItemDivider;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishPostActivity extends BaseActivity implements PublishView {

    /**
     * View fields are package-visible so that the binder class can assign them and then set them
     * to null.
     */
    RecyclerView recyclerView;
    Button butPublishPostImg;
    LinearLayout linPublicPostPlate;
    EditText forumPublishTitle;
    EditText forumPublishContent;
    GridView gvPublishPost;
    TextView forumPublishBlockname;
    TextView but_name;
    TextView url_mp3;
    TextView time;
    RelativeLayout RR_yincang;
    ImageView iv_anim;
    WebView activity_web;
    LongPressRecordView btn;

    PublishPresenter publishPresenter;
    /**
     * The literal "add" is matched by equality throughout this class, so a real image address
     * equal to "add" would be treated as the add tile.
     */
    ArrayList<String> netImagesArray = new ArrayList<>();//多余的为添加
    private ImageSelectAdapter mAdapter;
    /**
     * forumid empty or null means a new post and non-empty means editing. block_id "" or "0" means
     * no board has been chosen yet. name_id "1" is shown as public and any other value as private.
     */
    private String forumid = "", block_id = "", name_id = "1";
    //控制图像多余的
    int imageSelectNumber = 10;

    private MediaManager mMediaManager;
    private RecorderManager mp3Recorder;
    private String url;
    /**
     * Built while the activity is constructed on the main thread, so its messages run there.
     * Message 3 carries the elapsed seconds from timeTickRunnable to the recorder's setTime.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                Log.e("tag", "msg.obj=" + msg.obj);
                mp3Recorder.setTime("" + msg.obj.toString());
            }
        }
    };
    private boolean isNewRecord;//是否是新录制  默认是新录制,判断是否有录音权限
    private int rTime;//计算录制时间
    private boolean hasRecordRight;//用户是否有录音权限

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int setCotentLayout() {
        return R.layout.activity_publish_post;
    }

    @Override
    public void initView() {
        //录音
        btn = findViewById(R.id.btn_record);
        // A long press asks for the microphone permission group at runtime and starts recording
        // only when it is granted. Releasing ends the recording only if the recorder has reported
        // that it has the right to record.
        btn.setListener(new LongPressRecordView.OnGestureListener() {
            @Override
            public void longClick() {
                AndPermission.with(PublishPostActivity.this)
                        .runtime()
                        .permission(Permission.Group.MICROPHONE)
                        .onGranted(new Action<List<String>>() {

                            @Override
                            public void onAction(List<String> permissions) {
                                Log.e("tag", "有录音权限");
                                startRec();
                            }
                        })
                        .onDenied(new Action<List<String>>() {

                            @Override
                            public void onAction(List<String> permissions) {
                                Toast.makeText(PublishPostActivity.this, "录音权限获取失败", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        })
                        .rationale(new Rationale<List<String>>() {
                            @Override
                            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                                // Continues the request at once, so the system dialog appears
                                // without an explanation screen first.
                                executor.execute();
                            }
                        }).start();
            }

            @Override
            public void actionUp() {
                if (hasRecordRight) {//判断是否有录音权限
                    endRec();
                }
            }
        });

        setTvTitle("发布日记");
        setIvBack();
        getTvRight().setText("发表");
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (visibility, then board, then title), and only the first
                // one that fails shows its prompt. name_id starts as "1", so the first check can
                // only fail after onActivityResult changes it.
                if (name_id.equals("")) {
                    showMessage("请选择可见属性");
                } else if (block_id.equals("") || block_id.equals("0")) {
                    showMessage("请选择所属板块");
                } else if (forumPublishTitle.getText().toString().equals("")) {
                    showMessage("请填写标题");
                } else {
                    // Type 0 with is_caogao 0 means a real publish; saveCaoGao uses 1 for a draft.
                    publishPresenter.publish(0, getUserToken(), forumid, putInfo(0)); //发表
                }
            }
        });
        // The presenter must exist before getForum below and before the adapter's remove callback
        // can use it.
        publishPresenter = new PublishPresenter(PublishPostActivity.this, this);

        // The placeholder is added before the adapter is built, so the grid starts with a single
        // add tile.
        netImagesArray.add("add");
        // getStringExtra returns null when the extra is absent, so later checks test forumid for
        // null as well as for an empty string.
        forumid = getIntent().getStringExtra("forumid");
        if (forumid != null && !forumid.equals("")) {//如果该界面上有值则为编辑编辑
            publishPresenter.getForum(getUserToken(), forumid);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        Api21ItemDivider itemDecoration = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
        recyclerView.addItemDecoration(itemDecoration);

        // remove only asks the server to delete the image. The list changes later, in
        // deleteImagResult, once the server reports success.
        mAdapter = new ImageSelectAdapter(this, netImagesArray) {

            @Override
            public void remove(String netImagePath) {
                publishPresenter.deleteImage(getUserToken(), netImagePath);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the add tile opens the album picker; any other tile is passed to
                // previewAlbum with its position.
                if (netImagesArray.get(position).equals("add")) {
                    selectAlbum();
                } else {
                    previewAlbum(position);

                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // The back arrow goes through saveCaoGao, just as the hardware back key does in onKeyDown.
        getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCaoGao();
            }
        });
    }

    /**
     * Stops the recorder and the tick, then shows the playback row. The file path goes into
     * url_mp3, which play() later reads as its data source, and the duration goes into times,
     * which limits the playback animation. The local url and time shadow the fields, so this.time
     * refers to the TextView.
     */
    private void endRec() {
        if (isNewRecord) {
            btn.setText("按住 说话");
            mp3Recorder.stop();
            // Without removing the pending tick, timeTickRunnable would keep posting itself every
            // second after recording ends.
            mHandler.removeCallbacks(timeTickRunnable);//结束定时
            upLoadRecord();

            // Resetting the counter makes the next recording count again from zero.
            rTime = 0;//计算录制时间
            String url = mp3Recorder.getAbsolutePath();
            String time = mp3Recorder.getTime();
            Log.e("显示的", "File:" + mp3Recorder.mRecorderFile);
            RR_yincang.setVisibility(View.VISIBLE);
            url_mp3.setText(url);
            this.time.setText(time + "s");
            times = Integer.parseInt(time);

        }
    }

    private void upLoadRecord() {
        // Only checks whether the recorded file exists and logs the result.
        if (!mp3Recorder.mRecorderFile.exists()) {
            Log.e("main", "no exists!");
            return;
        } else {
            Log.e("tag", "record success!");
        }
    }

    /**
     * The same observer is passed to the request body and to subscribe. The request runs on an io
     * thread and its results are delivered on the main thread.
     */
    private void upLoadFile(String url, File file, FileUploadObserver<ResponseBody> fileUploadObserver) {
        RetrofitFactory.getInstance()
                .uploadFile(url, MultipartBuilder.fileToMultipartBody(file,
                        new UploadFileRequestBody(file, fileUploadObserver)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileUploadObserver);
    }

    private void startRec() {
        isNewRecord = true;//默认第一次录制
        btn.setText("松开 结束");
        playedSeconds = 0;
        // A new recorder is requested for each press and is named after the current time in
        // milliseconds. The permission callbacks set hasRecordRight, which actionUp checks, and
        // only the granted path starts the tick.
        mp3Recorder = RecorderManager.getInstance("" + System.currentTimeMillis(), new RecordPermissionListener() {
            @Override
            public void hasRecordRight() {
                hasRecordRight = true;
                mHandler.post(timeTickRunnable);//开始定时
            }

            @Override
            public void noRecordRight() {
                hasRecordRight = false;
                btn.setText("按住 说话");
                Toast.makeText(PublishPostActivity.this, "您无录音权限", Toast.LENGTH_SHORT).show();
            }
        });
        try {
            mp3Recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each run sends the current rTime and then increments it, so the runs at 0, 1 and 2 seconds
     * send 0, 1 and 2. Removing callbacks before postDelayed keeps at most one tick pending.
     */
    private Runnable timeTickRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendMessage(
                    Message.obtain(mHandler, 3, rTime));
            rTime++;
            mHandler.removeCallbacks(timeTickRunnable);
            mHandler.postDelayed(timeTickRunnable, 1000);
        }
    };

    @Override
    public void initData() {
    }

    Timer mTimer = null;
    TimerTask mTimerTask = null;

    /**
     * Cycles 1→2→0→1 through the modulo in the timer task and picks the animation frame by message
     * code.
     */
    int index = 1;
    AudioAnimationHandler audioAnimationHandler = null;
    private int playedSeconds = 0;//已经播放了多少秒
    private int times = 0;//录音时间

    /**
     * Both fields are checked for null and set to null afterwards, so this can be called when
     * nothing is scheduled, and onClick can then create a fresh Timer.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Turns message codes into speaker frames: 0, 1 and 2 pick record_anim_1 to record_anim_3, and
     * any other code (3 is used for the end of playback) shows record_anim_3. It is created on the
     * main thread in onClick, so frames sent from the Timer thread are drawn on the main thread.
     * Both branches of isleft set the same image.
     */
    private class AudioAnimationHandler extends Handler {
        ImageView imageView;
        boolean isleft;

        public AudioAnimationHandler(final ImageView iv) {
            imageView = iv;
            isleft = true;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (isleft) {
                        imageView.setImageResource(R.drawable.record_anim_1);
                    } else {
                        imageView.setImageResource(R.drawable.record_anim_1);
                    }
                    break;
                case 1:
                    if (isleft) {
                        imageView.setImageResource(R.drawable.record_anim_2);
                    } else {
                        imageView.setImageResource(R.drawable.record_anim_2);
                    }
                    break;
                case 2:
                    if (isleft) {
                        imageView.setImageResource(R.drawable.record_anim_3);
                    } else {
                        imageView.setImageResource(R.drawable.record_anim_3);
                    }
                    break;
                default:
                    if (isleft) {
                        imageView.setImageResource(R.drawable.record_anim_3);
                    } else {
                        imageView.setImageResource(R.drawable.record_anim_3);
                    }
                    break;
            }
        }
    }

    /**
     * One player serves the whole activity. It is reset before each play and released in
     * onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isbofang;

    /**
     * Both the board picker and the visibility picker use request code 3, so onActivityResult
     * separates them by result code and by whether data is present.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.butPublishPostImg:
                selectAlbum();
                break;
            case R.id.linPublicPostPlate:
                goToActivityForResult(PublishPostPlateActivity.class, 3);
                break;
            case R.id.but_xuanze:
                goToActivityForResult(VisitActivity.class, 3);
                break;
            case R.id.rl_record:
                // Tapping the record row toggles playback: a second tap stops the player and shows
                // the resting frame.
                if (isbofang) {
                    isbofang = false;
                    mediaPlayer.stop();
                    iv_anim.setImageResource(R.drawable.record_anim_3);
                } else {
                    isbofang = true;
                    playedSeconds = 0;
                    play();
                    // play() clears isbofang when it fails, so no animation timer is started for a
                    // clip that did not play.
                    if (!isbofang)
                        break;
                    stopTimer();
                    mTimer = new Timer();
                    // The old handler gets code 3 so that the icon shows its resting frame before
                    // a new handler takes over.
                    if (audioAnimationHandler != null) {
                        Message message = new Message();
                        message.what = 3;
                        audioAnimationHandler.sendMessage(message);
                    }
                    audioAnimationHandler = new AudioAnimationHandler(iv_anim);
                    // While playedSeconds is at most times, each tick advances a frame. After that
                    // the next tick sends the resting frame and cancels the timer. For example,
                    // with times 2, the ticks see playedSeconds 0, 1 and 2 and advance it to 3,
                    // and the fourth tick sees 3 > 2 and stops.
                    mTimerTask = new TimerTask() {
                        public boolean hasPlayed = false;//还没有播放过
                        @Override
                        public void run() {
                            if (times < playedSeconds) {
                                Message msg = new Message();
                                msg.what = 3;
                                audioAnimationHandler.sendMessage(msg);
                                if (hasPlayed) {//播放过了就停止计时
                                    stopTimer();
                                }
                                return;
                            }
                            playedSeconds++;
                            hasPlayed = true;
                            index++;
                            index = index % 3;
                            Message msg = new Message();
                            msg.what = index;
                            audioAnimationHandler.sendMessage(msg);
                        }
                    };
                    // The first run comes after 1 ms and then once every 1000 ms on the Timer's
                    // own thread.
                    mTimer.schedule(mTimerTask, 1, 1000);
                }
                break;
        }
    }

    private void play() {
        try {
            // reset returns the player to its idle state, which setDataSource needs after an
            // earlier play. prepare() is the synchronous form and returns once the file is ready.
            mediaPlayer.reset();//重置为初始状态
            mediaPlayer.setDataSource(url_mp3.getText().toString());
            mediaPlayer.prepare();//缓冲
            mediaPlayer.start();//开始播放
        } catch (Exception e) {
            e.printStackTrace();
            isbofang = false;
            showMessage("播放失败");
        }
    }

    /**
     * Rebuilds the list with the placeholder last. Each image is inserted at size-1, just before
     * "add", which keeps the server's order: [a, b] gives [add], then [a, add], then [a, b, add].
     * forumid and block_id are overwritten from the server data.
     */
    public void updataUI(ForumDetailsB forumDetailsB) {
        forumPublishTitle.setText(forumDetailsB.getData().getTitle());
        forumPublishContent.setText(forumDetailsB.getData().getContent());
        netImagesArray.clear();
        netImagesArray.add("add");
        for (String str : forumDetailsB.getData().getImglist()) {
            netImagesArray.add(netImagesArray.size() - 1, str);
        }
        mAdapter.notifyDataSetChanged();
        forumid = forumDetailsB.getData().getId();
        block_id = forumDetailsB.getData().getBlock_id();
    }

    @Override
    public void updateImagResult(StringB stringB) {
        // Status 1 means success. The new address goes just before the placeholder. When the size
        // reaches 10 (nine images plus "add"), the placeholder is removed, so the grid offers no
        // add tile.
        if (stringB.getStatus() == 1) {
            netImagesArray.add(netImagesArray.size() - 1, stringB.getData());//上传成功将图片地址加入
            if (netImagesArray.size() == 10) {
                netImagesArray.remove("add");
            }
            mAdapter.notifyDataSetChanged();
        } else {
            showMessage("上传失败");
        }
    }

    @Override
    public void deleteImagResult(StringB stringB) {
        if (stringB.getStatus() == 1) {
            //移除图片
            netImagesArray.remove(stringB.getData());
            if (!"add".equals(netImagesArray.get(netImagesArray.size() - 1))) {
                netImagesArray.add("add");
            }
            mAdapter.notifyDataSetChanged();
        } else {
            showMessage("删除失败");
        }
    }

    @Override
    public void getForumResult(ForumDetailsB forumDetailsB) {
        updataUI(forumDetailsB);
    }

    @Override
    public void publishResult(int type, String message) {
        // Type 1 is the draft save from saveCaoGao. Either way the screen closes.
        if (type == 1) {
            showMessage("保存成功");
        } else {
            showMessage("发表成功");
        }
        finishActivity();
    }

    @Override
    public void deleteForum(StringB s) {

    }

    @Override
    public void onFailure(String message) {
        showMessage(message);
    }

    /**
     * Builds the body for both publish and draft, with title and content Base64-encoded by
     * AppUtils. For example, images [a, add], block "5" and type 0 give block_id "5", is_caogao 0,
     * thumb_url ["a"] and public "1". A JSONException is only printed, and whatever was put so far
     * is returned.
     */
    public String putInfo(int type) {
        JSONObject postJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (String str : netImagesArray) {
                if (str.equals("add")) {
                    continue;
                } else {

                    jsonArray.put(str);
                }
            }
            postJson.put("block_id", block_id);
            postJson.put("is_caogao", type);
            postJson.put("title", AppUtils.stringToBase64(forumPublishTitle.getText().toString()));
            postJson.put("content", AppUtils.stringToBase64(forumPublishContent.getText().toString()));
            postJson.put("thumb_url", jsonArray);
            postJson.put("public", name_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postJson.toString();
    }


    private void selectAlbum() {
        Album.album(PublishPostActivity.this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(imageSelectNumber - netImagesArray.size())
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(Integer.MAX_VALUE)
                .cameraVideoLimitBytes(Integer.MAX_VALUE)
                .widget(
                        Widget.newDarkBuilder(PublishPostActivity.this)
                                .build()
                )
                .onResult(new com.yanzhenjie.album.Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // Each picked file is uploaded on its own, and images appear in the grid
                        // only as updateImagResult reports each one.
                        mAdapter.notifyDataSetChanged();
                        for (AlbumFile file : result) {
                            publishPresenter.updataImage(getUserToken(), file.getPath());
                        }
                    }
                })
                .onCancel(new com.yanzhenjie.album.Action<String>() {
                    @Override
                    public void onAction(String result) {
                        showMessage("Canceled");
                    }
                })
                .start();
    }

    private void previewAlbum(int position) {

    }

    public void saveCaoGao() {
        // The screen closes without asking when the content is empty and the list holds at most
        // the placeholder; the title is not checked. Otherwise the dialog's wording depends on
        // whether an existing post is being edited.
        if (forumPublishContent.getText().toString().isEmpty() && netImagesArray.size() <= 1) {
            finishActivity();
            return;
        }
        ShowUtils.showDialog(PublishPostActivity.this,
                "提示",
                forumid != null && !"".equals(forumid) ? "是否保存修改内容" : "是否保存为草稿",
                "保存",
                new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        // Saving as a draft closes the screen later, in publishResult; cancel
                        // closes it straight away without saving.
                        publishPresenter.publish(1, getUserToken(), forumid, putInfo(1)); //保存草稿
                    }

                    @Override
                    public void cancel() {
                        finishActivity();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it goes through the same save prompt as the back
        // arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            saveCaoGao();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // The player is stopped only if it is playing, but it is always released, and it can't be
        // used after release.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();//关闭音频
        }

        mediaPlayer.release();//销毁

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK on request 3 is treated as a board choice. A result with no data clears the
        // visibility label. Any other result reads the "contant" extra as name_id, where "1" shows
        // the public label and any other value the private one.
        if (requestCode == 3 && resultCode == RESULT_OK) {

            block_id = data.getStringExtra("block_id");
            forumPublishBlockname.setText("发表到   " + data.getStringExtra("block_name"));
        } else if (data == null) {
            but_name.setText("");
        } else {
            name_id = data.getStringExtra("contant");
            if (name_id.equals("1")) {
                but_name.setText("公开");
            } else {
                but_name.setText("私密");

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions ,@NonNull int[] grantResults) {
        // Request codes 1 and 2 are handled the same way: if the first permission was granted, the
        // album picker opens again.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectAlbum();
            } else {
                showMessage("Permission Denied");
            }
        }
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectAlbum();
            } else {
                showMessage("Permission Denied");
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
