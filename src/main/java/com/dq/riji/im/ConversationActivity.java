/*
 * Routes an incoming conversation intent. With no data URI it opens the message list; otherwise it
 * opens the chat screen for the URI's target. It never shows a layout of its own.
 */
package com.dq.riji.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dq.riji.ui.msg.ChatActivity;
import com.dq.riji.ui.msg.MsgActivity;

/**
 * 会话路由：rong://com.dq.riji/conversation/...?targetId=&title= 打开私信聊天，无数据时打开私信列表
 */
public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null) {
            startActivity(new Intent(this, MsgActivity.class));
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            // getQueryParameter returns null when a parameter is absent, so a URI without targetId
            // or title passes a null uid or nickname to ChatActivity.
            intent.putExtra("uid", uri.getQueryParameter("targetId"));
            intent.putExtra("nickname", uri.getQueryParameter("title"));
            startActivity(intent);
        }
        // Finishing right away means Back from the opened screen does not return to this routing
        // screen.
        finish();
    }
}
