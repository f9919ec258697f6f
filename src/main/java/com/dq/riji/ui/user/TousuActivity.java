/*
 * Shows a list of items fetched from the server in a single-column grid. initView builds the
 * adapter over beanList once. Each onResume calls initData, which requests the items, replaces the
 * contents of beanList and notifies the adapter, so the list is reloaded every time the screen
 * comes back.
 */
package com.dq.riji.ui.user;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dq.riji.R;
import com.dq.riji.adapter.ImageSelectAdapter;
import com.dq.riji.adapter.JubaoItemAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.Jubao;
import com.dq.riji.bean.StringB;
import com.dq.riji.ui.v.ImageUpView;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class TousuActivity extends BaseActivity implements ImageUpView {
    RecyclerView rvOffice;
    LRecyclerView lrvOffice;
    private JubaoItemAdapter adapter;
    private List<Jubao.DataBean> beanList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.fm_tousu;
    }

    private ImageSelectAdapter mAdapter;

    ArrayList<String> netImagesArray = new ArrayList<String>();
    int imageSelectNumber = 6;


    @Override
    protected void onResume() {
        super.onResume();
        // initData notifies the adapter on success, so setAdapter in initView must have run before
        // the first resume.
        initData();
    }

    @Override
    public void initView() {
        setTvTitle("投诉列表");
        setIvBack();

        setAdapter();

    }

    @Override
    public void initData() {
        // No parameters are sent. The response is parsed as Jubao, and its data list becomes the
        // whole contents of beanList.
        HttpxUtils.Get(this, "https://api.example/Api/About/reporttype", null, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e("222","投诉"+result);
                // Clearing before adding replaces the old entries, so repeated resumes do not add
                // the list a second time.
                beanList.clear();
                Jubao jubao= GsonUtil.gsonIntance().gsonToBean(result, Jubao.class);
                beanList.addAll(jubao.getData());

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    public void setAdapter(){
        //创建适配器
        adapter = new JubaoItemAdapter(this, beanList);

        // A GridLayoutManager with a span count of 1 lays the items out as a plain vertical list.
        LinearLayoutManager manager = new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        rvOffice.setLayoutManager(manager);
        rvOffice.setAdapter(adapter);


    }

    @Override
    public void updateImagResult(StringB result) {
        if (result.getStatus() == 1) {
            netImagesArray.add(netImagesArray.size() - 1, result.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteImagResult(StringB result) {
        if (result.getStatus() == 1) {
            netImagesArray.remove(result.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String desc) {

    }
}
