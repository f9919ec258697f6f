/*
 * Collects feedback text and uploaded images and posts them to the server. netImagesArray holds
 * the ids returned by image uploads, and the marker "add" stays as its last entry so the grid
 * shows a tile for picking more. Picking images opens the album picker, and each chosen file is
 * uploaded through PublishPresenter. updateImagResult inserts the returned id before the marker,
 * and deletes go through the presenter before deleteImagResult removes the id. submit checks that
 * there is something to send, builds the JSON in putInfo and posts it with the user token.
 */
package com.dq.riji.ui.user;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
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

public class TousuBackActivity extends BaseActivity implements ImageUpView {
    TextView feekbackContact;
    EditText feekbackContent;
    RecyclerView feekbackRecycleview;
    TextView feekbackSubmit;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_tousu;
    }

    PublishPresenter publishPresenter;
    private ImageSelectAdapter mAdapter;

    ArrayList<String> netImagesArray = new ArrayList<String>();
    /**
     * Upper bound used by selectAlbum. Because the list also holds the "add" marker, the picker
     * allows at most imageSelectNumber minus one ids in total.
     */
    int imageSelectNumber = 6;
    private String wenzhang;
    private String user_id;

    @Override
    public void initView() {
        setTvTitle("投诉建议");
        setIvBack();

        // The biaoti extra is shown in the contact field and later sent as contact by putInfo.
        wenzhang = getIntent().getStringExtra("biaoti");
        user_id = getIntent().getStringExtra("forumid");
        feekbackContact.setText(wenzhang);

        publishPresenter = new PublishPresenter(this, this);
        //选择图片
        netImagesArray.add("add");
        feekbackRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        Api21ItemDivider divider = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
        feekbackRecycleview.addItemDecoration(divider);
        // Removing an image first asks the server to delete it; the id leaves netImagesArray only
        // when deleteImagResult reports success.
        mAdapter = new ImageSelectAdapter(this, netImagesArray) {
            @Override
            public void remove(String imageId) {
                publishPresenter.deleteImage(TousuBackActivity.this.getUserToken(), imageId);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the add tile opens the picker; taps on uploaded images do nothing here.
                if (netImagesArray.get(position).equals("add")) {
                    selectAlbum();
                }
            }
        });
        feekbackRecycleview.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

    }

    public void submit() {
        // Refuses to send when the text is empty and the list holds only the marker; either text
        // or at least one image is enough.
        if (feekbackContent.getText().toString().isEmpty()&&netImagesArray.size()<=1) {
            showMessage("请添加您要反馈的内容");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getUserToken());
        // infos is sent as a JSON string, not as a nested object; see putInfo.
        map.put("infos", putInfo());
        HttpxUtils.Post(this, "https://api.example/Api/User/feedback?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                StringB stringB = GsonUtil.gsonIntance().gsonToBean(result, StringB.class);
                // Status 1 closes the screen; any other status shows data as the server's message.
                if (stringB.getStatus() == 1) {
                    showMessage("提交成功");
                    finish();
                } else {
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

    @Override
    public void updateImagResult(StringB result) {
        if (result.getStatus() == 1) {
            // Inserting at size - 1 places the new id before the marker, so adding b to [a, add]
            // gives [a, b, add].
            netImagesArray.add(netImagesArray.size() - 1, result.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteImagResult(StringB result) {
        if (result.getStatus() == 1) {
            // Removes the first entry equal to the returned id; if no entry matches, the list is
            // unchanged.
            netImagesArray.remove(result.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String desc) {
        showMessage(desc);
    }


    /**
     * Builds an object with contact, content and thumb_url. contact and content go through
     * AppUtils.stringToBase64, and thumb_url lists every id except the marker, in grid order. If a
     * JSONException is thrown, it is only printed and the object built so far is returned.
     */
    public String putInfo() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (String imageId : netImagesArray) {
                if (!imageId.equals("add")) {
                    jsonArray.put(imageId);
                }
            }
            jsonObject.put("contact",AppUtils.stringToBase64(wenzhang));
            jsonObject.put("content", AppUtils.stringToBase64(feekbackContent.getText().toString()));
            jsonObject.put("thumb_url", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void selectAlbum() {
        // The number allowed is imageSelectNumber minus the list size, marker included. With two
        // uploaded ids the size is 3, so at most 3 more files can be chosen.
        Album.album(TousuBackActivity.this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(imageSelectNumber - netImagesArray.size())
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(Integer.MAX_VALUE)
                .cameraVideoLimitBytes(Integer.MAX_VALUE)
                .widget(Widget.newDarkBuilder(this).build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The picked files are not added here; each path is uploaded, and it
                        // appears only when updateImagResult gets a success.
                        mAdapter.notifyDataSetChanged();
                        for (AlbumFile file : result) {
                            publishPresenter.updataImage(getUserToken(), file.getPath());
                        }
                    }
                })


                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        showMessage("Canceled");
                    }
                })
                .start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes 1 and 2 are handled the same way. A granted first permission reopens the
        // picker, and any other result shows a denial message.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectAlbum();
            } else {
                showMessage("Permission Denied");
            }
        }
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectAlbum();
            } else {
                showMessage("Permission Denied");
            }
        }


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
