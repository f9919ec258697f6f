/*
 * Shows two paged lists of friend applications behind a tab strip, plus a shortcut to a contact
 * picker that opens a private chat with the chosen contact. initView sets up the title bar, clears
 * the stored unread friend-request flag, then builds the pager through setFragment, so both view
 * fields must already be bound. The contact flow runs from the right title icon through
 * startActivityForResult to onActivityResult.
 */
package com.dq.riji.ui.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dq.riji.R;
import com.dq.riji.adapter.SimpleFragmentPagerAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.fragment.FriendApplyFragment;
import com.dq.riji.utils.DataValue;
import com.dq.riji.view.NoScrollViewPager;
import com.dq.riji.utils.DataCode;

import io.rong.contactcard.activities.ContactListActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    TabLayout tabLayout;
    NoScrollViewPager noScrollViewPage;
    /**
     * Tab labels; their count also fixes how many pages setFragment creates and the pager's
     * offscreen limit.
     */
    private String[] titles = {"好友申请","添加好友"};
    private List<Fragment> fragments = new ArrayList<>();
    private String type;
    private SimpleFragmentPagerAdapter sfpAdapter;

    @Override
    public void initView() {
        setTvTitle("好友申请");
        setIvBack();
        getIvRight().setImageResource(R.mipmap.icon_friends_black);
        getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendApplyActivity.this, ContactListActivity.class);
                // The request code is matched in onActivityResult to tell this reply apart from
                // others.
                startActivityForResult(intent,DataCode.CONTACT_RESULT);
            }
        });

        //设置未读消息更改
        SharedPreferences unread = getSharedPreferences(DataValue.UNREAD,MODE_PRIVATE);
        SharedPreferences.Editor editor = unread.edit();
        editor.putBoolean(DataValue.UNREAD_FRIENDS_ADD,false);
        // commit writes synchronously, so the flag is cleared before the pager is built.
        editor.commit();
        setFragment(0);
    }

    @Override
    public void initData(){

    }

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    public void setFragment(int position) {
        for (int i = 0; i < titles.length; i++) {
            FriendApplyFragment fragment = new FriendApplyFragment();
            Bundle bundle = new Bundle();
            // Each page learns its index as a string: the first tab gets "0", the second "1".
            bundle.putString("type", i + "");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(position);
        // A limit equal to the page count keeps every page alive when switching tabs.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        // Linked last, after the adapter is set, so the tabs follow the pager's pages.
        tabLayout.setupWithViewPager(noScrollViewPage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other results, including a cancelled picker, are ignored.
        if(resultCode==RESULT_OK  && requestCode==DataCode.CONTACT_RESULT){
            UserInfo userInfo = data.getParcelableExtra("contact");
            RongIM.getInstance().startPrivateChat(this, userInfo.getUserId(), userInfo.getName());
        }
    }
}
