/*
 * Builds the forum home list: a header with an image banner and shortcut buttons, above a paged
 * list of posts fetched from the Forum lists endpoint. onCreateView binds the view, creates the
 * list adapter and adds the header. The header's setup starts the banner request at once, and
 * onCreateView then creates the progress dialog. The first post page is loaded only when the
 * fragment first becomes visible, and the dialog stays up until that request's onFinished. The
 * type argument picks the filter parameters, and page moves with pull-to-refresh and load-more.
 */
package com.dq.riji.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dq.riji.R;
import com.dq.riji.adapter.HomeForumAdapter;
import com.dq.riji.adapter.HomeRecycleViewAdapter;
import com.dq.riji.adapter.SimpleFragmentPagerAdapter;
import com.dq.riji.base.LazyBaseFragment;
import com.dq.riji.bean.LunboA;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.rollpagerview.ImageLoopAdapter;
import com.dq.riji.rollpagerview.RollPagerView;
import com.dq.riji.ui.forum.AnswerForumActivity;
import com.dq.riji.ui.forum.ForumDetailsActivity;
import com.dq.riji.ui.forum.TuijianForumActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

// 论坛    首页
public class HomeForumFragment extends LazyBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    LRecyclerView lRrcyclerView;
    View header;
    RollPagerView rollPagerView;
    LinearLayout LL_fabu, LL_tuijian, LL_remen;
    ImageView img;

    ImageLoopAdapter imageLoopAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private HomeForumAdapter mAdapter;
    private HomeRecycleViewAdapter homeRecycleAdapter;

    /**
     * Filter read from the arguments: "关注" sends the token with is_follow=1, "推荐" sends
     * is_commend=1, any other non-empty value sends only paging, and an empty value sends nothing.
     */
    private String type = "";
    private int page = 1;
    private int pagesize = 10;
    /**
     * Banner entries; the same list instance is handed to ImageLoopAdapter and read by the banner
     * click handler, so setData refills it in place instead of replacing it.
     */
    private List<LunboA.DataBean> beanList = new ArrayList<>();
    private SimpleFragmentPagerAdapter sfpAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private TuijianForumFragment homeForumFragment;
    Banner banner;
    /**
     * Display options used by GlideImageLaoder for each banner image: memory and disk caching with
     * RGB_565 bitmaps.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder() // 加载图片时的配置项
            .cacheInMemory(true) // 缓存用
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565) //设置最低配置
            .build();
    MyProgressDialog myProgressDialog;
    /**
     * Image URLs taken from beanList in setData, kept in the same order so banner positions index
     * beanList.
     */
    ArrayList<String> mListImage = new ArrayList<String>();

    /**
     * setAdapter must precede addHeader, which adds its header to lRecyclerViewAdapter; the dialog
     * is created here so onFragmentFirstVisible can show it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_lrecyclerview, null);
        ButterKnife.bind(this, view);
        setAdapter();
        addHeader();
        myProgressDialog = new MyProgressDialog(getActivity());
        return view;
    }

    /**
     * type is taken from the arguments before super.onCreate; without arguments it stays empty and
     * no post request is made.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            if (getActivity() != null) {
                type = getArguments().getString("type");
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Defers the first post request until the fragment is first visible; the dialog shown here is
     * dismissed in the request's onFinished.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initDate();
        myProgressDialog.show();
    }

    /**
     * Fetches one page of posts; page 1 replaces the adapter contents and later pages are
     * appended.
     */
    public void initDate() {
        if (type.equals("")) {
            return;
        }
        HashMap<String, String> map1 = new HashMap<String, String>();
        if (type.equals("关注")) {
            map1.put("token", getUserToken());
            map1.put("is_follow", "1");
        }
        if (type.equals("推荐")) {
            map1.put("is_commend", "1");
        }
        map1.put("page", page + "");
        map1.put("pagesize", pagesize + "");
        HttpxUtils.Get("https://api.example/Api/Forum/lists?", map1, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (page == 1) {
                    mAdapter.clear();
                }
                TieZiB messageResult = GsonUtil.gsonIntance().gsonToBean(s, TieZiB.class);
                mAdapter.addAll(messageResult.getData());

                // Fewer rows than pagesize ends paging; with pagesize 10, a 4-row reply sets
                // no-more until a refresh clears it.
                if (messageResult.getData().size() < pagesize && lRrcyclerView != null) {
                    lRrcyclerView.setNoMore(true);
                }
            }

            // Rolls back a failed load more, so after page 2 fails the next load-more asks for
            // page 2 again.
            @Override
            public void onError(Throwable throwable, boolean b) {
                showMessage("获取失败");
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                if (lRrcyclerView != null) lRrcyclerView.refreshComplete(pagesize);
            }

            // Runs after success or error, so the refresh indicator and the progress dialog are
            // closed on both paths.
            @Override
            public void onFinished() {
                if (lRrcyclerView != null) lRrcyclerView.refreshComplete(pagesize);
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }

    /**
     * Wraps mAdapter in an LRecyclerViewAdapter, sends row clicks to the post detail screen and
     * adds the paging listeners.
     */
    public void setAdapter() {
        mAdapter = new HomeForumAdapter(getActivity());
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
                intent.putExtra("forumid", mAdapter.getDataList().get(position).getId());
                startActivity(intent);
            }
        });

        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the no-more flag and restarts at page 1, so the reply replaces
                // the list.
                lRrcyclerView.setNoMore(false);
                page = 1;
                initDate();
            }
        });
        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request and lowered again by onError if it fails.
                page++;
                initDate();
            }
        });
    }

    /**
     * Inflates the activity_biaoti header and adds it to the list adapter. Its three shortcuts
     * open TuijianForumActivity with type "", "is_commend" or "is_hot", and its image opens
     * AnswerForumActivity.
     */
    public void addHeader() {
        header = LayoutInflater.from(getActivity()).inflate(R.layout.activity_biaoti, null);
        lRecyclerViewAdapter.addHeaderView(header);
        rollPagerView = header.findViewById(R.id.rollPagerView);
        banner = header.findViewById(R.id.header_lunbo);
        LL_fabu = header.findViewById(R.id.LL_fabu);
        LL_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TuijianForumActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        LL_tuijian = header.findViewById(R.id.LL_tuijian);
        LL_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TuijianForumActivity.class);
                intent.putExtra("type", "is_commend");
                startActivity(intent);
            }
        });
        LL_remen = header.findViewById(R.id.LL_remen);
        LL_remen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TuijianForumActivity.class);
                intent.putExtra("type", "is_hot");
                startActivity(intent);
            }
        });
        img = (ImageView)header.findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AnswerForumActivity.class);
                startActivity(intent);
            }
        });
        // The RollPagerView is sized to half the screen width, e.g. 540 pixels high on a
        // 1080-pixel-wide screen.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rollPagerView.getLayoutParams();
        linearParams.height = width / 2;
        rollPagerView.setLayoutParams(linearParams);

        // The pager adapter is built over the still-empty beanList, then setData requests the
        // banner entries.
        setBannerAdapter();
        setData();
    }

    public void setBannerAdapter() {
        imageLoopAdapter = new ImageLoopAdapter(rollPagerView, getActivity(), beanList);
        rollPagerView.setAdapter(imageLoopAdapter);

    }

    /**
     * Loads banner entries with no parameters. On success it refills beanList and mListImage, then
     * configures and starts the Banner; on error the banner is left unconfigured.
     */
    public void setData() {
        HttpxUtils.Get(getActivity(), "https://api.example/Api/Forum/focus", null, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("sss", "标题" + s);
                LunboA lunboResult = GsonUtil.gsonIntance().gsonToBean(s, LunboA.class);
                beanList.clear();
                beanList.addAll(lunboResult.getData());

                mListImage.clear();
                for(int i = 0; i < beanList.size();i++){
                    mListImage.add(beanList.get(i).getUrl());
                }
                banner.setImages(mListImage);
                banner.setImageLoader(new GlideImageLaoder());
                banner.setBannerAnimation(Transformer.Default);
                banner.setDelayTime(2000);
                banner.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                banner.setIndicatorGravity(0);

                banner.start();
                // A banner click opens the post whose rijiid is stored at the clicked position of
                // beanList.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
                        intent.putExtra("forumid", beanList.get(position).getRijiid());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }


    /**
     * Banner image loader that hands each path, cast to String, to the io.rong ImageLoader
     * singleton with the options field.
     */
    public class GlideImageLaoder extends ImageLoader {


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            io.rong.imageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView, options);
        }

        @Override
        public ImageView createImageView(Context context) {
            return null;
        }
    }


    /**
     * Clears the bound lRrcyclerView, which the request callbacks check for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Empty: paging runs through the anonymous listeners registered in setAdapter.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Does nothing here; refreshing goes through the listener set in setAdapter.
     */
    @Override
    public void refreshData() {

    }
}
