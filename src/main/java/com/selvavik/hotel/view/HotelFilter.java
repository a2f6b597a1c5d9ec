/*
 * Full-screen multi-choice list of the hotel names in R.array.hotels, checked from the mask saved
 * under "filterHotel" in the "settings" preferences. Item taps go to FilterItemClickListener,
 * which receives this activity and can reach checked and settings.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvavik.hotel.utility.MaskUtil;

public class HotelFilter extends Activity {

	ListView listView;
	boolean[] checked;
	SharedPreferences settings;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		settings = getSharedPreferences("settings",
				Context.MODE_PRIVATE);

		// 构建列表
		listView = new ListView(this);
		setContentView(listView);
		String[] items = getResources().getStringArray(R.array.hotels);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, items));
		// With item children unable to take focus, row taps reach the list's own item-click
		// handling.
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		final int length = items.length;
		// A missing preference reaches decode as null; if decode returns null, every item starts
		// checked. The loop below reads checked[i] for each item, so a decoded array needs at
		// least items.length entries.
		checked = MaskUtil.decode(settings.getString("filterHotel", null));
		if (checked == null) {
			checked = new boolean[length];
			for (int i = 0; i < length; i++) {
				checked[i] = true;
			}
		}
		for (int i = 0; i < length; i++) {
			listView.setItemChecked(i, checked[i]);
		}
		listView.setOnItemClickListener(new FilterItemClickListener(this, (byte) 0));
	}

}
