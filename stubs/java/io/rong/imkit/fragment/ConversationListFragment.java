// Stand-in for RongCloud IMKit's ConversationListFragment: lists the conversations remembered by RongIM whose type is
// named in the Uri's query (rong://<package>/conversationlist?private=..&system=..) and reopens one on a tap.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter mAdapter;
    private Uri mUri;

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) mAdapter = new ConversationListAdapter(getActivity());
        ListView list = new ListView(getActivity());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation c = mAdapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(),
                    c.getConversationTargetId(), c.getUIConversationTitle());
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<UIConversation> shown = new ArrayList<>();
        for (UIConversation c : RongIM.getConversations(getActivity())) {
            // Only a type key's presence counts here; in IMKit its value "true" folds that type's
            // conversations into one aggregated row, which this stub never does.
            if (mUri == null || mUri.getQueryParameter(c.getConversationType().getName()) != null) shown.add(c);
        }
        mAdapter.setConversations(shown);
    }
}
