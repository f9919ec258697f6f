/*
 * Private message list. On creation it clears the unread-message flag. The right button opens a
 * dialog that leads to system, reply or like notices. Tapping a row opens a chat with that user.
 * The list pages through the server with pull-to-refresh and load-more, using the page and
 * pagesize fields inherited from BaseActivity.
 */
package com.dq.riji.ui.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dq.riji.R;
import com.dq.riji.adapter.MsgAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.MessagesB;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.HashMap;

// 私信列表
public class MsgActivity extends BaseActivity {
    LRecyclerView lRrcyclerView;
    private MsgAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setTvTitle("消息");
        setIvBack();
        getTvRight().setText("通知");
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //系统消息、评论、赞
                final String[] flags = {"sys", "reply", "like"};
                new AlertDialog.Builder(MsgActivity.this).setItems(new String[]{"系统消息", "评论", "赞"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flags array must stay in the same order as the dialog labels,
                        // because which indexes both: choosing "评论" at index 1 sends "reply".
                        startActivity(new Intent(MsgActivity.this, MsgSystmActivity.class).putExtra("flag", flags[which]));
                    }
                }).show();
            }
        });
        //重置未读消息标记
        SharedPreferences.Editor editor = getSharedPreferences(DataValue.UNREAD, MODE_PRIVATE).edit();
        // The flag is cleared each time the view is set up, even if loading messages later fails.
        editor.putBoolean("message", false);
        // commit writes synchronously, so the flag is already saved before the list loads.
        editor.commit();

        lRrcyclerView = findViewById(R.id.lRrcyclerView);
        mAdapter = new MsgAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the adapter's data list. The chat gets uid, nickname and head
                // image, while the route from ConversationActivity passes only uid and nickname.
                MessagesB.DataBean bean = mAdapter.getDataList().get(position);
                Intent intent = new Intent(MsgActivity.this, ChatActivity.class);
                intent.putExtra("uid", bean.getUid());
                intent.putExtra("nickname", bean.getNickname());
                intent.putExtra("headImg", bean.getHeadimg());
                startActivity(intent);
            }
        });
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);
        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the no-more flag and restarts at page 1.
                lRrcyclerView.setNoMore(false);
                page = 1;
                initData();
            }
        });
        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is bumped before the request, so load-more asks for the next page.
                page++;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The token is sent as a request parameter along with the paging values.
        map.put("token", getUserToken());
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        HttpxUtils.Get(this, "https://api.example/Api/User/messages?", map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MessagesB messagesB = GsonUtil.gsonIntance().gsonToBean(result, MessagesB.class);
                // Page 1 replaces the list; later pages append to it.
                if (page == 1)
                    mAdapter.clear();
                mAdapter.addAll(messagesB.getData());
                // Fewer items than pagesize mark the end of the list; for example, 3 of 10 stops
                // load-more.
                if (messagesB.getData().size() < pagesize)
                    lRrcyclerView.setNoMore(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the loading indicator always stops.
                lRrcyclerView.refreshComplete(pagesize);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
}
