/*
 * Counts down in a TextView, showing the whole seconds left on each one-second tick and a
 * caller-given text when time runs out. isRun is true from countdown until stopThread or onFinish.
 */
package com.dq.riji.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CountDownUtil {
    TextView textView;
    CountdownThread thread;
    String hms;
    SimpleDateFormat formatter;
    boolean isRun = false;

    public CountDownUtil(TextView textView) {
        this.textView = textView;
    }
    /**
     * 倒计时
     *
     * @param time 毫秒
     */
    public void countdown(long time, String hms) {
        this.hms = hms;
        formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT +8:00"));
        // A 1000 ms interval means onTick fires about once per second.
        thread = new CountdownThread(time, 1000);
        thread.start();
        isRun = true;
    }

    private void setTime(String text) {
        this.textView.setText(text);
    }

    public boolean isRun() {
        return isRun;
    }

    /**
     * After cancel, no more ticks or finish call arrive, so the hms text is not shown.
     */
    public void stopThread() {
        if (this.thread != null) this.thread.cancel();
        isRun = false;
    }

    class CountdownThread extends CountDownTimer {

        // 参数millisInFuture表示以毫秒为单位 倒计时的总数
        // 例如 millisInFuture=1000 表示1秒

        // 参数countDownInterval表示间隔 多少毫秒 调用一次 onTick 方法
        // 例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()

        public CountdownThread(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // 更新倒计时显示
            setTime( "" + millisUntilFinished / 1000);

        }

        @Override
        public void onFinish() {
            // Replaces the last number with the text passed to countdown.
            setTime(hms);
            isRun = false;
        }
    }
}
