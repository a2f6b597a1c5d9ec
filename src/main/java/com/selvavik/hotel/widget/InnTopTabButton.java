/*
 * Frame that inflates a layout holding a radio group with list and map buttons into itself and
 * finds those views by id. It then attaches a TabCheckListener built with this view to receive
 * checked changes in the group.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvavik.hotel.view.R;

public class InnTopTabButton extends FrameLayout {
	Context context = null;
	
	private RadioGroup tabGroup = null;
	RadioButton listButton = null;
	RadioButton mapButton = null;

	public InnTopTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stored before initViews runs, because initViews reads this field to get the inflater.
		this.context = context;
		initViews();
	}

	public InnTopTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.inn_top_tab_button, this);

		tabGroup = (RadioGroup) findViewById(R.id.footer_radiogroup);
		listButton = (RadioButton) findViewById(R.id.list_btn);
		mapButton = (RadioButton) findViewById(R.id.map_btn);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
	}
}
