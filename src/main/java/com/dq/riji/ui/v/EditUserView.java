/*
 * Callbacks that report a user edit's result bean or an error message.
 */
package com.dq.riji.ui.v;

import com.dq.riji.bean.StringB;

public interface EditUserView {
    void editSuccess(StringB bean);

    void editError(String msg);
}
