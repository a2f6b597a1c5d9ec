/*
 * Shows a bottom-anchored list of choices, built all at once into a LinearLayout. onCreate runs on
 * first show and reads the source's count without a null check, so setItemSource must be called
 * before show. Tapping a row reports its index to the supplied DialogInterface.OnClickListener,
 * and tapping the backdrop dismisses the dialog.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.R;

public final class BottomListDialog2 extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	ItemSource itemSource;
	DialogInterface.OnClickListener clickListener;
	@InjectView(id = R.id.backbg)
    View backgroundView;
	@InjectView(id = R.id.listview)
    LinearLayout listContainer;

	public BottomListDialog2(Context context) {
		super(context, R.style.customBottomDialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_bottom_list_dialog);
		// Fills the @InjectView fields that the next lines use, so it must follow setContentView.
		ViewInjector.inject(this, this, 0);
		backgroundView.setOnClickListener(new DismissClickListener(this));
		listContainer.setVisibility(View.VISIBLE);
		final int count = itemSource.getCount();
		final BottomListAdapter2 adapter = new BottomListAdapter2(this);
		for (int i = 0; i < count; i++) {
			// A separator goes before a row only once the container already has a child. Starting
			// empty, three items give row, line, row, line, row.
			if (listContainer.getChildCount() > 0) {
				listContainer.addView(ViewUtility.createSeparatorLine(getContext()));
			}
			View view = adapter.getView(i, null, null);
			// The index stored as the tag is how onClick recovers which row was tapped.
			view.setTag(i);
			view.setBackgroundResource(R.drawable.list_item_white_selector);
			view.setOnClickListener(this);
			listContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public final void setItemSource(ItemSource itemSource, DialogInterface.OnClickListener itemClickListener) {
		this.itemSource = itemSource;
		this.clickListener = itemClickListener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		clickListener.onClick(this, position);
	}

	@Override
	public final void onClick(View v) {
		// Forwards only the index, and the dialog stays open unless the listener dismisses it.
		final int position = (Integer) v.getTag();
		clickListener.onClick(this, position);
	}
}
