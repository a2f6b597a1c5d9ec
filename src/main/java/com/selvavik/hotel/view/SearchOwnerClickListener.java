/*
 * Click listener that, through the owner's activity, hides progress, shows the center circle and
 * hides the locating dialog.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class SearchOwnerClickListener implements View.OnClickListener {
	
	final AdwordsCallback owner;
	
	SearchOwnerClickListener(AdwordsCallback owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.activity.hideProgress();
		owner.activity.centerCircle.setVisibility(View.VISIBLE);
		owner.activity.locatingDialog.setVisibility(View.GONE);
	}
}
