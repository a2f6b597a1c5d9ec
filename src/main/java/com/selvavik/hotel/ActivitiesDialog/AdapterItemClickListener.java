/*
 * Click handler for one page of the ActivitiesDialog pager. A logged-in user gets that item's url
 * opened in a web view; otherwise registration starts with request code 1001, whose result
 * FirstDialog.onActivityResult handles.
 */
package com.selvavik.hotel.ActivitiesDialog;

import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.view.UserRegisterActivity;
import com.selvavik.hotel.view.WebViewActivity;

final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * Index into adapter.activityList.item, fixed when the page is instantiated.
     */
    final int position;
    final FirstDialog.multiAdapter adapter;

    AdapterItemClickListener( FirstDialog.multiAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        if(AppConstants.isLoggedIn()) {
            WebViewActivity.start(this.adapter.dialog.asInnActivity(), this.adapter.activityList.item.get(this.position).url);
        }
        else {
            Intent intent = new Intent(this.adapter.dialog.asInnActivity(), UserRegisterActivity.class);
            // 1001 serves as both the flag extra and the request code, and onActivityResult acts
            // only on 1001.
            intent.putExtra("flag", 1001);
            this.adapter.dialog.startActivityForResult(intent, 1001);
        }

    }
}
