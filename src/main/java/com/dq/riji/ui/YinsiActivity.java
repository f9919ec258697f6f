/*
 * Shows the privacy policy page from HttpPath.yinsi in a WebView, with a title and a back button.
 */
package com.dq.riji.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.utils.HttpPath;

// 隐私政策
public class YinsiActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTvTitle("隐私政策");
        setIvBack();
        WebView webView = findViewById(R.id.activity_txt);
        // Setting a WebViewClient keeps links opening inside this WebView instead of in an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HttpPath.yinsi);
    }

    @Override
    public void initData() {
    }
}
