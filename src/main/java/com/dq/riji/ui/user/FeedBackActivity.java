/*
 * Feedback screen where the user types contact and content text and attaches images. Images are
 * uploaded one at a time through PublishPresenter as soon as they are picked. The URLs the server
 * returns are kept in netImagesArray, which ends with an "add" placeholder that the grid shows as
 * the add tile. Presenter results come back through the ImageUpView callbacks, which insert a URL
 * before the placeholder or remove one. submit posts the token together with the JSON built by
 * putInfo and closes the screen when the server status is 1.
 */
package com.dq.riji.ui.user;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.adapter.ImageSelectAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.StringB;
import com.dq.riji.ui.p.PublishPresenter;
import com.dq.riji.ui.v.ImageUpView;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.widget.divider.Api21ItemDivider;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public  class FeedBackActivity extends BaseActivity implements ImageUpView {
    EditText feekbackContact;

    EditText feekbackContent;
    RecyclerView feekbackRecycleview;
    TextView feekbackSubmit;

    PublishPresenter publishPresenter;
    /**
     * Uploaded image URLs followed by the "add" placeholder; updateImagResult inserts at size-1
     * and putInfo skips "add", so both depend on the placeholder being last.
     */
    ArrayList<String> netImagesArray = new ArrayList<>();
    /**
     * Cap on the list size, placeholder included. With nothing uploaded (size 1) the picker allows
     * 6-1=5 picks, so the list holds at most 5 images.
     */
    int imageSelectNumber = 6;
    private ImageSelectAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_feekback;
    }

    @Override
    public void initView() {
        setTvTitle("反馈");
        setIvBack();
        publishPresenter = new PublishPresenter(this, this);
        // The placeholder is added before the adapter is built, so the grid starts with a single
        // add tile.
        netImagesArray.add("add");

        feekbackRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        // A transparent 10 by 10 divider only adds spacing between grid cells.
        Api21ItemDivider api21ItemDivider = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
        feekbackRecycleview.addItemDecoration(api21ItemDivider);
        // Removing a tile asks the server to delete the image; the local list changes only when
        // deleteImagResult reports success.
        mAdapter = new ImageSelectAdapter(this, netImagesArray) {
            @Override
            public void remove(String url) {
                publishPresenter.deleteImage(getUserToken(), url);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Only the placeholder tile opens the picker; taps on uploaded images do nothing
                // here.
                if (netImagesArray.get(position).equals("add"))
                    selectAlbum();
            }
        });
        feekbackRecycleview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Submission is refused only when all three inputs are empty: no contact, no content and no
     * image beyond the placeholder (size <= 1). Any one of them is enough to send.
     */
    public void submit() {
        if (feekbackContact.getText().toString().length() == 0
                && feekbackContent.getText().toString().isEmpty()
                && netImagesArray.size() <= 1) {
            showMessage("请添加您要反馈的内容");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", getUserToken());
            params.put("infos", putInfo());
            HttpxUtils.Post(this, "https://app.example/Api/User/feedback?", params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    // Returning false means a cached response is not taken as the result.
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    StringB stringB = GsonUtil.gsonIntance().gsonToBean(result, StringB.class);
                    // Status 1 shows success and closes the screen; any other status shows the
                    // server's data field as the message.
                    if (stringB.getStatus() == 1) {
                        showMessage("提交成功");
                        finish();
                    }else {
                        showMessage(stringB.getData());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showMessage("提交失败");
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

    @Override
    public void updateImagResult(StringB stringB) {
        if (stringB.getStatus() == 1) {
            // Inserting at size-1 keeps the placeholder last. For example, [u1, add] becomes [u1,
            // u2, add].
            netImagesArray.add(netImagesArray.size() - 1, stringB.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteImagResult(StringB stringB) {
        if (stringB.getStatus() == 1) {
            // Removes by equality the URL the server echoes back; if that URL is not in the list,
            // nothing changes.
            netImagesArray.remove(stringB.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message) {

        showMessage(message);
    }

    /**
     * Builds {"contact","content","thumb_url"}, with both texts Base64-encoded by AppUtils and
     * thumb_url as an array of the uploaded URLs (empty when none). On a JSONException the trace
     * is printed and whatever was put so far is returned.
     */
    public String putInfo() {
        JSONObject object = new JSONObject();
        JSONArray ja = new JSONArray();
        try {
            for (String s : netImagesArray) {
                if (s.equals("add"))
                    continue;
                ja.put(s);
            }
            object.put("contact", AppUtils.stringToBase64(feekbackContact.getText().toString()));
            object.put("content", AppUtils.stringToBase64(feekbackContent.getText().toString()));
            object.put("thumb_url", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void selectAlbum() {
        Album.album(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(imageSelectNumber - netImagesArray.size())
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(Integer.MAX_VALUE)
                .cameraVideoLimitBytes(Integer.MAX_VALUE)
                .widget(
                        Widget.newDarkBuilder(this)
                                .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // Each picked file path gets its own upload request; the images appear
                        // only as updateImagResult receives successful results.
                        mAdapter.notifyDataSetChanged();
                        for (AlbumFile a : result) {
                            publishPresenter.updataImage(getUserToken(), a.getPath());
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        showMessage("Canceled");
                    }
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request codes 1 and 2 are handled the same way: on grant the picker opens, otherwise a
        // denial message is shown.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                selectAlbum();
            } else {
                // Permission Denied
                showMessage("Permission Denied");
            }
        }

        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                selectAlbum();
            } else {
                // Permission Denied
                showMessage("Permission Denied");
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
