/*
 * A title-less loading dialog that uses the app's progress layout on a transparent window and is
 * not dismissed by a touch outside it.
 */
package com.dq.riji.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dq.riji.R;

/**
 * 加载中对话框
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, because the window rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_progress);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
