/*
 * Callbacks telling whether RecorderManager.start got recording going; each start call triggers
 * exactly one of them.
 */
package com.dq.riji.widget;

/**
 * 录音是否真正开始（主线程回调）
 */
public interface RecordPermissionListener {
    void hasRecordRight();

    void noRecordRight();
}
