/*
 * Wires the forum post list screen's header and list views into its fields, and connects the focus
 * button to block(). bind looks up each required view in source by id, casts it to the field's
 * type and assigns it; unbind clears the same six fields. Code that reads these fields depends on
 * bind having run first.
 */
package com.dq.riji.ui.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class TuijianForumActivity$$ViewBinder<T extends TuijianForumActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lrvOfficeItem = finder.castView(finder.findRequiredView(source, R.id.lrvOfficeItem, "field 'lrvOfficeItem'"), R.id.lrvOfficeItem, "field 'lrvOfficeItem'");
        target.blockImage = finder.castView(finder.findRequiredView(source, R.id.block_image, "field 'blockImage'"), R.id.block_image, "field 'blockImage'");
        target.blockName = finder.castView(finder.findRequiredView(source, R.id.block_name, "field 'blockName'"), R.id.block_name, "field 'blockName'");
        target.blockForumcount = finder.castView(finder.findRequiredView(source, R.id.block_forumcount, "field 'blockForumcount'"), R.id.block_forumcount, "field 'blockForumcount'");
        target.blockReplycount = finder.castView(finder.findRequiredView(source, R.id.block_replycount, "field 'blockReplycount'"), R.id.block_replycount, "field 'blockReplycount'");
        View view;
        // The view is kept in a local so that one lookup both fills blockFocus and receives the
        // click listener; the description names both uses, so an absent id reports both of them.
        view = finder.findRequiredView(source, R.id.block_focus, "field 'blockFocus' and method 'block'");
        target.blockFocus = finder.castView(view, R.id.block_focus, "field 'blockFocus'");
        // The debouncing listener keeps a quick burst of taps from firing block() several times,
        // which would send several follow requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.block();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener stays attached to the focus
        // view.
        target.lrvOfficeItem = null;
        target.blockImage = null;
        target.blockName = null;
        target.blockForumcount = null;
        target.blockReplycount = null;
        target.blockFocus = null;
    }
}
