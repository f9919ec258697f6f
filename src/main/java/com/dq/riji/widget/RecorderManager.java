/*
 * Records microphone audio as AAC in an MPEG-4 container into the file fileName.m4a in the
 * directory AppUtils.getImageCash returns. start sets up and starts a MediaRecorder, then reports
 * through one RecordPermissionListener callback on the main thread; stop ends and releases the
 * recorder. The time field only holds a seconds string that the caller sets; nothing here measures
 * it.
 */
package com.dq.riji.widget;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.dq.riji.utils.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音，每次录制新建一个，文件名由调用者给出
 */
public class RecorderManager {
    public File mRecorderFile;
    private MediaRecorder mRecorder;
    private RecordPermissionListener listener;
    /**
     * Kept as text and starts at "0" until setTime is called.
     */
    private String time = "0";//录制秒数

    private RecorderManager(String fileName, RecordPermissionListener listener) {
        this.mRecorderFile = new File(AppUtils.getImageCash(), fileName + ".m4a");
        this.listener = listener;
    }

    /**
     * Returns a new object on every call, so each recording has its own file and recorder.
     */
    public static RecorderManager getInstance(String fileName, RecordPermissionListener listener) {
        return new RecorderManager(fileName, listener);
    }

    /**
     * 开始录音，能录制时回调 hasRecordRight，否则 noRecordRight
     */
    public void start() throws IOException {
        mRecorder = new MediaRecorder();
        boolean started = false;
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start; out of order it throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mRecorderFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            started = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (!started) {
                mRecorder.release();
                mRecorder = null;
            }
            final boolean right = started;
            Runnable result = () -> {
                if (right) listener.hasRecordRight();
                else listener.noRecordRight();
            };
            // The callback runs at once when already on the main thread and is posted there
            // otherwise, so listeners can update views.
            if (Looper.myLooper() == Looper.getMainLooper()) result.run();
            else new Handler(Looper.getMainLooper()).post(result);
        }
    }

    public void stop() {
        // Does nothing if start failed or stop has already run, because both leave mRecorder null.
        if (mRecorder == null) return;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {//录制时间太短，文件无效
            mRecorderFile.delete();
        }
        // The recorder is released whether or not stop succeeded.
        mRecorder.release();
        mRecorder = null;
    }

    public String getAbsolutePath() {
        return mRecorderFile.getAbsolutePath();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
