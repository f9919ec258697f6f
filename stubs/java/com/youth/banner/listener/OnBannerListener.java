// Stand-in for Banner's (com.youth.banner) OnBannerListener; written from the app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
