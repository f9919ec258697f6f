/*
 * Shows forum categories in a three-column grid and lets the user open a category or follow and
 * unfollow it. initDate fetches the full category list and refills beanList in place, and then
 * notifyDataSetChanged redraws the adapter built over it. An item click passes the clicked entry's
 * fields to ForumActivity. The adapter's change callback calls blockfocus with the opposite of the
 * entry's current focus flag, and its reply triggers another initDate so the grid shows the
 * server's new state.
 */
package com.dq.riji.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dq.riji.Interface.OnChangeListener;
import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.adapter.OfficeAdapter;
import com.dq.riji.base.BaseFragment;
import com.dq.riji.bean.BlockB;
import com.dq.riji.bean.StringB;
import com.dq.riji.ui.forum.ForumActivity;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class OfficeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    RecyclerView rvOffice;
    LRecyclerView lrvOffice;
    private OfficeAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_office, null);
        ButterKnife.bind(this, view);
        // setAdapter must come before initDate, because the reply's onSuccess calls
        // mAdapter.notifyDataSetChanged.
        setAdapter();
        initDate();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreateView on first display, so the list is requested twice
        // then and once more on each later resume.
        initDate();
    }

    @Override
    public void refreshData() {
        initDate();
    }

    /**
     * Handed to OfficeAdapter in setAdapter; initDate clears and refills this same instance rather
     * than assigning a new list.
     */
    private List<BlockB.DataBean> beanList = new ArrayList<>();

    public void initDate() {
        HttpxUtils.Get(getActivity(), "https://api.example/Api/Forum/blocklist?token=" + getUserToken(), null, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("sss分类", "" + s);
                BlockB blockB = GsonUtil.gsonIntance().gsonToBean(s, BlockB.class);
                // Each reply is the complete set with no paging, so the old entries are dropped
                // before the new ones are added.
                beanList.clear();
                beanList.addAll(blockB.getData());
                mAdapter.notifyDataSetChanged();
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


    public void blockfocus(final String blockId, final String flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getUserToken());
        map.put("blockid", blockId);// 分类ID
        map.put("flag", flag);// 1关注，0取消关注
        HttpxUtils.Get(getActivity(), "https://api.example/Api/Forum/blockfocus?", map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("sss关注或取消", "" + s);
                StringB stringB = GsonUtil.gsonIntance().gsonToBean(s, StringB.class);
                // Status 1 with flag "1" reports a follow, and status 1 with any other flag
                // reports an unfollow. Any other status shows no message, but the list is still
                // reloaded.
                if (stringB.getStatus() == 1 && flag.equals("1")) {
                    showMessage("关注成功");
                } else if (stringB.getStatus() == 1) {
                    showMessage("已取消关注");
                }
                // Refetching updates each entry's is_focus, which the next toggle in onChange
                // reads.
                initDate();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showMessage("操作失败");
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


    public void setAdapter() {

        lrvOffice.setOnLoadMoreListener(this);
        lrvOffice.setOnRefreshListener(this);

        mAdapter = new OfficeAdapter(getActivity(), beanList);
        // Three columns, scrolling vertically and not reversed.
        rvOffice.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        rvOffice.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(getActivity(), ForumActivity.class);
                // The click position is used directly as an index into beanList.
                intent.putExtra("block_id", beanList.get(position).getId()); //分类Id
                intent.putExtra("block_name", beanList.get(position).getBlock_name()); //分类名
                intent.putExtra("block_forumcount", beanList.get(position).getForumcount()); //帖子数量
                intent.putExtra("block_replycount", beanList.get(position).getReplycount());//回复数量
                intent.putExtra("block_image", beanList.get(position).getImg());//图片
                // Sent as a boolean that is true only when is_focus is exactly "1".
                intent.putExtra("block_focus", beanList.get(position).getIs_focus().equals("1"));//是否关注
                startActivity(intent);
            }
        });


        mAdapter.setOnChangeListener(new OnChangeListener() {
            @Override
            public void onChange(int position) {
                // Sends the opposite state: is_focus "1" sends flag "0" (unfollow), and any other
                // value, such as "0", sends "1" (follow).
                blockfocus(beanList.get(position).getId(), beanList.get(position).getIs_focus().equals("1") ? "0" : "1");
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
        // Runs the generated binder's unbind, which nulls rvOffice and lrvOffice.
        ButterKnife.unbind(this);
    }
}
