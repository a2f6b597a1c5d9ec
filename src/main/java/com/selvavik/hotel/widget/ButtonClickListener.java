/*
 * Abstract dialog click callback; CustomAlertDialog's positive button passes which 0 and its
 * negative button passes 1.
 */
package com.selvavik.hotel.widget;

import android.content.DialogInterface;

public abstract class ButtonClickListener implements DialogInterface.OnClickListener {

	public abstract void onClick(DialogInterface dialog, int which);
}
