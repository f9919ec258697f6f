/*
 * Click callback that passes the clicked view and an integer position.
 */
package com.dq.riji.Interface;

import android.view.View;

public interface OnClickListener {

    void onClick(View v, int pos);

}
