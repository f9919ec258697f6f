/*
 * An RxJava observer for an upload result that also turns byte counts from UploadFileRequestBody
 * into a percentage delivered on the main thread. onComplete does nothing, so subclasses handle
 * onNext and onError.
 */
package com.dq.riji.widget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;

/**
 * 文件上传结果（onNext / onError）和进度
 */
public abstract class FileUploadObserver<T> extends DefaultObserver<T> {

    /**
     * 上传进度 0-100，主线程回调
     */
    public abstract void onProgress(int progress);

    /**
     * UploadFileRequestBody 写出数据时调用
     */
    public void onProgressChange(long bytesWritten, long contentLength) {
        // 2,500 of 10,000 bytes gives 25; contentLength must be positive, because zero throws
        // ArithmeticException.
        final int progress = (int) (bytesWritten * 100 / contentLength);
        // The byte counts arrive on the thread that writes the request, so the percentage is
        // posted to the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> onProgress(progress));
    }

    @Override
    public void onComplete() {
    }
}
