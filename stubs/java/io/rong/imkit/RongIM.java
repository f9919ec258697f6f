// Stand-in for RongCloud IMKit's RongIM: no networking. It remembers the conversations started here (in memory and in
// SharedPreferences) and opens them with the conversation route Intent rong://<package>/conversation/<type>?targetId=&title=.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class RongIM {
    private static final String PREFS = "rong_conversations";
    private static final RongIM INSTANCE = new RongIM();
    private static List<UIConversation> sConversations;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context);
        getConversations(context);
    }

    /**
     * RongIM.startPrivateChat in IMKit runs through the connected IM client; here it only records
     * the conversation and fires the route Intent, so nothing is ever sent or received.
     */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        List<UIConversation> list = getConversations(context);
        for (Iterator<UIConversation> it = list.iterator(); it.hasNext(); ) {
            UIConversation c = it.next();
            if (c.getConversationType() == type && TextUtils.equals(c.getConversationTargetId(), targetId)) it.remove();
        }
        list.add(0, new UIConversation(type, targetId, TextUtils.isEmpty(title) ? targetId : title));
        JSONArray json = new JSONArray();
        for (UIConversation c : list) {
            json.put(new JSONArray().put(c.getConversationType().name()).put(c.getConversationTargetId()).put(c.getUIConversationTitle()));
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("list", json.toString()).apply();
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The remembered conversations, most recent first (live list). */
    public static synchronized List<UIConversation> getConversations(Context context) {
        if (sConversations == null) {
            sConversations = new ArrayList<>();
            try {
                JSONArray json = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("list", "[]"));
                for (int i = 0; i < json.length(); i++) {
                    JSONArray c = json.getJSONArray(i);
                    sConversations.add(new UIConversation(Conversation.ConversationType.valueOf(c.getString(0)),
                            c.optString(1, null), c.optString(2, null)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sConversations;
    }
}
