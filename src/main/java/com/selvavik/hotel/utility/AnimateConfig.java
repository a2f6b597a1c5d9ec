package com.selvavik.hotel.utility;

import android.app.Activity;

import java.io.Serializable;

/**
 * The transition a caller asks a screen to close with (the "animate" extra): the animations of the
 * screen that shows again and of the one that goes.
 */
public final class AnimateConfig implements Serializable {
    public int showAnim;
    public int dismissAnim;

    public void play(Activity activity) {
        ActivityAnim.overrideTransition(activity, showAnim, dismissAnim);
    }
}
