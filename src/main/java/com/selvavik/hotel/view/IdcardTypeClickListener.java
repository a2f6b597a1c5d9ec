/*
 * Opens a bottom list dialog for picking the ID card type. Each click builds a new
 * BottomListDialog on the activity and fills it through setItems, passing the stored title and an
 * IdcardTypeDialogListener that wraps this listener, then shows it. The picked item reaches the
 * activity through that listener's activity field.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.view.View;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.BottomListDialog;

final class IdcardTypeClickListener implements View.OnClickListener {
    final UserInfoIdcardSettingActivity activity;
    Context context;
    String title;

    public IdcardTypeClickListener(UserInfoIdcardSettingActivity idcardSettingActivity,
                                   Context mContext, String title) {
        activity = idcardSettingActivity;
        this.context = mContext;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.logDebug("profileIdcard", "user click idCardChanged");

        BottomListDialog cardTypeDialog = new BottomListDialog(activity);
        cardTypeDialog.setItems(this.title,
                new IdcardTypeDialogListener(this));
        cardTypeDialog.show();
    }
}
