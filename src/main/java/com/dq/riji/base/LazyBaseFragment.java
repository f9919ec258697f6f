/*
 * Calls onFragmentFirstVisible once per instance, after the view exists and the visible hint is
 * true, whichever comes last.
 */
package com.dq.riji.base;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载：视图已创建且对用户可见时调用一次 onFragmentFirstVisible
 */
public abstract class LazyBaseFragment extends BaseFragment {
    private boolean viewCreated, firstVisible = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can set the hint before the view is created; the check then waits for
        // onViewCreated.
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        if (firstVisible && viewCreated && getUserVisibleHint()) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
    }

    protected void onFragmentFirstVisible() {
    }
}
