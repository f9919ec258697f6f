/*
 * Binds LevelActivity's avatar, name, level, experience, sign-in button and two calendar fields to
 * views found by id in the given source, and wires the sign-in button to the activity's click
 * handler. Each lookup uses findRequiredView, so a missing id stops binding at that view. unbind
 * nulls every bound field but leaves the click listener on the button.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class LevelActivity$$ViewBinder<T extends LevelActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        target.levelHead = finder.castView(finder.findRequiredView(source,R.id.level_head,"field 'levelHead'") ,R.id.level_head, "field 'levelHead'");

        target.levelNickname = finder.castView(finder.findRequiredView(source,R.id.level_nickname,"field 'levelNickname'") ,R.id.level_nickname, "field 'levelNickname'");

        target.levelName = finder.castView(finder.findRequiredView(source,R.id.level_name,"field 'levelName'") ,R.id.level_name, "field 'levelName'");

        target.levelImage = finder.castView(finder.findRequiredView(source,R.id.level_image,"field 'levelImage'") ,R.id.level_image, "field 'levelImage'");

        target.experienceValue = finder.castView(finder.findRequiredView(source,R.id.experience_value,"field 'experienceValue'") ,R.id.experience_value, "field 'experienceValue'");

        target.experienceValueToday = finder.castView(finder.findRequiredView(source,R.id.experience_value_today,"field 'experienceValueToday'") ,R.id.experience_value_today, "field 'experienceValueToday'");

        View levelSignView;
		// The sign-in view is looked up once and kept in a local so it can both fill signTv and
		// receive the click listener.
		levelSignView = finder.findRequiredView(source,R.id.level_sign,"field 'signTv' and method 'onViewClicked'");
        target.signTv = finder.castView(levelSignView , R.id.level_sign, "field 'signTv'");
		levelSignView.setOnClickListener(//设置监听
		    	new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                    	// The activity decides here whether to sign in or just report that the
                    	// user has already signed in.
                    	target.onViewClicked();
                    }
		    	}
		    );

        target.calendarView = finder.castView(finder.findRequiredView(source,R.id.calendarView,"field 'calendarView'") ,R.id.calendarView, "field 'calendarView'");

        target.calendarView2 = finder.castView(finder.findRequiredView(source,R.id.calendarView2,"field 'calendarView2'") ,R.id.calendarView2, "field 'calendarView2'");


    }

    @Override
    public void unbind(T target) {

        target.levelHead = null;
        target.levelNickname = null;
        target.levelName = null;
        target.levelImage = null;
        target.experienceValue = null;
        target.experienceValueToday = null;
        target.signTv = null;
        target.calendarView = null;
        target.calendarView2 = null;

    }
}
