// Stand-in for TDialog (com.timmy.tdialog): a DialogFragment made by a Builder from a layout,
// with click routing and window settings. Written from the app's callers.
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    private Builder builder;

    public static class Builder {
        private final FragmentManager fragmentManager;
        private int layoutRes, width = ViewGroup.LayoutParams.WRAP_CONTENT, gravity = Gravity.CENTER, animationRes;
        private float dimAmount = 0.2f;
        private boolean cancelableOutside = true;
        private int[] clickIds = new int[0];
        private OnBindViewListener bindViewListener;
        private OnViewClickListener viewClickListener;
        private DialogInterface.OnKeyListener keyListener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float aspect) {
            width = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            this.animationRes = animationRes;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            bindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            viewClickListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            keyListener = listener;
            return this;
        }

        public TDialog create() {
            TDialog dialog = new TDialog();
            dialog.builder = this;
            return dialog;
        }
    }

    public TDialog show() {
        show(builder.fragmentManager, "TDialog");
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (builder == null) { // re-created by the system without its Builder
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(builder.layoutRes, container, false);
        final BindViewHolder holder = new BindViewHolder(view);
        if (builder.bindViewListener != null) builder.bindViewListener.bindView(holder);
        for (int id : builder.clickIds) {
            View child = view.findViewById(id);
            if (child != null) child.setOnClickListener(v -> {
                if (builder.viewClickListener != null) builder.viewClickListener.onViewClick(holder, v, this);
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (builder == null || dialog == null) return;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = builder.width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = builder.gravity;
        params.dimAmount = builder.dimAmount;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (builder.animationRes != 0) window.setWindowAnimations(builder.animationRes);
        dialog.setCanceledOnTouchOutside(builder.cancelableOutside);
        dialog.setOnKeyListener(builder.keyListener);
    }
}
