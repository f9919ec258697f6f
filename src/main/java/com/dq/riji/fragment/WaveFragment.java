/*
 * Hosts a messaging screen. A RongIM ConversationListFragment fills the content container, and a
 * contact link plus four radio buttons open related screens. initView and initData run when the
 * view is created and again each time the fragment is shown after being hidden, so the list
 * fragment is replaced and the unread flag cleared every time. A picked contact comes back through
 * onActivityResult and opens a private chat. sendFriendInvitation builds a URL with getURL, posts
 * a JSON request and turns a non-empty reply into a response object with jsonToBean.
 */
package com.dq.riji.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dq.riji.R;
import com.dq.riji.base.BaseFragment;
import com.dq.riji.im.ConversationActivity;
import com.dq.riji.im.ConversationListAdapterEx;
import com.dq.riji.im.server.network.http.HttpException;
import com.dq.riji.im.server.network.http.SyncHttpClient;
import com.dq.riji.im.server.request.FriendInvitationRequest;
import com.dq.riji.im.server.response.FriendInvitationResponse;
import com.dq.riji.im.server.utils.json.JsonMananger;
import com.dq.riji.ui.forum.ForumAboutActivity;
import com.dq.riji.ui.user.FollowActivity;
import com.dq.riji.ui.user.FriendApplyActivity;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.DataCode;

import io.rong.contactcard.activities.ContactListActivity;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class WaveFragment extends BaseFragment {

    TextView tvMsgContact;
    RadioButton msgRadio1;
    RadioButton msgRadio2;
    RadioButton msgRadio3;
    RadioButton msgRadio4;
    RadioGroup msgRadiogroup;
    RelativeLayout content;

    /**
     * Set in initView to the same five conversation types that the list URI names.
     */
    private Conversation.ConversationType[] mConversationsTypes = null;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_wave, null);
        ButterKnife.bind(this, view);


        initView();
        initData();

        return view;
    }

    @Override
    public void refreshData() {


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs only when the fragment changes from hidden to shown, not when it is hidden.
            initView();
            initData();
        }
    }



    public void initView() {
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        // 自定义会话列表适配器
        ConversationListAdapterEx adapterEx = new ConversationListAdapterEx(RongContext.getInstance());
        conversationListFragment.setAdapter(adapterEx);
        // Builds a conversationlist URI under the app's package with one query flag per
        // conversation type; only SYSTEM is "true", and the other four are "false".
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私信列表不显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();
        mConversationsTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.SYSTEM};
        conversationListFragment.setUri(uri);
        // replace removes any list fragment already in R.id.content, so repeated calls leave a
        // single list.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, conversationListFragment).show(conversationListFragment).commit();
    }




    /**
     * 初始化数据,重置未读消息标记
     */
    public void initData() {
        // Writes false under UNREAD_MESSAGE in the UNREAD preferences file; commit stores it
        // synchronously.
        SharedPreferences sp = getActivity().getSharedPreferences(DataValue.UNREAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(DataValue.UNREAD_MESSAGE, false);
        editor.commit();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_msg_contact:   //联系人
                // The chosen contact comes back in onActivityResult under DataCode.CONTACT_RESULT.
                startActivityForResult(new Intent(getActivity(), ContactListActivity.class), DataCode.CONTACT_RESULT);
                break;
            case R.id.msg_radio_1:      //好友申请
                startActivity(new Intent(getActivity(), FriendApplyActivity.class));
                break;
            case R.id.msg_radio_2:
                // Opens the forum screen with the IS_COLLECT type value as its "type" extra.
                startActivity(new Intent(getActivity(), ForumAboutActivity.class)
                        .putExtra("type",DataValue.ForumType.IS_COLLECT.getValue()));
                break;
            case R.id.msg_radio_3:
                startActivity(new Intent(getActivity(),ConversationActivity.class));
                break;
            case R.id.msg_radio_4:      //关注相关
                startActivity(new Intent(getActivity(), FollowActivity.class)
                        .putExtra("type", "2"));
                break;
            default:
                break;
        }
    }



    /**
     * Base that every URL built by getURL starts with.
     */
    private static final String DOMAIN = "http://api.sealtalk.im";
    private final String CONTENT_TYPE = "application/json";


    public FriendInvitationResponse sendFriendInvitation(String targetId, String reason) throws HttpException {
        FriendInvitationResponse result = null;
        String path = getURL("friendship/invite");

        String json = JsonMananger.beanToJson(new FriendInvitationRequest(targetId, reason));
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
            entity.setContentType(CONTENT_TYPE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String response = SyncHttpClient.getInstance(getActivity()).post(getActivity(), path, entity, CONTENT_TYPE);

        // An empty or null response leaves result null, so callers must be ready for a null
        // return.
        if (!TextUtils.isEmpty(response)) {
            result = jsonToBean(response, FriendInvitationResponse.class);
        }

        return result;
    }


    protected String getURL(String path) {
        // With no extra segments, the result is DOMAIN, then "/", then path; for example,
        // "friendship/invite" gives DOMAIN followed by "/friendship/invite".
        return getURL(path, new String[0]);
    }

    protected String getURL(String path, String... parameters) {
        StringBuilder sb = new StringBuilder(DOMAIN);
        sb.append("/");
        sb.append(path);
        if (parameters != null) {
            for (String parameter : parameters) {
                // Adds a separator only when the text does not already end with one; for example,
                // path "a" with parameters "b" and "c" gives DOMAIN/a/b/c.
                if (!sb.toString().endsWith("/")) {
                    sb.append("/");
                }

                sb.append(parameter);
            }
        }

        return sb.toString();
    }


    public <T> T jsonToBean(String jsonString, Class<T> clazz) throws HttpException {
        return JsonMananger.jsonToBean(jsonString, clazz);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only RESULT_OK with the contact request code; the intent carries a UserInfo
        // under "contact".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DataCode.CONTACT_RESULT) {
                UserInfo contactsInfo = data.getParcelableExtra("contact");

                // Opens a private chat with the picked contact's user id as the target and the
                // contact's name as the title.
                RongIM.getInstance().startPrivateChat(getActivity(), contactsInfo.getUserId(), contactsInfo.getName());

            }
        }
    }



}
