/*
 * Callbacks for login success or error and for sending a verification message.
 */
package com.dq.riji.ui.v;

public interface LoginView {
    void loginSuccess(String user);
    void loginError(String msg);
    void sendError(String msg);
    void sendverify(String msg);
}
