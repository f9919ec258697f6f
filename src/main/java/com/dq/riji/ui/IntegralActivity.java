/*
 * Points screen: a paged LRecyclerView of point-log entries under a header that shows the user's
 * score and avatar, with buttons to the rules and exchange screens. initView builds the adapter
 * chain first and the header second, because the header attaches to the wrapper adapter. initData
 * restarts from page 1 and also handles pull-to-refresh, while load-more advances the page. Both
 * paths end in getIntegra, which appends each page's entries and fills the header only from the
 * first page.
 */
package com.dq.riji.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.IntegraB;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.HashMap;

public class IntegralActivity extends BaseActivity {
    LRecyclerView lRrcyclerView;
    ImageView headImage;
    View headView;
    TextView scoreText;
    private Adapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    public void initView() {
        setTvTitle("积分");
        setIvBack();
        getBase_line().setVisibility(View.GONE);
        setAdapter();
        setHeadView();
    }

    @Override
    public void initData() {
        // Clearing before the fetch stops a refresh from stacking the first page on top of rows
        // already shown.
        page = 1;
        mAdapter.clear();
        getIntegra();
    }

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    /**
     * 初始化适配器
     */
    public void setAdapter() {
        mAdapter = new Adapter(this);
        // Wraps mAdapter so that header views can be added around the items.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);
        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request, so after two loads the query asks
                // for page 3.
                page++;
                getIntegra();
            }
        });
    }

    public void setHeadView() {
        // Inflated with no parent because the wrapper adapter, not a layout, places it above the
        // list.
        headView = LayoutInflater.from(this).inflate(R.layout.include_integral_head, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        headView.findViewById(R.id.butIntegralRule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(IntegralRuleActivity.class);
            }
        });
        headView.findViewById(R.id.butIntegralShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(ExChangeActivity.class);
            }
        });
        headImage = headView.findViewById(R.id.integra_head);
        scoreText = headView.findViewById(R.id.integra_score);
    }

    public void getIntegra() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", getUserToken());
        hashMap.put("page", page + "");
        hashMap.put("pagesize", pagesize + "");

        // Results are appended to whatever the adapter already holds, so correct paging depends on
        // initData clearing it for page 1.
        HttpxUtils.Get("https://riji.example/Api/User/score_log?", hashMap, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                IntegraB integraB = GsonUtil.gsonIntance().gsonToBean(result, IntegraB.class);
                // Passing pagesize ends the refresh or load-more indicator for this request.
                lRrcyclerView.refreshComplete(pagesize);
                mAdapter.addAll(integraB.getData().getList());
                // The header score and avatar come only from the first page; later pages just add
                // rows.
                if (page == 1) {
                    scoreText.setText("我的积分 " + integraB.getData().getScore());
                    ImageUtils.loadImageCircle(IntegralActivity.this, AppUtils.getImagePath(integraB.getData().getHeadimg()), R.mipmap.icon_default_user, headImage);
                }
            }

            @Override
            public boolean onCache(String result) {
                // Returning false means a cached reply is not accepted in place of the network
                // result.
                return false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Also ends the indicator on failure, so the list can be refreshed again.
                lRrcyclerView.refreshComplete(pagesize);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                lRrcyclerView.refreshComplete(pagesize);
            }
        });
    }

    /**
     * Binds each log entry's remark, date and score into an item_integral row.
     */
    public class Adapter extends BaseAdapter<IntegraB.DataBean.ListBean> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public void onBindItemHolder(ViewHolder holder, final int position) {
            TextView title = holder.getView(R.id.item_integra_title);
            TextView date = holder.getView(R.id.item_integra_date);
            TextView score = holder.getView(R.id.item_integra_score);

            title.setText(getDataList().get(position).getRemark());
            // addtime must be a plain integer string; Long.parseLong throws on anything else, such
            // as an empty value.
            date.setText(AppUtils.getDateToString("yyyy-MM-dd", Long.parseLong(getDataList().get(position).getAddtime())));
            score.setText(getDataList().get(position).getScore());

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_integral;
        }
    }
}
