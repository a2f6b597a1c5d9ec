/*
 * Lets the user pick a place in a city and returns it to the caller as the "business" extra, along
 * with the picked city as "cityItem". reload fetches hot places and a traffic map for the city
 * through PlaceLoadTask, and the two are shown in a hot list and a two-level traffic list switched
 * by tabs. Typing in the search field either replays a matching recent suggestion or starts a
 * PlaceSearchTask that cancels the previous one. Searches that come back empty fall through to a
 * PlaceQueryTask. Picking a new city through the title reloads everything.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.handler.PlaceLoadTask;
import com.selvavik.hotel.handler.PlaceQueryTask;
import com.selvavik.hotel.handler.PlaceSearchTask;
import com.selvavik.hotel.handler.TaskCallback;
import com.selvavik.hotel.model.BusinessItem;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.model.PlaceSearchResult;
import com.selvavik.hotel.model.PlaceSuggestion;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.AreaAdapter;
import com.selvavik.hotel.utility.EditTextUtil;
import com.selvavik.hotel.utility.HotPlaceAdapter;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.SearchPlaceAdapter;
import com.selvavik.hotel.utility.SubPlaceAdapter;
import com.selvavik.hotel.widget.CheckableHeadgroup;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class SearchPlaceActivity extends HuoliActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener ,TextWatcher,TaskCallback{

	@Override
	protected String getTag() {
		return "searchplaceview";
	}

	/**
	 * City name sent to the load, search and query tasks. It starts from the "city" extra and is
	 * replaced when a city comes back from the city list.
	 */
	String cityName;
	/**
	 * Stays null until a city is picked, so the returned "cityItem" extra can be null.
	 */
	City selectedCity;
	/**
	 * The latest live-search task, kept so that the next keystroke can cancel it.
	 */
	PlaceSearchTask searchTask;
	/**
	 * Loaded hot places and traffic map. While it is null, showHotList, showTrafficView and
	 * showDistricts do nothing.
	 */
	PlaceSearchResult searchResult;
	/**
	 * Suggestions that afterTextChanged reuses when their keyword equals the typed text.
	 */
	LinkedList<PlaceSuggestion> recentPlaces;
	boolean searchPending=false;
	boolean hasResults=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		cityName = intent.getStringExtra("city");
		setContentView(R.layout.search_place_activity);
		
		titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		titleBar.setLeftClick(new SearchPlaceTitleBarListener(this));
		final View view = LayoutInflater.from(this).inflate(R.layout.titlebar_center_view, null);
		cityTextView = ((TextView) view.findViewById(R.id.cityTv));
		// Falls back to a fixed label when no city name was passed.
		if (!TextUtils.isEmpty(cityName)) cityTextView.setText(cityName);
		else cityTextView.setText("当前城市");
		view.setOnClickListener(this);
		titleBar.setCenterView(view);
		
		bottomView = findViewById(R.id.btmView);
		topView = findViewById(R.id.topView);
		
		searchCancelView = findViewById(R.id.search_cancel_tv);
		searchCancelView.setOnClickListener(this);
		
		searchbarUnable = findViewById(R.id.searchbar_unable);
		searchbarUnable.setOnClickListener(this);
		
		searchbarEnable = findViewById(R.id.searchbar_enable);
		
		deleteView = findViewById(R.id.search_del_view);
		deleteView.setOnClickListener(this);
		
		placeEditText = (EditText)this.findViewById(R.id.placeText);
		placeEditText.addTextChangedListener(this);

		EditTextUtil.configure(placeEditText);
		
		businessZoneList = (ListView) this.findViewById(R.id.bussiness_zone_list);
		placeAdapter = new SearchPlaceAdapter(this);
		businessZoneList.setAdapter(placeAdapter);
		businessZoneList.setOnItemClickListener(this);

		nullView = this.findViewById(R.id.nullView);
		tabGroup=(CheckableHeadgroup) this.findViewById(R.id.headGroup);
		// The tab labels are given in order: hot first, traffic second.
		tabGroup.setData(new String[]{"热门","交通"}, new SearchPlaceTabListener(this));
		
		container = (NetBaseContainer) this.findViewById(R.id.mNetBaseContainer);
		contentView = this.findViewById(R.id.content_view);
		hotList = (ListView) this.findViewById(R.id.hot_list);
		trafficView = this.findViewById(R.id.traffic_view);
		trafficList = (ListView) this.findViewById(R.id.traffic_list);
		trafficDetailList = (ListView) this.findViewById(R.id.traffic_detail_list);
		
		belowTitlebarView = findViewById(R.id.belowTitlebar);
		
		// Labels the keyboard action as search; SearchKeyListener receives the key events.
		placeEditText.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
		EditTextUtil.configure(placeEditText);
		placeEditText.setOnKeyListener(new SearchKeyListener(this));
		
		// Runs only after every view is found, because reload touches contentView and container.
		reload();
	}
	
	View belowTitlebarView;
	View contentView;
	NetBaseContainer container;
	
	TitleBar titleBar;
	TextView cityTextView;
	View bottomView;
	View topView;
	View searchCancelView;
	View searchbarUnable;
	View searchbarEnable;
	View  deleteView;
	CheckableHeadgroup tabGroup;
	EditText placeEditText;
	ListView hotList;
	View trafficView;
	ListView trafficList;
	ListView trafficDetailList;
	ListView businessZoneList;
	View nullView;
	AreaAdapter areaAdapter;
	/**
	 * When false, afterTextChanged skips exactly one text change and then sets the flag back to
	 * true.
	 */
	boolean textWatcherEnabled=true;
	
	
	/**
	 * Clears the old result and hides the content behind the loading state before the task starts,
	 * so lists from the previous city are not shown. The task's outcome goes to
	 * LoadPlacesCallback.
	 */
	final void reload(){
		searchResult=null;
		contentView.setVisibility(View.GONE);
		container.showLoading();
		final PlaceLoadTask task=new PlaceLoadTask(getSelfContext(), cityName);
		task.setCallback(new LoadPlacesCallback(this));
		task.startTask(new Void[0]);
	}

	/**
	 * Shows the hot list if there are hot places and the empty view otherwise, and always hides
	 * the traffic view.
	 */
	void showHotList() {
		if (searchResult != null) {
			if (searchResult.getHotPlaces() != null && searchResult.getHotPlaces().size() > 0) {
				nullView.setVisibility(View.GONE);
				hotList.setVisibility(View.VISIBLE);
			} else {
				hotList.setVisibility(View.GONE);
				nullView.setVisibility(View.VISIBLE);
			}
			trafficView.setVisibility(View.GONE);
		}
	}

	/**
	 * Counterpart of showHotList for the traffic map: hides the hot list and shows either the
	 * traffic view or the empty view.
	 */
	void showTrafficView() {
		if (searchResult != null) {
			hotList.setVisibility(View.GONE);
			if (searchResult.getTrafficMap() != null && searchResult.getTrafficMap().size() > 0) {
				nullView.setVisibility(View.GONE);
				trafficView.setVisibility(View.VISIBLE);
			} else {
				trafficView.setVisibility(View.GONE);
				nullView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Keeps only suggestions with status 1. The oldest entry is dropped only when more than 10 are
	 * held before adding, so the list settles at 11: at 11 items, poll leaves 10 and add brings it
	 * back to 11.
	 */
	void addRecentPlace(PlaceSuggestion suggestion) {
		if (suggestion != null && suggestion.getStatus() == 1) {
			if (recentPlaces == null) {
				recentPlaces = new LinkedList<PlaceSuggestion>();
			}
			if (recentPlaces.size() > 10) {
				recentPlaces.poll();
			}
			recentPlaces.add(suggestion);
		}
	}

	/**
	 * An empty keyword only shows a toast; otherwise the task reports back to this activity's
	 * onSearchResult.
	 */
	void searchPlace(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.makeText(this, this.getString(R.string.search_place_null)).show();
		} else {
			PlaceSearchTask task = new PlaceSearchTask(this, cityName, keyword);
			task.setCallback(this);
			task.startTask(new Void[0]);
		}
	}

	/**
	 * Fills both tabs from searchResult and shows the content, or keeps the content hidden when
	 * nothing was loaded. After filling, it posts PlacesShownTask to run 100 ms later.
	 */
	void onPlacesLoaded() {
		container.hideLoading();
		if (searchResult != null) {
			contentView.setVisibility(View.VISIBLE);
			if (searchResult.getHotPlaces() != null && searchResult.getHotPlaces().size() > 0) {
				hotList.setAdapter(new HotPlaceAdapter(getSelfContext(), searchResult.getHotPlaces()));
				hotList.setOnItemClickListener(this);
			} else {
				hotList.setAdapter(null);
			}
			HashMap<BusinessItem, ArrayList<BusinessItem>> map = searchResult.getTrafficMap();
			if (map != null && map.size() > 0) {
				// The areas come from the HashMap's key set, so their order is the map's iteration
				// order, not a sorted one.
				BusinessItem[] areas = new BusinessItem[map.size()];
				map.keySet().toArray(areas);
				areaAdapter = new AreaAdapter(getSelfContext(), areas);
				trafficList.setAdapter(areaAdapter);
				trafficList.setOnItemClickListener(new TrafficListClickListener(this));
				trafficDetailList.setOnItemClickListener(this);
				// Example: with areas [A, B, C], where A maps to an empty list and B to two items,
				// B's districts are shown and index 1 is selected. If no area has items, -1 is
				// passed.
				if (areas.length > 0) {
					// select the first area that has sub places, or none
					int selected = -1;
					for (int index = 0; index < areas.length; index++) {
						BusinessItem area = areas[index];
						if (map.containsKey(area) && map.get(area) != null && map.get(area).size() > 0) {
							showDistricts(area);
							selected = index;
							break;
						}
					}
					areaAdapter.setSelectedIndex(selected);
				}
			} else {
				trafficList.setAdapter(null);
				trafficDetailList.setAdapter(null);
			}
			HotelApp.getInstance().postDelayedRunnable(new PlacesShownTask(this), 100);
		} else {
			contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the detail list with an area's sub places. For an area with none, a type of 0 sends
	 * the area straight back to the caller; any other type changes nothing.
	 */
	void showDistricts(BusinessItem placeItem) {
		if (searchResult == null) return;

		HashMap<BusinessItem, ArrayList<BusinessItem>> map = searchResult
				.getTrafficMap();
		if (map == null) return;

		ArrayList<BusinessItem> districtPlaces = map.get(placeItem);
		if (districtPlaces!=null &&districtPlaces.size() > 0) {
			SubPlaceAdapter adapter = new SubPlaceAdapter(getSelfContext(), districtPlaces);
			trafficDetailList.setAdapter(adapter);
			
		} else {
			if(placeItem.getType()==0) returnSelectedPlace(placeItem);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if(textWatcherEnabled){
			// Reads the field itself rather than s; both hold the same text here.
			String keyword=placeEditText.getText().toString();
			if(!TextUtils.isEmpty(keyword)){
				deleteView.setVisibility(View.VISIBLE);
				PlaceSuggestion recentItem=null;
				// Linear scan; the first suggestion whose keyword equals the text wins.
				if(recentPlaces!=null && recentPlaces.size()>0){
					for(PlaceSuggestion suggestion:recentPlaces){
						if(suggestion!=null && TextUtils.equals(suggestion.getKeyword(),keyword)){
							recentItem=suggestion;
							break;
						}
					}
				}
				if(recentItem!=null){
					applySuggestion(recentItem);
				}else{
					final PlaceSearchTask task=startSearch(keyword);
					task.startTask(new Void[0]);
				}
				
			}else{
				deleteView.setVisibility(View.GONE);
				// Emptying the field clears the result list and hides it.
				showPlaceList(null,1);				
			}
		}else{
			textWatcherEnabled=true;
		}
	}
	
	/**
	 * Builds a live search without a progress display, cancels the task it replaces and records
	 * the new one. The caller still has to start it. Exceptions from cancelling are ignored.
	 */
	private PlaceSearchTask startSearch(String keyword){
		PlaceSearchTask task=new PlaceSearchTask(getSelfContext(), cityName, keyword);
		task.setCallback(new PlaceSearchCallback(this));
		task.setShowProgress(false);
		// cancel the previous search still running
		if(searchTask!=null){
			try {
				searchTask.cancelTask();
			} catch (Exception e) {}
		}
		searchTask=task;
		return searchTask;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the one used when opening CityListActivity from the title, is
		// handled.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 1: {
				Bundle mBundle = data.getExtras();
				City city = (City) mBundle.getSerializable("city");
				// A city missing either coordinate is ignored, and the current city stays in
				// place.
				if (city != null && city.getLatitude() != null
						&& city.getLongitude() != null) {

					selectedCity = city;
					cityName = selectedCity.getName();
					cityTextView.setText(cityName);					
					reload();
				}
				break;
			}
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Leaves search mode. The title bar comes back, the area below it slides down from one
	 * title-bar height above over 200 ms, and the inactive search bar is hidden.
	 * SearchBarShowAnimListener receives the animation events.
	 */
	private void showSearchMode(){
		bottomView.setVisibility(View.VISIBLE);
		topView.setVisibility(View.INVISIBLE);
		titleBar.setVisibility(View.VISIBLE);
		
		final Animation searchBarAnim=new TranslateAnimation(0, 0, -titleBar.getHeight(), 0);
		searchBarAnim.setDuration(200);
		searchBarAnim.setAnimationListener(new SearchBarShowAnimListener(this));
		belowTitlebarView.startAnimation(searchBarAnim);
		searchbarUnable.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.search_cancel_tv:
			showSearchMode();
			break;

		case R.id.search_del_view:
			placeEditText.setText("");
			break;
			
		case R.id.titlebar_center_view:
			// Request code 1 ties the picked city to onActivityResult.
			CityListActivity.start(this, 1);
			break;

		case R.id.searchbar_unable:
			// Hides the title bar and slides the area below it up from one title-bar height down
			// over 200 ms. SearchBarHideAnimListener receives the animation events.
			titleBar.setVisibility(View.GONE);
			final Animation searchBarAnim=new TranslateAnimation(0, 0, titleBar.getHeight(), 0);
			searchBarAnim.setDuration(200);
			searchBarAnim.setAnimationListener(new SearchBarHideAnimListener(this));
			belowTitlebarView.startAnimation(searchBarAnim);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press in search mode (top view visible, title bar hidden) leaves search mode
		// instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& topView.getVisibility() == View.VISIBLE
				&& titleBar.getVisibility() != View.VISIBLE) {
			showSearchMode();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Passes the items, the result type and the current text to the adapter, shows the list only
	 * when there are items, and scrolls to the top. resultCase is 1 for suggestion-based lists and
	 * 2 for search-task results.
	 */
	final void showPlaceList(ArrayList<BusinessItem> items,int resultCase){
		placeAdapter.setResultType(resultCase);
		placeAdapter.setKeyword(placeEditText.getText().toString());
		placeAdapter.setItems(items);
		placeAdapter.notifyDataSetChanged();
		try {
			if(items!=null&&items.size()>0)businessZoneList.setVisibility(View.VISIBLE);
			else businessZoneList.setVisibility(View.GONE);
			businessZoneList.setSelection(0);
		} catch (Exception e) {}
	}
	
	SearchPlaceAdapter placeAdapter;
	
	/**
	 * Sends the place back with the picked city and finishes; a null place does nothing.
	 */
	private void returnSelectedPlace(BusinessItem placeItem) {
		boolean rtn = false;
		if (placeItem != null) {
			if (placeItem.getCoordType() == 0) {
				Location loc = new Location("");
				loc.setLatitude(placeItem.getLatitude());
				loc.setLongitude(placeItem.getLongitude());
				placeItem.setLatitude(loc.getLatitude());
				placeItem.setLongitude(loc.getLongitude());
			}
			try {
				// Rounds half up, latitude to 4 decimal places and longitude to 3. For example,
				// 31.234567 becomes 31.2346 and 121.47268 becomes 121.473. If BigDecimal rejects a
				// value such as NaN or infinity, the exception is ignored and that coordinate
				// stays unrounded.
				BigDecimal latDecimal = new BigDecimal(placeItem.getLatitude());
				placeItem.setLatitude(latDecimal.setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue());
				BigDecimal lngDecimal = new BigDecimal(placeItem.getLongitude());
				placeItem.setLongitude(lngDecimal.setScale(3,BigDecimal.ROUND_HALF_UP).doubleValue());
			} catch (Exception e) {}
			rtn = true;
		} else {
			rtn = false;
		}

		if (rtn) {
			Intent intent = new Intent();
			intent.putExtra("business", placeItem);
			intent.putExtra("cityItem", selectedCity);
			setResult(RESULT_OK, intent);
			mFinish();
		}
	}
	
	
	/**
	 * Shared by the hot list, the traffic detail list and the search result list. Whatever the
	 * adapter holds at the position is cast to BusinessItem, and a failure is only logged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {
			returnSelectedPlace((BusinessItem)parent.getAdapter().getItem(position));
		} catch (Exception e) {
			Logger.debug("SearchPlaceActivity", e.toString());
		} 
	}
	
	@Override
	public void onSearchResult(Object obj, Exception e) {
		if(obj!=null){
			final PlaceSuggestion suggestion=(PlaceSuggestion)obj;
			if(suggestion!=null && suggestion.getPlaces()!=null && suggestion.getPlaces().size()>0){
				showPlaceList(suggestion.getPlaces(),2);
				hasResults=true;
				return;
			}
		}
		final String keyword=placeEditText.getText().toString();
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.makeText(this, this.getString(R.string.search_place_null)).show();
		}else{
			final PlaceQueryTask task=new PlaceQueryTask(this, cityName, keyword);
			task.setCallback(new PlaceQueryCallback(this));
			task.startTask(new Void[0]);
		}
	}

	/**
	 * Ignores suggestions whose status is not 1 or whose keyword no longer matches the field, so a
	 * late reply for earlier text cannot replace the current list.
	 */
	void applySuggestion(PlaceSuggestion placeQueryResult){
		
		if(placeQueryResult!=null&&placeQueryResult.getStatus()==1){
			String searchText = placeEditText.getText().toString();
			if(TextUtils.equals(placeQueryResult.getKeyword(), searchText)){
				if(placeQueryResult.getPlaces()!=null&&placeQueryResult.getPlaces().size()>0){
					showPlaceList(placeQueryResult.getPlaces(),1);
				}else{
					showPlaceList(null,1);
				}	
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		hideSoftInput();
		ActivityAnim.overrideTransition(this, R.anim.activity_nochange,R.anim.activity_top2bottom);
	}
	
	public final static void start(Activity activity,String cityName,int requestCode){
		Intent intent = new Intent(activity,SearchPlaceActivity.class);
		intent.putExtra("city", cityName);
		activity.startActivityForResult(intent, requestCode);
		ActivityAnim.overrideTransition(activity, R.anim.activity_bottom2top,
				R.anim.activity_nochange);
	}
	
}
