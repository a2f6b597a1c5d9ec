/*
 * Handles two kinds of launch. A search intent records the query in the place provider's recent
 * suggestions, opens HotelActivity with the query as "searchKey", and finishes. Any other launch
 * lists the addresses passed in the extras and returns the tapped Address as the result.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

/**
 * 搜索地址
 * 
 * 
 */
public class SearchedPlacesList extends ListActivity{
	/**
	 * Read from the "places" extra; it is package-visible, unlike addresses.
	 */
	ArrayList<String> placeNames;
	private ArrayList<Address> addresses;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_place);
		TitleBar titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		titleBar.getTitleView().setText(getString(R.string.title));
		titleBar.setBackListener(new SearchedPlacesBackListener(this));

		Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			Log.i("SearchedPlacesList", query);
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.selvavik.place.provider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			int i = 0;
			String[] projection = new String[] { "query" };
			// Checks whether the suggestions table already holds any saved query. A null cursor
			// counts as empty.
			Cursor c = this.managedQuery(Uri.parse("content://com.selvavik.place.provider/suggestions"), projection, null, null, null);
			if (c != null) {
				if (c.getCount() > 0) {
					c.close();
				} else {
					i = 1;
					c.close();
				}
			} else {
				i = 1;
			}
			// the first saved query gets a "clear history" entry before it
			if (i == 1) {
				suggestions.saveRecentQuery("清空搜索记录", null);
			}
			suggestions.saveRecentQuery(query, null);
			Intent hotelIntent = new Intent(this, HotelActivity.class);
			hotelIntent.putExtra("searchKey", query);
			// CLEAR_TOP clears the activities above an existing HotelActivity in the task and
			// delivers the intent to it.
			hotelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(hotelIntent) ;
			this.finish();
		} else {
			// This branch needs the extras bundle to be present, with "addresses" and "places" in
			// it.
			Bundle bundle = intent.getExtras();
			addresses = bundle.getParcelableArrayList("addresses");
			placeNames = bundle.getStringArrayList("places");
			TextView tip = (TextView) LayoutInflater.from(this).inflate(R.layout.search_place_tip, null);
			// The footer is added as not selectable, so only address rows produce clicks and their
			// positions index addresses directly.
			getListView().addFooterView(tip, null, false);
			setListAdapter(new SearchedPlacesAdapter(this, this));
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Returns the launching intent with its extras plus "address", so everything the caller
		// passed in comes back with the result.
		Address address = addresses.get(position);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		bundle.putParcelable("address", address);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
