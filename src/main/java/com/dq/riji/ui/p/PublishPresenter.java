/*
 * Presenter that sends forum post and image requests to the server and passes the parsed results
 * to one of two view interfaces. The constructor decides which view is set, and the image
 * callbacks check both for null. An image upload runs as a chain: updataImage shows a progress
 * dialog, lubanImage compresses the picture, and updataToImage posts it as multipart. The upload's
 * onFinished then closes the dialog and deletes the compressed copy once storage permission is
 * granted. All server results arrive in asynchronous callbacks, after the calling method has
 * returned.
 */
package com.dq.riji.ui.p;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.dq.riji.bean.ForumDetailsB;
import com.dq.riji.bean.ResultBaseB;
import com.dq.riji.bean.StringB;
import com.dq.riji.ui.v.ImageUpView;
import com.dq.riji.ui.v.PublishView;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.MyProgressDialog;
import com.dq.riji.utils.ShowUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishPresenter {
    /**
     * Context for HTTP calls, dialogs, compression and permission requests; both constructors set
     * it.
     */
    private Activity activity;
    private PublishView mPpublishView;
    private ImageUpView imageUpView = null;

    /**
     * For screens that only upload or delete images; mPpublishView stays null, and the upload,
     * delete and failure paths check for that.
     */
    public PublishPresenter(ImageUpView mImageUpView, Activity mActivity) {
        this.imageUpView = mImageUpView;
        this.activity = mActivity;
    }

    /**
     * For the publish screen; imageUpView stays null, so shared image results and failures go to
     * mPpublishView.
     */
    public PublishPresenter(PublishView mPublishView, final Activity mActivity) {
        this.mPpublishView = mPublishView;
        this.activity = mActivity;
    }

    /**
     * 获取文章
     * @param token
     * @param forumid
     */
    public void getForum(String token, String forumid) {
        // Token and forumid go as query parameters; the response is parsed into ForumDetailsB and
        // handed on without a status check, while a transport error sends the fixed failure text.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("forumid", forumid);
        HttpxUtils.Get(activity, "https://api.service.example/Api/Forum/info?", map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ForumDetailsB forumDetailsB = GsonUtil.gsonIntance().gsonToBean(result, ForumDetailsB.class);
                mPpublishView.getForumResult(forumDetailsB);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mPpublishView.onFailure("失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // Returning false means a cached copy, if any, is not accepted as the result.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * 发布
     *
     * @param token
     * @param forumid
     * @param info
     */
    public void publish(final int isCaoGao, String token, String forumid, String info) {
        // isCaoGao is not sent to the server; it is only passed back to publishResult along with
        // the raw JSON.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("forumid", forumid);
        map.put("info", info);
        HttpxUtils.Post(activity, "https://api.service.example/Api/Forum/saveforum?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                final ResultBaseB resultBaseB = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                // Status 1 counts as success; for any other status the server's own message is
                // forwarded, e.g. status 0 with message m calls onFailure(m).
                if (resultBaseB.getStatus() == 1) {
                    mPpublishView.publishResult(isCaoGao, result);
                } else {
                    mPpublishView.onFailure(resultBaseB.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mPpublishView.onFailure("失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 压缩图片 并上传
     *
     * @param token
     * @param path
     */
    public void updataImage(final String token, String path) {
        // The dialog is passed down the chain so that whichever step ends it, a compression error
        // or the upload's onFinished, can dismiss it.
        final MyProgressDialog progressDialog = new MyProgressDialog(activity);
        // Any exception from show() is swallowed so compression still starts without a visible
        // dialog.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        lubanImage(token, path, progressDialog);
    }

    /**
     * 上传文件
     */
    public void updataToImage(String token, final File file, final MyProgressDialog progressDialog) {
        // The multipart body carries the file under "files" plus the token.
        RequestParams params = new RequestParams("https://api.service.example/Api/User/upimg?");
        params.setMultipart(true);
        params.addBodyParameter("files", file);
        params.addBodyParameter("token", token);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed twice: as ResultBaseB to read the status, then as StringB
                // for the view; if both views were set, both would get it.
                ResultBaseB resultBaseB = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                if (resultBaseB.getStatus() == 1) {
                    if (imageUpView != null)
                        imageUpView.updateImagResult(GsonUtil.gsonIntance().gsonToBean(result, StringB.class));
                    if (mPpublishView != null)
                        mPpublishView.updateImagResult(GsonUtil.gsonIntance().gsonToBean(result, StringB.class));
                } else {
                    reportFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                reportFailure();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so the dialog closes on either outcome.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only files in the Luban target directory are deleted: a compressed copy lives
                // there, but a GIF or small image that Luban passes through keeps its original
                // folder and is left alone.
                if (AppUtils.getImageCash().equals(file.getParent()))
                    deleteLuBanFile(file);
            }
        });
    }

    /**
     * 删除图片
     *
     * @param token
     * @param imgurl
     */
    public void deleteImage(String token, String imgurl) {

        // Same dialog pattern as updataImage, but here onFinished alone dismisses it.
        final MyProgressDialog progressDialog = new MyProgressDialog(activity);
        try {
            progressDialog.show();
        } catch (Exception e) {
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        // imgurl names the server-side image to remove; a success response is parsed as StringB
        // for whichever view is set.
        map.put("imgurl", imgurl);
        HttpxUtils.Post(activity, "https://api.service.example/Api/User/delimg?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                ResultBaseB resultBaseB = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                if (resultBaseB.getStatus() == 1) {
                    if (imageUpView != null)
                        imageUpView.deleteImagResult(GsonUtil.gsonIntance().gsonToBean(result, StringB.class));
                    if (mPpublishView != null)
                        mPpublishView.deleteImagResult(GsonUtil.gsonIntance().gsonToBean(result, StringB.class));
                } else {
                    reportFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                reportFailure();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void lubanImage(final String token, String path, final MyProgressDialog progressDialog) {
        // Luban compresses in the background and reports through the listener; launch() returns at
        // once.
        Luban.with(activity)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(AppUtils.getImageCash())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for paths ending in .gif in any letter
                        // case, e.g. "a.GIF"; those files skip compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onSuccess(File file) {
                        // The upload continues with the resulting file and the same dialog.
                        updataToImage(token, file, progressDialog);
                    }

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        reportFailure();
                    }
                }).launch();    //启动压缩
    }

    /**
     * 上传或删除图片失败时通知界面
     */
    private void reportFailure() {
        // Notifies every view that is set, with the same fixed failure text.
        if (imageUpView != null)
            imageUpView.onFailure("失败");
        if (mPpublishView != null)
            mPpublishView.onFailure("失败");
    }

    private void deleteLuBanFile(final File file) {
        // The delete waits on a storage permission request; requestEachCombined emits one combined
        // Permission for both permissions.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // granted is true only when both permissions are granted; exceptions and
                        // errors from delete are swallowed, so a failed delete leaves the file in
                        // the cache.
                        if (permission.granted) {
                            try {
                                file.delete();
                            } catch (Exception e) {

                            } catch (Error e) {

                            }
                        } else {
                            // When permission is refused, a dialog offers to open the app
                            // settings; cancel does nothing and the file stays.
                            ShowUtils.showDialog(activity,
                                    "提示",
                                    "位置权限已被禁用，是否到设置中打开", "设置",
                                    new ShowUtils.OnDialogListener() {
                                        @Override
                                        public void confirm() {
                                            AppUtils.toSetting(activity);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                        }
                    }
                });
    }

}
