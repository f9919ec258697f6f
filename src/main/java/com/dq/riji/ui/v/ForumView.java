/*
 * Callbacks that report a forum action's code and message, or an error.
 */
package com.dq.riji.ui.v;

public interface ForumView {
    void forumSuccess(int code,String msg);
    void forumError(String msg);
}
