/*
 * Shows an AlertDialog whose confirm button and fixed cancel button call the listener's confirm or
 * cancel.
 */
package com.dq.riji.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class ShowUtils {

    /**
     * Both buttons call into the listener, so it must be non-null. Dismissing the dialog with back
     * calls neither method.
     */
    public interface OnDialogListener {
        void confirm();

        void cancel();
    }

    /**
     * 确认对话框，title为空时不显示标题
     */
    public static void showDialog(Context context, String title, String message, String confirmText, final OnDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, (dialog, which) -> listener.confirm())
                .setNegativeButton("取消", (dialog, which) -> listener.cancel());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
