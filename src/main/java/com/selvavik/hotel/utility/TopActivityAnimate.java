/*
 * Applies the activity_bottom2top enter transition when showing and the activity_top2bottom exit
 * transition when finishing, keeping the other activity on activity_nochange throughout.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;

import com.selvavik.hotel.view.R;

public class TopActivityAnimate extends AnimateCommand {

    private static final long serialVersionUID = -5833976562215947022L;

    @Override
    public void show(Activity comp) {
        ActivityAnim.overrideTransition(comp, R.anim.activity_bottom2top, R.anim.activity_nochange);
    }

    @Override
    public void finish(Activity comp) {
        ActivityAnim.overrideTransition(comp, R.anim.activity_nochange, R.anim.activity_top2bottom);
    }
}
