/*
 * Callback that passes one string result back to a view.
 */
package com.dq.riji.ui.v;

public interface BaseView {
    void presenterResult(String s);
}
