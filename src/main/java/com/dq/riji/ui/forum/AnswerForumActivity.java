/*
 * Shows a paged list of test items below a banner header, and opens ZhiLiActivity with a "testid"
 * extra when a banner or a row is tapped. initView builds the adapter, attaches the header and
 * starts the one-time banner request in setData. initData loads one page of list items using the
 * shared page and pagesize counters. Pull-to-refresh resets page to 1, and load-more advances it.
 * Both then call initData, which replaces the list on page 1 and appends otherwise. The progress
 * dialog shown in initView is dismissed by the first list request to finish.
 */
package com.dq.riji.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.adapter.ZhiLiAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.LunboA;
import com.dq.riji.bean.ZhiLi;
import com.dq.riji.ui.user.ZhiLiActivity;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.MyProgressDialog;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.rong.imageloader.core.DisplayImageOptions;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerForumActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    LRecyclerView lrvOfficeItem;
    ImageView blockImage;
    TextView blockName;
    TextView blockForumcount;
    TextView blockReplycount;
    TextView blockFocus;
    private ZhiLiAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private String block_id = "";
    private String block_name = "";
    private String block_image = "";
    private String block_forumcount = "";
    private String block_replycount = "";
    private boolean block_focus = false;
    boolean isChangeBlock = false;
    Banner banner;
    View header;
    MyProgressDialog myProgressDialog;
    private String type = "";
    /**
     * Holds the banner entries in server order, so a banner click position indexes straight into
     * this list.
     */
    private List<LunboA.DataBean>beanList = new ArrayList<LunboA.DataBean>();

    /**
     * Absolute image URLs appended by setData in the same order as beanList, so banner image i
     * belongs to entry i.
     */
    ArrayList<String> mListImage = new ArrayList<String>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Memory and disk caching with RGB_565 (2 bytes per pixel instead of 4) for banner images
     * loaded through GlideImageLaoder.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    @Override
    public int setCotentLayout() {
        return R.layout.activity_answers_forum;
    }

    /**
     * setAdapter must run before addHeader, because the header is added to lRecyclerViewAdapter,
     * which only exists after setAdapter.
     */
    @Override
    public void initView() {
        setTvTitle("趣味测试");
        setIvBack();
        setAdapter();
        addHeader();
        myProgressDialog = new MyProgressDialog(AnswerForumActivity.this);
        myProgressDialog.show();
    }

    public void addHeader(){
        header = LayoutInflater.from(this).inflate(R.layout.activity_answers_biaoti,null );
        lRecyclerViewAdapter.addHeaderView(header);
        banner = (Banner)header.findViewById(R.id.header_lunbo);
        setData();
    }

    /**
     * Fetches banner entries once, turns their relative paths into full URLs, then configures and
     * starts the banner on success. A failure only shows a message, and the banner is left
     * unstarted.
     */
    public void setData(){
        HttpxUtils.Get(AnswerForumActivity.this, "https://api.example/Api/Ceshi/focus", null, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LunboA mBean = GsonUtil.gsonIntance().gsonToBean(result, LunboA.class);
                beanList.clear();
                beanList.addAll(mBean.getData());
        for (int i=0;i<beanList.size();i++){
            mListImage.add("https://api.example"+beanList.get(i).getUrl());
        }
        banner.setImages(mListImage);
        banner.setImageLoader(new GlideImageLaoder());
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(2000);
        banner.setBackgroundColor(getResources().getColor(R.color.black));
        banner.setIndicatorGravity(0);
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(AnswerForumActivity.this, ZhiLiActivity.class);
                // The banner entry's rijiid goes under the same "testid" key that list rows fill
                // with their id.
                intent.putExtra("testid",beanList.get(position).getRijiid());
                startActivity(intent);
            }
        });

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



    /**
     * Banner image loader that casts each path to String (the entries of mListImage) and loads it
     * through the io.rong ImageLoader singleton with the shared options.
     */
    public class GlideImageLaoder extends ImageLoader {


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
               /**
             注意：
             1.图片加载器由自己选择，这里不限制，只是提供几种使用方法
             2.返回的图片路径为Object类型，由于不能确定你到底使用的那种图片加载器，
             传输的到的是什么格式，那么这种就使用Object接收和返回，你只需要强转成你传输的类型就行，
             切记不要胡乱强转！
             */
            io.rong.imageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView, options);

        }

        //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
        @Override
        public ImageView createImageView(Context context) {
            return null;
        }

    }

    /**
     * Posts page and pagesize for one page of list items. The callbacks update the adapter, the
     * no-more state and the page counter.
     */
    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");
        HttpxUtils.Post(AnswerForumActivity.this, "https://api.example/Api/Ceshi/lists", params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e("sss", "推荐" + result);
                // Only page 1 clears the adapter, so a refresh replaces the list and a load-more
                // appends to it.
                if (page == 1) {
                    mAdapter.clear();
                }

                ZhiLi zhiLiBean = GsonUtil.gsonIntance().gsonToBean(result, ZhiLi.class);
                mAdapter.addAll(zhiLiBean.getData().getList());
                // A short page means the server has nothing further, e.g. pagesize 10 with 7 items
                // returned stops further load-more.
                if (zhiLiBean.getData().getList().size() < pagesize) {
                    lrvOfficeItem.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Page 1 is never stepped back, so a failed refresh cannot leave page at 0.
                if (page > 1)
                    page--;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so the list's loading state always
                // ends. The dialog check makes this a no-op once the first dialog is gone.
                lrvOfficeItem.refreshComplete(pagesize);
                if (myProgressDialog!=null&&myProgressDialog.isShowing()){
                    myProgressDialog.dismiss();
                }
            }
        });

    }
    /**
     * Wraps ZhiLiAdapter in LRecyclerViewAdapter, which carries the header and the item clicks,
     * and registers the refresh and load-more listeners on the list itself.
     */
    public void setAdapter(){
        mAdapter = new ZhiLiAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lrvOfficeItem.setLayoutManager(new LinearLayoutManager(this));
        lrvOfficeItem.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AnswerForumActivity.this, ZhiLiActivity.class);
                // position is used directly as an index into mAdapter's data list.
                intent.putExtra("testid",mAdapter.getDataList().get(position).getId());
                startActivity(intent);

            }
        });
        lrvOfficeItem.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the no-more flag set by a short page, so load-more works again after the
                // refresh.
                lrvOfficeItem.setNoMore(false);
                page = 1;
                initData();
            }

        });
        lrvOfficeItem.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request. A failed request steps it back.
                page++;
                initData();
            }
        });
    }


    @Override
    public void onRefresh() {

    }



    @Override
    public void onLoadMore() {

    }
}
