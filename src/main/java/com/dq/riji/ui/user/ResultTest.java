/*
 * Shows a test result and lets the user share an image of it. initView reads the intent extras,
 * and initData posts them to the send endpoint. Its success callback parses the reply into test
 * and calls updateUI, which fills the image and text and then requests the share image. That
 * second request sets shareUrl, which the share button needs; until it arrives, or if it fails, a
 * tap only shows a message.
 */
package com.dq.riji.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.ResultTestB;
import com.dq.riji.bean.ShareB;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.dq.riji.utils.Share;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.OnClick;

public class ResultTest extends BaseActivity {

    TextView title;
    ImageView img;
    ShareB share;
    ResultTestB test;

    String test_id;
    String image_url;
    String resultId;
    String shareUrl;
    String testId;
    String score;
    private List<ResultTestB.DataBean> beanList = new ArrayList<>();

    /**
     * The binder requires title, img and tv_share in this layout.
     */
    @Override
    public int setCotentLayout() {
        return R.layout.share;
    }

    @Override
    public void initView() {
        // The "id" extra is stored as testId and sent as the "id" parameter; "a" is sent as the
        // score.
        testId = getIntent().getStringExtra("id");
        score = getIntent().getStringExtra("a");
    }

    @Override
    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // Concatenating with "" turns a missing extra into the string "null" rather than a null
        // value.
        params.put("id", "" + testId);
        params.put("score", "" + score);
        HttpxUtils.Post(this, "https://app.example/Api/Ceshi/send", params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                // test must be set before updateUI, which reads every shown value from it.
                test = GsonUtil.gsonIntance().gsonToBean(s, ResultTestB.class);
                updateUI();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure updateUI never runs, so no share request is made and shareUrl stays
                // null.
                showMessage("获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void updateUI() {
        // Sizes the image to the full width in AppUtils.width at 2:1, e.g. 1080 gives a height of
        // 540; integer division drops the remainder, so 1081 also gives 540.
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = AppUtils.width;
        layoutParams.height = AppUtils.width / 2;

        test_id = test.getData().getId();
        // An empty image URL hides the view with GONE so it takes no space; the new size is
        // applied only when an image will load.
        if (test.getData().getImg().equals("")) {
            img.setVisibility(View.GONE);
        } else {
            img.setLayoutParams(layoutParams);
            ImageUtils.loadImagezong(this, test.getData().getImg(), R.mipmap.icon_default, R.mipmap.icon_default_error, img, layoutParams.width, layoutParams.height);
        }
        // The two leading full-width spaces act as a paragraph indent.
        title.setText("　　" + test.getData().getContent());
        resultId = test.getData().getId();
        // The share request needs resultId, so it runs only after the result has been read.
        loadShareImage();
    }

    @OnClick({R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                if (shareUrl == null) {
                    showMessage("暂无图片,无法分享");
                } else {
                    Share.ceshi(this, shareUrl);
                }
                break;
        }
    }


    //-----------------------分享---------------------


    public void loadShareImage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("resultid", resultId);
        HttpxUtils.Post(this, "https://app.example/Api/Ceshi/share", params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                share = GsonUtil.gsonIntance().gsonToBean(s, ShareB.class);
                image_url = share.getData();
                if (image_url.contains("http")) {
                    shareUrl = image_url;
                } else {
                    shareUrl = "https://app.example" + image_url;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // share is assigned only in onSuccess, so it is null on a first failure and the
                // fixed message is shown instead.
                if (share != null) {
                    showMessage(share.getMessage());
                } else {
                    showMessage("获取分享图片失败");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
