package com.selvavik.hotel.SixForFive;

import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.view.UserRegisterActivity;
import com.selvavik.hotel.view.WebViewActivity;

/**
 * A tapped activity page opens its url; users not logged in register first (request 1001).
 */
final class MultiAdapterItemClickListener implements View.OnClickListener {
    final FirstDialog.multiAdapter adapter;
    final int position;

    MultiAdapterItemClickListener(FirstDialog.multiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        if (AppConstants.isLoggedIn()) {
            WebViewActivity.start(this.adapter.dialog.asInnActivity(), this.adapter.activityList.item.get(this.position).url);
        } else {
            Intent intent = new Intent(this.adapter.dialog.asInnActivity(), UserRegisterActivity.class);
            intent.putExtra("flag", 1001);
            this.adapter.dialog.startActivityForResult(intent, 1001);
        }
    }
}
