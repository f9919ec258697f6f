/*
 * Shows a paged list of friend requests, fetched from the applylist endpoint with the token, the
 * type argument, page and pagesize, and lets the user accept or refuse pending ones. onCreate
 * reads type from the arguments, and onCreateView binds the view, builds the adapter and loads
 * page 1; the pull-to-refresh and load-more listeners then drive page and initDate. Accepting or
 * refusing calls dealWith, whose success reloads the list through refreshData. The inner Adapter
 * reads type to choose between action buttons and a status label for each row.
 */
package com.dq.riji.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dq.riji.R;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.LazyBaseFragment;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.FriendApplyB;
import com.dq.riji.bean.StringB;
import com.dq.riji.ui.user.PersonalDateActivity;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;

import org.xutils.common.Callback;

//好友申请列表
public class FriendApplyFragment extends LazyBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    LRecyclerView lRrcyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Adapter mAdapter;
    private String type = "";//0：别人申请自己的列表  1：自己求加别人的列表
    /**
     * Page to request next; it is reset to 1 on refresh, raised on load more and lowered again
     * when that request fails.
     */
    private int page = 1;
    private int pagesize = 10;

    /**
     * setAdapter must run before initDate, because the request callback writes into mAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_lrecyclerview, null);
        ButterKnife.bind(this, view);
        setAdapter();
        initDate();
        return view;

    }

    /**
     * Starts over from page 1 and clears the no-more flag, so a list that had hit its end can page
     * again.
     */
    @Override
    public void refreshData() {
        page = 1;
        lRrcyclerView.setNoMore(false);
        initDate();
    }

    /**
     * type is read before super.onCreate; if there are no arguments it stays empty and initDate
     * never sends a request.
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
     * Requests one page; on success page 1 replaces the adapter contents while later pages are
     * appended.
     */
    public void initDate() {
        if (type.equals("")) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", getUserToken());
        map.put("type", type);
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        HttpxUtils.Get("https://api.example/Api/User/applylist?", map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (page == 1) {
                    mAdapter.clear();
                }
                FriendApplyB messageResult = GsonUtil.gsonIntance().gsonToBean(s, FriendApplyB.class);
                // Reports how many rows arrived, ending the refresh or load-more indicator.
                if (lRrcyclerView != null) lRrcyclerView.refreshComplete(messageResult.getData().size());
                mAdapter.addAll(messageResult.getData());
                // A short page marks the end: with pagesize 10, a reply of 7 rows stops further
                // load-more calls until refreshData resets the flag.
                if (messageResult.getData().size() < pagesize && lRrcyclerView != null) {
                    lRrcyclerView.setNoMore(true);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Undoes the increment made by load more, so after page 3 fails the next load asks
                // for page 3 again; page 1 is never lowered.
                if (lRrcyclerView != null) lRrcyclerView.refreshComplete(pagesize);
                if (page > 1) {
                    page--;
                }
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
     * Sends the decision for one request id; the adapter passes status "1" from the agree button
     * and "2" from the refuse button. On success the server's message is shown and the list
     * reloads from page 1 so the row shows its new status.
     */
    public void dealWith(String id, String status) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", getUserToken());
        map.put("id", id);
        map.put("status", status);
        HttpxUtils.Get(getActivity(), "https://api.example/Api/User/addfriend?", map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                StringB messageResult = GsonUtil.gsonIntance().gsonToBean(s, StringB.class);
                refreshData();
                showMessage(messageResult.getData());

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showMessage("错误");
                Log.e("error=", throwable.toString());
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
     * Wraps mAdapter in an LRecyclerViewAdapter and registers the click, refresh and load-more
     * listeners that drive paging.
     */
    public void setAdapter() {
        mAdapter = new Adapter(getActivity());
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PersonalDateActivity.class);
                // For type "0" the profile opened is the row's fuid, otherwise its uid.
                if (type.equals("0")) {
                    intent.putExtra("uid", mAdapter.getDataList().get(position).getFuid());
                } else {
                    intent.putExtra("uid", mAdapter.getDataList().get(position).getUid());
                }
                startActivity(intent);
            }
        });

        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request; the error callback in initDate lowers it back
                // if the fetch fails.
                page++;
                initDate();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets lRrcyclerView to null, which is why the network callbacks check it before
        // use.
        ButterKnife.unbind(this);
    }

    /**
     * Left empty: paging is handled by the anonymous listeners set in setAdapter.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Left empty for the same reason; refresh goes through refreshData.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Binds one FriendApplyB.DataBean per row, reading the fragment's type field to decide which
     * controls a row shows.
     */
    public class Adapter extends BaseAdapter<FriendApplyB.DataBean> {
        public Adapter(Context mContext) {
            super(mContext);
        }

        @Override
        public void onBindItemHolder(ViewHolder helper, final int position) {
            ImageView image = helper.getView(R.id.item_friend_image);
            TextView nickname = helper.getView(R.id.item_friend_nickname);
            TextView prompt = helper.getView(R.id.item_friend_prompt);
            TextView agree = helper.getView(R.id.item_friend_agree);
            TextView refuse = helper.getView(R.id.item_friend_refuse);
            TextView status = helper.getView(R.id.item_friend_status);

            ImageUtils.loadImageCircle(mContext, getDataList().get(position).getHeadimg(), R.mipmap.ic_launcher, image);
            nickname.setText(getDataList().get(position).getNickname());
            prompt.setText(getDataList().get(position).getIntro());

            // Status "0" is a pending request: for type "0" the row shows agree and refuse
            // buttons, otherwise it hides them and shows a waiting label.
            if (getDataList().get(position).getStatus().equals("0")) {
                if (type.equals("0")) {
                    agree.setVisibility(View.VISIBLE);
                    refuse.setVisibility(View.VISIBLE);
                    status.setText("");
                    agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the button is clicked, the item is looked up by the position
                            // captured at bind time.
                            dealWith(getDataList().get(position).getId(), "1");
                        }
                    });
                    refuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealWith(getDataList().get(position).getId(), "2");
                        }
                    });

                } else {
                    agree.setVisibility(View.GONE);
                    refuse.setVisibility(View.GONE);
                    prompt.setText("已发送验证");
                    status.setText("等待验证");
                }
            } else {
                // A decided request hides both buttons and maps status "1" to agreed, "2" to
                // refused and any other code to the sent-verification text.
                agree.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
                String statusCode = getDataList().get(position).getStatus();
                String statusText = "已发送验证";
                if (statusCode.equals("1")) {
                    statusText = "已同意";
                } else if (statusCode.equals("2")) {
                    statusText = "已拒绝";
                }
                status.setText(statusText);
            }

        }

        /**
         * Each row uses the item_friend_apply layout, whose ids are looked up in onBindItemHolder.
         */
        @Override
        public int getLayoutId() {
            return R.layout.item_friend_apply;
        }
    }


}
