/*
 * Applies the activity_right_show enter transition when showing and the activity_left_dismiss exit
 * transition when finishing, leaving the other activity on activity_nochange.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;

import com.selvavik.hotel.view.R;

public class Right2LeftAnimate extends AnimateCommand {

    @Override
    public void show(Activity comp) {
        ActivityAnim.overrideTransition(comp, R.anim.activity_right_show, R.anim.activity_nochange);
    }

    @Override
    public void finish(Activity comp) {
        ActivityAnim.overrideTransition(comp, R.anim.activity_nochange, R.anim.activity_left_dismiss);
    }
}
