/*
 * Shows one question of a test for the id passed in the launching Intent. The question's image is
 * loaded in a WebView, a page counter with the title is shown, and its answer options are listed.
 * initView must run before initData, because the request sends the id that initView stores.
 * updateUI runs only after a successful response has filled test and beanList. Tapping an option
 * either opens the result screen straight away with that option's score, or records the score so
 * the sure button can send it on.
 */
package com.dq.riji.ui.user;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.adapter.ZhiLiTestAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.ZhiLiTest;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.MyProgressDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhiLiTestActivity extends BaseActivity {

    WebView tro_img;
    TextView tro_title;
    LinearLayout sure;
    RecyclerView rv0ffice;
    LRecyclerView lrvOffice;
    /**
     * Replaced with a new adapter each time setAdapter runs.
     */
    private ZhiLiTestAdapter mAdapter;
    /**
     * Page number and page count taken from the response as strings and shown as current/total.
     */
    private String current;
    private String total;
    /**
     * Score of the option picked last when a tap does not leave the screen. It becomes 0 when that
     * option's score text is empty.
     */
    int pickedScore;
    int questionNumber=1;
    /**
     * Option list shared with the adapter by reference. Each load clears it and refills it in
     * place.
     */
    private List<ZhiLiTest.DataBean.ListBean.ItemBean> beanList =new ArrayList<>();

    /**
     * Expects test to hold at least one list entry, and reads only the first one.
     */
    public void updateUI() {

        current = test.getData().getPage();
        total = test.getData().getMaxpage();
        isNext = test.getData().getIsnext();
        // "0" shows the sure button. Any other value hides it, including "1", where tapping an
        // option leaves the screen by itself.
        if (isNext.equals("0")) {
            sure.setVisibility(View.VISIBLE);
        } else {
            sure.setVisibility(View.GONE);
        }

        String img = test.getData().getList().get(0).getImg();
        if (img.contains("http")) {
            imageUrl =img;
        } else {
            imageUrl = "https://api.example" + img;
        }
        // An empty image path hides the WebView, and the URL built above is then not used.
        if (img.equals("")) {
            tro_img.setVisibility(View.GONE);
        } else {
            tro_img.loadUrl(imageUrl);
            tro_img.getSettings().setJavaScriptEnabled(true);
            tro_img.getSettings().setUseWideViewPort(true);
            tro_img.getSettings().setLoadWithOverviewMode(true);
            // Links opened in the page load inside this same WebView.
            tro_img.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);//使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
        tro_title.setVisibility(View.VISIBLE);
        String title = test.getData().getList().get(0).getTitle();

        tro_title.setText(current + "/" + total + "　" + title);
        setAdapter();
    }
    public void setAdapter(){
        mAdapter = new ZhiLiTestAdapter(ZhiLiTestActivity.this, beanList);

        // A vertical grid with a span of 1 lays the options out as a single column.
        rv0ffice.setLayoutManager(new GridLayoutManager(ZhiLiTestActivity.this, 1, GridLayoutManager.VERTICAL, false));
        rv0ffice.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // With "1", choosing an option ends the question at once: it marks the choice and
                // opens the result screen.
                if (isNext.equals("1")) {
                    mAdapter.setSelectPosition(position);
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(ZhiLiTestActivity.this, ResultTestActivity.class);
                    intent.putExtra("jifen",beanList.get(position).getScore());
                    // "a" carries questionNumber plus one as text, e.g. "2" while questionNumber
                    // is 1.
                    intent.putExtra("a", "" + (questionNumber + 1));
                    intent.putExtra("id", testId);
                    startActivity(intent);
                    // Closing this screen means going back does not return to the question that
                    // was answered.
                    finishActivity();
                } else {
                    // A non-empty tishi tells onViewClicked that an option has been picked.
                    tishi = "1";
                    mAdapter.setSelectPosition(position);
                    mAdapter.notifyDataSetChanged();
                    String score = beanList.get(position).getScore();
                    // An empty score counts as 0. Any other score text must parse as an int.
                    if (score.equals("")) {
                        pickedScore = 0;
                    } else {
                        pickedScore = Integer.parseInt(score);
                    }

                }
            }
        });

    }

    @Override
    public int setCotentLayout() {
        return R.layout.zhili_item_result;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // tishi is still "" when no option has been picked. In that case a prompt asks the
                // user to choose, and the screen stays open.
                if (tishi.equals("")) {
                    showMessage("请完善选项");
                }else {
                    Intent intent = new Intent(ZhiLiTestActivity.this, ResultTest.class);
                    // The picked score is sent as text, e.g. 5 becomes "5".
                    intent.putExtra("a", "" + pickedScore);
                    intent.putExtra("id", testId);
                    startActivity(intent);
                    finishActivity();
                }
                break;
        }
    }



    @Override
    public void initView() {
        // initData reads testId, so it has to be set here first.
        testId = getIntent().getStringExtra("id");
        myProgressDialog = new MyProgressDialog(this);
        // onFinished closes this dialog after the request succeeds or fails.
        myProgressDialog.show();
    }

    @Override
    public void initData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",testId);
        HttpxUtils.Get("https://api.example/Api/Ceshi/ceshiti", map, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String jsons) {
                test = GsonUtil.gsonIntance().gsonToBean(jsons,ZhiLiTest.class);
                // Clearing before adding means a repeated load replaces the options instead of
                // adding them a second time.
                beanList.clear();
                beanList.addAll(test.getData().getList().get(0).getItem());
                updateUI();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showMessage("获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after either success or error, so the dialog is dismissed in
                // both cases.
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }

            @Override
            public boolean onCache(String result) {
                // Returning false means cached text is not used in place of the network response.
                return false;
            }
        });
    }
    ZhiLiTest test;
    MyProgressDialog myProgressDialog;

    private String testId;
    /**
     * An empty string means no option has been picked yet.
     */
    private String tishi="";
    private String imageUrl;
    /**
     * Null until the first response arrives. It is compared with "0" and "1".
     */
    private String isNext;


}
