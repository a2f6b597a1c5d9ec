/*
 * Clicks the activity's next button again when the watched dialog is dismissed, so
 * CreateOrderClickListener repeats its checks after the login dialog closes.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

final class ResumeClickOnDismissListener implements DialogInterface.OnDismissListener
{

    final CreateOrderClickListener parent;
    
    ResumeClickOnDismissListener(CreateOrderClickListener parent)
    {
        this.parent = parent;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        parent.activity.nextButton.performClick();
    }
}
