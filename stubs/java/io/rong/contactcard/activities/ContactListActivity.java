// Stand-in for RongCloud's contact-card ContactListActivity: lists the users of the private conversations RongIM
// remembers; a tap returns RESULT_OK with the UserInfo under extra "contact".
package io.rong.contactcard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ContactListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<UserInfo> users = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (UIConversation c : RongIM.getConversations(this)) {
            if (c.getConversationType() == Conversation.ConversationType.PRIVATE) {
                users.add(new UserInfo(c.getConversationTargetId(), c.getUIConversationTitle()));
                names.add(c.getUIConversationTitle());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("contact", users.get(position)));
            finish();
        });
        setContentView(list);
    }
}
