/*
 * Runs one page of a scored multiple-choice test and moves between pages by starting itself again.
 * initView reads the test id, page index and running score from the intent and shows a progress
 * dialog. initData then fetches that page, fills beanList with the first entry's options and calls
 * updateUI, which shows the image, page counter and title and builds the option adapter. On a page
 * whose isnext is "1", picking an option opens the next page with the added score. On other pages
 * the pick is held until the sure button sends the total to ResultTest.
 */
package com.dq.riji.ui.user;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.adapter.ResultTestAdapter;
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

public class ResultTestActivity extends BaseActivity {

    WebView tro_img;
    /**
     * Stays empty until an option is picked on a page where sure is shown, and onViewClicked will
     * not finish the test while it is empty.
     */
    private String tishi="";
    TextView tro_title;
    MyProgressDialog myProgressDialog;
    LinearLayout sure;
    private String current;
    private String testId;
    private String total;
    int scoreSoFar;
    /**
     * Score of the option currently picked on the last page; it is added to scoreSoFar only when
     * sure is pressed.
     */
    int pickedScore;
    private String isNext;
    private String imageUrl;
    RecyclerView rv0ffice;
    LRecyclerView lrvOffice;
    private ResultTestAdapter mAdapter;
    private String jifen;
    /**
     * Options of the current page; it is cleared and refilled on each successful fetch and passed
     * to the adapter in setAdapter.
     */
    private List<ZhiLiTest.DataBean.ListBean.ItemBean> beanList = new ArrayList<>();
    ZhiLiTest test;
    int page;
    String pageIndex;
    @Override
    public int setCotentLayout() {
        return R.layout.zhili_item_result;
    }

    @Override
    public void initView() {
        // Extras: "id" is the test id, "a" is the page index as a string (parsed into page), and
        // "jifen" is the score so far.
        testId = getIntent().getStringExtra("id");
        pageIndex = getIntent().getStringExtra("a");
        Log.e("a===",pageIndex);
        // page must be a decimal string, because parseInt throws on anything else. page is used to
        // build the next page index, while pageIndex is sent to the server as it is.
        page= Integer.parseInt(pageIndex);
        jifen=getIntent().getStringExtra("jifen");
        // An empty jifen starts the total at 0; any other value is parsed, so "12" gives
        // scoreSoFar 12.
        if (jifen.equals("")){
            scoreSoFar = 0;
        }else {
            scoreSoFar = Integer.parseInt(jifen);
        }
        myProgressDialog=new MyProgressDialog(this);
        // The dialog stays up until the request in initData ends, success or failure, because
        // onFinished dismisses it.
        myProgressDialog.show();

    }

    @Override
    public void initData() {
        // Uses testId and pageIndex, which initView sets, so initView has to run first.
        HashMap map = new HashMap<>();
        map.put("id", testId);
        map.put("page",""+pageIndex);
        HttpxUtils.Get("https://api.example/Api/Ceshi/ceshiti", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false does not accept a cached copy as the answer, so the page is read
                // from the network.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                test = GsonUtil.gsonIntance().gsonToBean(result, ZhiLiTest.class);
                beanList.clear();
                // Only the first element of the returned list is used; its items become this
                // page's options.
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
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }
        });
    }

    public void updateUI() {
        // current and total are shown as text, so page "3" of "10" gives "3/10" before the title.
        current = test.getData().getPage();
        total = test.getData().getMaxpage();
        String img = test.getData().getList().get(0).getImg();
        // A value that already contains http is used as a full address; any other value is treated
        // as a path on the API host.
        if (img.contains("http")){
            imageUrl = img;
        }else {
            imageUrl = "https://api.example" + img;
        }
        if (img.equals("")){
            tro_img.setVisibility(View.GONE);
        }else {
            tro_img.loadUrl(imageUrl);
            tro_img.getSettings().setJavaScriptEnabled(true); // 支持js
            tro_img.getSettings().setUseWideViewPort(true); // 将图片调整到适合webView的大小
            tro_img.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            tro_img.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

        }

        // isnext "1" means another page follows: sure is hidden and picking an option moves on at
        // once. Any other value marks the last page, where sure is shown.
        isNext = test.getData().getIsnext();
        if (isNext.equals("1")){
            sure.setVisibility(View.GONE);
        }else {
            sure.setVisibility(View.VISIBLE);
        }
        tro_title.setVisibility(View.VISIBLE);
        tro_title.setText(current+"/"+total+"　"+test.getData().getList().get(0).getTitle());

        // A new adapter and click listener are built on every update, using the current page,
        // testId, isNext and scoreSoFar.
        setAdapter();
    }

    public void setAdapter(){
        //创建适配器
        mAdapter = new ResultTestAdapter(this, beanList,page,testId,isNext,scoreSoFar);

        LinearLayoutManager manager = new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        rv0ffice.setLayoutManager(manager);
        rv0ffice.setAdapter(mAdapter);



        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isNext.equals("1")){

                    mAdapter.setSelectPosition(position);

                        mAdapter.notifyDataSetChanged();
                        String score = beanList.get(position).getScore();
                        // Adds the chosen option's score to the running total. For example, with 5
                        // so far and an option worth 3, the next page gets jifen "8" and a = page +
                        // 1.
                        int optionScore = score.equals("") ? 0 : Integer.parseInt(score);
                        int newScore = optionScore+scoreSoFar;
                        Intent intent = new Intent(ResultTestActivity.this, ResultTestActivity.class);

                        intent.putExtra("jifen",newScore+"");
                        intent.putExtra("a",(page+1)+"");
                        intent.putExtra("id",testId);

                        startActivity(intent);
                    finishActivity();



                }else {
                    // tishi marks that an option was picked on the last page. pickedScore keeps only
                    // the latest pick's score, so changing the choice replaces the score instead
                    // of adding to it.
                    tishi = "1";
                    mAdapter.setSelectPosition(position);
                    mAdapter.notifyDataSetChanged();
                    String score = beanList.get(position).getScore();
                    if (score.equals("")){
                        pickedScore = 0;
                    }else {
                        pickedScore = Integer.parseInt(score);
                    }
                }
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // tishi is still empty when no option has been picked on this last page, so the
                // user is asked to pick one first.
                if (tishi.equals("")){
                    showMessage("请完善选项");
                }else {
                    // For example, 8 from earlier pages and a picked option worth 3 give 11.
                    int totalScore = scoreSoFar+pickedScore;

                    Intent intent = new Intent(this, ResultTest.class);
                    // Here the "a" extra carries the final score, not a page index as it does when
                    // this activity starts itself.
                    intent.putExtra("a",totalScore+"");
                    intent.putExtra("id",testId);

                    startActivity(intent);
                    finishActivity();
                }
                break;
        }
    }
}
