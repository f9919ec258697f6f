/*
 * Binds the two check images of the public/private choice screen and sends taps on its two option
 * rows to the activity's onClick.
 */
package com.dq.riji.ui.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class VisitActivity$$ViewBinder<T extends VisitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is what names the field in the error raised when the layout lacks
        // the id.
        target.ima_one = finder.castView(finder.findRequiredView(source, R.id.ima_one, "field 'ima_one'"), R.id.ima_one, "field 'ima_one'");
        target.ima_two = finder.castView(finder.findRequiredView(source, R.id.ima_two, "field 'ima_two'"), R.id.ima_two, "field 'ima_two'");
        ((View) finder.findRequiredView(source, R.id.LL_gongkai, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // Both rows share one handler, and onClick tells them apart by the clicked
                    // view's id.
                    @Override
                    public void doClick(
                                         View view) {
                        // The clicked view is passed through unchanged so that its id reaches the
                        // switch in onClick.
                        target.onClick(view
                        );
                    }
                });
        ((View) finder.findRequiredView(source, R.id.LL_simi, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                                         View view) {
                        target.onClick(view
                        );
                    }
                });
    }

    /**
     * Only the image fields are cleared; the row views were never stored in fields.
     */
    @Override
    public void unbind(T target) {
        target.ima_one = null;
        target.ima_two = null;
    }
}
