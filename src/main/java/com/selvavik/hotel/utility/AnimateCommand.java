package com.selvavik.hotel.utility;

import android.app.Activity;

import java.io.Serializable;

/**
 * The enter and exit transition of a screen, handed to it in its intent.
 */
public abstract class AnimateCommand implements Serializable {

    public abstract void show(Activity comp);

    public abstract void finish(Activity comp);
}
