/*
 * Shows a one-to-one conversation with the user whose uid, nickname and avatar arrive as intent
 * extras. It loads the message history page by page and sends new messages. initView reads the
 * extras and then builds the adapter, initData loads page 1, and each pull-to-refresh fetches the
 * next page into the same messageList the adapter renders. The reversed layout draws index 0 at
 * the bottom, so a sent message inserted at index 0 appears at the bottom and pages appended to
 * the end appear above it.
 */
package com.dq.riji.ui.msg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.adapter.ChatAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.bean.ChatB;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView chatSend;
    EditText chatContent;
    private ChatAdapter mAdapter;
    LinearLayoutManager layoutManager;


    String uid = "";
    String nickname = "";
    String headImg = "";
    /**
     * The same list object is handed to ChatAdapter, and every change to it is made in place and
     * followed by notifyDataSetChanged. Replacing the reference would leave the adapter showing a
     * stale list.
     */
    private List<ChatB.DataBean> messageList = new ArrayList<ChatB.DataBean>();


    @Override
    public void initView() {
        setIvBack();
        // The extras must be read before setAdapter runs, because ChatAdapter receives uid and
        // headImg when it is constructed.
        nickname=getIntent().getStringExtra("nickname");
        uid=getIntent().getStringExtra("uid");
        headImg=getIntent().getStringExtra("headImg");
        setTvTitle(nickname);
        setAdapter();


    }


    @Override
    public void initData() {
        // Clearing the list and restarting at page 1 keeps a repeated initData from duplicating
        // messages already shown.
        messageList.clear();
        page=1;
        getMessages();

    }

    public void setAdapter() {
        mAdapter = new ChatAdapter(this,uid,headImg, BaseApplication.getInstance().getHeadImage(),messageList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        // With reverse layout, adapter position 0 is drawn at the bottom of the screen and higher
        // indexes stack upward.
        layoutManager.setReverseLayout(true);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The spinner is stopped at once, and onFinished stops it again. The request runs
                // regardless of the spinner.
                refreshLayout.setRefreshing(false);
                // A pull at the top asks for the next page. If that request fails, onError winds
                // the counter back.
                page++;
                getMessages();
            }
        });
    }

    public void chatSend() {
        sendMessage();
    }



    public void getMessages() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getUserToken());
        map.put("uid", uid);
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        HttpxUtils.Get(ChatActivity.this, "https://diary.example/Api/User/messagelist?", map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ChatB chatB = GsonUtil.gsonIntance().gsonToBean(result, ChatB.class);
                messageList.addAll(chatB.getData());
                mAdapter.notifyDataSetChanged();
                // Example: with pagesize 20, page 3 returning 7 items shows the no-more-data
                // notice. Page 1 never shows it, even when it comes back short.
                if (chatB.getData().size() < pagesize && page != 1) showMessage("没有更多数据了");
                if (page == 1) {
                    // Page 1 jumps to index 0 at the bottom. Later pages jump to the last index,
                    // which the reversed layout places at the top, where the page just appended
                    // ends.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    layoutManager.scrollToPositionWithOffset(messageList.size() - 1, 0);
                }
                layoutManager.setStackFromEnd(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoing the increment means the next pull requests the same page again. The
                // counter never drops below 1.
                if (page > 1) page--;

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refreshLayout.setRefreshing(false);

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

        });

    }


    public void sendMessage() {
        // Empty input sends nothing, but text made only of spaces still passes this check.
        if (chatContent.getText().toString().length() <= 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getUserToken());
        map.put("uid", uid);
        // The text is Base64-encoded through AppUtils before it goes into the query map.
        map.put("content", AppUtils.stringToBase64(chatContent.getText().toString()));

        HttpxUtils.Get(ChatActivity.this, "https://diary.example/Api/User/sendmessage?", map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ChatB chatB = GsonUtil.gsonIntance().gsonToBean(result, ChatB.class);
                // Only status 1 counts as success. In that case the first returned item is
                // inserted at index 0 so it shows at the bottom, and the input is cleared. On
                // failure the typed text stays for another try.
                if (chatB.getStatus() == 1) {
                    messageList.add(0,chatB.getData().get(0));
                    mAdapter.notifyDataSetChanged();
                    chatContent.setText("");
                }else {
                    showMessage("发送失败");
                }

            }
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }




    @Override
    public int setCotentLayout() {
        return R.layout.activity_chat;
    }
}
