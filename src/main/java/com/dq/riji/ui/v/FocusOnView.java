/*
 * Callbacks that report code and message for focus, friend-add and friend-delete actions.
 */
package com.dq.riji.ui.v;

public interface FocusOnView {
    void focusOnResult(int code,String msg);
    void friendsAddResult(int code,String msg);
    void friendsDelResult(int code,String msg);
}
