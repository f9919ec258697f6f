/*
 * Shows a paged list of forum posts filtered by the "type" argument and loads it the first time
 * the fragment becomes visible. Every request uses page and pagesize: pull-to-refresh resets page
 * to 1, load-more increments it, and the reply replaces the adapter's data on page 1 or appends to
 * it on later pages. A reply shorter than pagesize marks the list as finished, and a failed
 * load-more steps page back. onFinished ends the refresh indicator and dismisses the progress
 * dialog. Tapping a post opens its details by id.
 */
package com.dq.riji.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dq.riji.R;
import com.dq.riji.adapter.HomeForumAdapter;
import com.dq.riji.base.LazyBaseFragment;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.ui.forum.ForumDetailsActivity;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.MyProgressDialog;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;

import org.xutils.common.Callback;

public class TuijianForumFragment extends LazyBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    LRecyclerView lRrcyclerView;

    private HomeForumAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Stays empty unless onCreate reads an argument; while it is empty, initDate returns without
     * sending a request.
     */
    private String type = "";
    MyProgressDialog myProgressDialog;
    private int page=1;
    private int pagesize=10;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_lrecyclerview, null);
        ButterKnife.bind(this, view);
        setAdapter();
        // Shown on first visibility and dismissed in onFinished if it is still showing.
        myProgressDialog=new MyProgressDialog(getActivity());
        return view;
    }

    @Override
    public void refreshData() {
        initDate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the filter from the arguments before super.onCreate; if there are no arguments,
        // type stays "".
        if (getArguments() != null && getActivity() != null) {
            type = getArguments().getString("type");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 第一次显示
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initDate();
        // Shown right after the request starts; the callback's onFinished hides it.
        myProgressDialog.show();
    }

    public void initDate() {
        if (type.equals("")) {
            return;
        }

        HashMap<String,String> map=new HashMap<String, String>();
        // "关注" sends the user token and is_follow=1, and "推荐" sends is_commend=1. Any other
        // non-empty type sends only the paging parameters.
        if(type.equals("关注")){
            map.put("token",getUserToken());
            map.put("is_follow","1");
        }
        if(type.equals("推荐")){
            map.put("is_commend","1");
        }

        // Sent as strings; for example, after one load-more the request carries page=2 and
        // pagesize=10.
        map.put("page",""+page);
        map.put("pagesize",""+pagesize);
        HttpxUtils.Get("https://api.example/Api/Forum/lists?",map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("sss首页", "" + s);
                // On page 1 the old posts are cleared first, so a refresh replaces the list; later
                // pages add to it.
                if(page==1){
                    mAdapter.clear();
                }

                TieZiB tieZiB = GsonUtil.gsonIntance().gsonToBean(s, TieZiB.class);
                mAdapter.addAll(tieZiB.getData());
                // A short page, for example 7 items when pagesize is 10, means there are no more
                // posts, so the footer stops loading more. The null check covers a reply that
                // arrives after the view was unbound.
                if(tieZiB.getData().size()<pagesize && lRrcyclerView!=null){
                    lRrcyclerView.setNoMore(true);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showMessage("获取失败");
                // Undoes the increment from onLoadMore so the next attempt asks for the same page
                // again; page 1 is left as is.
                if(page>1){
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                if(lRrcyclerView!=null) lRrcyclerView.refreshComplete(pagesize);
            }

            @Override
            public void onFinished() {
                // Ends the refresh or load-more state whatever the outcome; onCancelled makes the
                // same call.
                if(lRrcyclerView!=null) lRrcyclerView.refreshComplete(pagesize);
                if(myProgressDialog!=null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }

            @Override
            public boolean onCache(String s) {

                return false;
            }
        });

    }


    public void setAdapter() {

        mAdapter = new HomeForumAdapter(getActivity());
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getActivity(),ForumDetailsActivity.class);
                // The position indexes the wrapped HomeForumAdapter's data list.
                intent.putExtra("forumid",mAdapter.getDataList().get(position).getId());
                startActivity(intent);
            }


        });

        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the finished flag set by a short page so paging can continue after a
                // refresh.
                lRrcyclerView.setNoMore(false);
                page = 1;
                initDate();
            }
        });
        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is incremented before the request, and onError rolls it back if the request
                // fails.
                page++;
                //加载更多

                initDate();

            }
        });


    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



}
