/*
 * Shows brand promotion hotel offers for one city: a list of hotels, an optional swipeable header
 * of promotions, and a title whose city label opens a city picker. Results per city go into a
 * static, process-wide cache of at most three entries that expire after three minutes or once
 * 18:00 passes. Both launchWithCity and the city-picker result check that cache first and start a
 * CheapHotelsTask only on a miss. populateView rebuilds the whole list from cheapHotels each time
 * it runs, and location and cityName are handed on to the tasks started by item clicks.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.handler.CheapHotelsTask;
import com.selvavik.hotel.model.CheapHotelsInfo;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.BrandPromotionItem;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.HackyViewPager;
import com.selvavik.hotel.widget.ListWithinHorizonScroll;
import com.selvavik.hotel.widget.NavigateView;
import com.selvavik.hotel.widget.TitleBar;

import java.util.Calendar;
import java.util.LinkedHashMap;

public class CheapHotelsActivity extends HuoliActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	TitleBar titleBar;
	TextView cityText;
	ListView listView;
	ViewGroup contentContainer;

	HackyViewPager headerPager;
	NavigateView navigateView;

	String cityName;
	Location location;

	CheapHotelsInfo cheapHotels;

	/**
	 * Keyed by city name in insertion order; being static, it is shared by every launch in the
	 * process and outlives any single activity.
	 */
	static LinkedHashMap<String, CheapHotelsInfo> cache;

	/**
	 * Stamps the entry with the current time before storing it. A LinkedHashMap in insertion order
	 * does not move a key that is put again, so a refreshed city keeps its old place. When a
	 * fourth distinct city arrives, the first one inserted is dropped, which leaves three.
	 */
	static void cacheHotels(CheapHotelsInfo hotelsInfo) {
		if (cache == null) {
			cache = new LinkedHashMap<String, CheapHotelsInfo>(2);
		}
		hotelsInfo.setCachedTime(System.currentTimeMillis());
		cache.put(hotelsInfo.getCityName(), hotelsInfo);
		if (cache.size() > 3) {
			// 超出上限时移除最早缓存的城市
			cache.remove(cache.keySet().iterator().next());
		}
	}

	/**
	 * Tries the exact name, then the name with a trailing 市 removed or added, e.g. "杭州" also tries
	 * "杭州市". Expired entries are removed as a side effect, and the result is null when there is no
	 * cache, no match or only an expired match. city must be non-empty, because its last character
	 * is read.
	 */
	private static CheapHotelsInfo findCachedHotels(String city) {
		CheapHotelsInfo hotelsInfo = null;
		if (cache != null) {
			hotelsInfo = cache.get(city);
			if (hotelsInfo == null) {
				String cityNew = "";
				// 城市名带或不带“市”字都尝试查找
				if (city.charAt(city.length() - 1) == '市') {
					cityNew = city.substring(0, city.length() - 1);
				} else {
					cityNew = city + "市";
				}

				hotelsInfo = cache.get(cityNew);
			}
			if (hotelsInfo != null) {
				Calendar nowCal = Calendar.getInstance();
				nowCal.setTimeInMillis(System.currentTimeMillis());
				long cacheTime = hotelsInfo.getCachedTime();
				Calendar cacheCal = Calendar.getInstance();
				cacheCal.setTimeInMillis(cacheTime);
				// Only hour-of-day is compared. For example, data cached at 17:50 and read at
				// 18:05 clears the whole cache, not just this city, while data cached at 18:10 and
				// read at 18:20 falls through to the age check.
				if (nowCal.get(Calendar.HOUR_OF_DAY) >= 18 && cacheCal.get(Calendar.HOUR_OF_DAY) < 18) {
					// 18点前缓存的数据在18点后失效
					cache.clear();
					hotelsInfo = null;
				} else if (nowCal.getTimeInMillis() - cacheTime > 3 * 60 * 1000) {
					// 缓存超过三分钟失效
					cache.remove(hotelsInfo.getCityName());
					// Example: data cached at 10:00:00 and read at 10:03:30 is 210000 ms old,
					// which is more than 180000, so only this city's entry is removed and other
					// cities stay.
					hotelsInfo = null;
				}
			}
		}
		return hotelsInfo;
	}

	/**
	 * 跳到品牌特惠页面
	 *
	 * @param context
	 * @param cheapHotels
	 * @param location
	 */
	public static final void launchWithHotels(final Context context, CheapHotelsInfo cheapHotels, Location location) {
		// The already-loaded offers travel as a serializable extra, so onCreate can render without
		// fetching them again.
		Intent intent = new Intent(context, CheapHotelsActivity.class);
		intent.putExtra("cheapHotels", cheapHotels);
		intent.putExtra("location", location);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * 跳到品牌特惠页面
	 *
	 * @param context
	 * @param cityName
	 * @param lat
	 * @param lng
	 */
	public static final void launchWithCity(final Context context, final String cityName, final String lat, final String lng) {
		if (TextUtils.isEmpty(cityName)) {
			return;
		}
		CheapHotelsInfo hotelsInfo = findCachedHotels(cityName);
		// 地理坐标
		final Location location = new Location("");
		// lat and lng go through Double.valueOf, so they must be numeric strings. The location is
		// built before the cache check because both the cached and the fetch paths need it.
		location.setLatitude(Double.valueOf(lat));
		location.setLongitude(Double.valueOf(lng));
		if (hotelsInfo != null) {
			launchWithHotels(context, hotelsInfo, location);
		} else {
			// On a cache miss the offers are fetched by CheapHotelsTask, and its
			// CheapHotelsLauncher listener is given the context and the location built above.
			CheapHotelsTask task = new CheapHotelsTask(context, cityName, lat, lng);
			task.setListener(new CheapHotelsLauncher(context, location));
			task.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the extra is absent, cheapHotels stays null, cityName is never set and populateView
		// draws nothing.
		cheapHotels = (CheapHotelsInfo) getIntent().getSerializableExtra("cheapHotels");
		location = getIntent().getParcelableExtra("location");
		if (cheapHotels != null) {
			cityName = cheapHotels.getCityName();
		}
		setContentView(R.layout.hotelcheap_activity);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		// 使自定义标题生效
		View titleCenterView = LayoutInflater.from(this).inflate(R.layout.titlebar_title_view, null);
		cityText = (TextView) titleCenterView.findViewById(R.id.cityTv);

		TextView titleText = (TextView) titleCenterView.findViewById(R.id.title_tv);
		titleText.setText("品牌特惠");

		// A tap on the custom title view reaches onClick, which opens the city picker.
		titleCenterView.setOnClickListener(this);
		titleBar.setCenterView(titleCenterView);
		titleBar.setLeftClick(new CheapHotelsTitleListener(this));

		contentContainer = (ViewGroup) findViewById(R.id.parent_view);
		populateView();
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	/**
	 * Builds a new list on every call and swaps it into contentContainer, so it can run again
	 * after cheapHotels changes, as onActivityResult does. It does nothing while cheapHotels is
	 * null.
	 */
	final void populateView() {

		if (cheapHotels != null) {

			cityText.setText(cheapHotels.getCityName());

			ListWithinHorizonScroll list = new ListWithinHorizonScroll(this);
			list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			list.setCacheColorHint(Color.TRANSPARENT);
			list.setDivider(getResources().getDrawable(R.color.transparent));
			list.setDividerHeight(DensityUtils.dip2px(this, 2));
			list.setSelector(getResources().getDrawable(R.drawable.membercard_item_selector));
			list.setDrawSelectorOnTop(true);
			listView = list;

			// 列表头部
			ViewGroup headerView = (ViewGroup) LayoutInflater.from(CheapHotelsActivity.this).inflate(R.layout.activitylist_head_view, listView, false);

			headerPager = (HackyViewPager) headerView.findViewById(R.id.headerFlip);
			navigateView = (NavigateView) headerView.findViewById(R.id.navigateView);
			ImageView defaultCoverIv = (ImageView) headerView.findViewById(R.id.defaultCover);
			// 数据为空，默认无活动业务

			if (cheapHotels.getPromotions() != null && cheapHotels.getPromotions().size() > 0) {

				// With at least one promotion, the pager shows the promotions, the indicator
				// starts on page 0 of promotions.size(), and the header is attached to the list.
				headerPager.setVisibility(View.VISIBLE);
				defaultCoverIv.setVisibility(View.GONE);
				navigateView.setVisibility(View.VISIBLE);
				HeaderPagerAdapter headerAdapter = new HeaderPagerAdapter(this);
				headerAdapter.setItems(cheapHotels.getPromotions());
				headerPager.setAdapter(headerAdapter);
				headerPager.setOnPageChangeListener(new HeaderPageChangeListener(this));
				navigateView.setPage(cheapHotels.getPromotions().size(), 0);
				// ListView要在设Adapter之前添加HeaderView
				listView.addHeaderView(headerView, null, false);
			} else {
				// With no promotions, the pager and the indicator are hidden and the default cover
				// image is set instead.
				headerPager.setVisibility(View.GONE);
				defaultCoverIv.setVisibility(View.VISIBLE);
				defaultCoverIv.setImageResource(R.drawable.activitylist_default);
				navigateView.setVisibility(View.GONE);
			}

			CheapHotelsAdapter adapter = new CheapHotelsAdapter(this, listView);
			adapter.setItems(cheapHotels.getHotels());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);

			// Old children are cleared first, so after a refresh the container holds only the new
			// list.
			contentContainer.removeAllViews();
			contentContainer.addView(listView);

			// Each rebuild fades the container from half to full opacity over 500 ms.
			AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1.0f);
			fadeIn.setDuration(500);
			contentContainer.startAnimation(fadeIn);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When a header was added, parent.getAdapter() is the header-wrapping adapter, so position
		// maps to the item without subtracting the header. The cast requires the list items to be
		// BrandPromotionItem.
		BrandPromotionItem item = (BrandPromotionItem) parent.getAdapter().getItem(position);
		if (item != null) {
			// Items of type "info" open their URL in a web view. Any other type loads the
			// promotion with the current location and cityName, which onActivityResult keeps in
			// step with the chosen city.
			if (TextUtils.equals("info", item.getType())) {
				WebViewActivity.start(getSelfContext(), item.getUrl());
			} else {
				new PromotionLoadTask(this, item, location, cityName).execute();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择城市后，刷新特惠列表
		if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
			// Request code 1 is the one onClick passes to CityListActivity.start, and the chosen
			// City comes back under the key "city".
			Bundle b = data.getExtras();
			City item = (City) b.getSerializable("city");
			if (item != null) {
				final String cityName = item.getName();
				final String lat = item.getLatitude();
				final String lng = item.getLongitude();

				CheapHotelsInfo hotelsInfo = findCachedHotels(cityName);
				if (hotelsInfo != null) {
					// A cached result is shown at once. cityName and location are updated after
					// populateView, which uses neither field.
					cheapHotels = hotelsInfo;
					populateView();
					// 更换城市后，更新列表项跳转使用的数据。
					this.cityName = cityName;
					location = new Location("");
					location.setLatitude(Double.valueOf(lat));
					location.setLongitude(Double.valueOf(lng));
				} else {
					// On a miss, the fetch result goes to CityResultCallback with the new city and
					// its coordinates, and this activity's fields are left unchanged here.
					CheapHotelsTask task = new CheapHotelsTask(this, cityName, lat, lng);
					task.setListener(new CityResultCallback(this, cityName, lat, lng));
					task.execute();
				}
			}
		}
	}

	@Override
	protected String getTag() {
		return "brandpromotionview";
	}

	@Override
	public void onClick(View v) {
		// Only the title's center view is handled. It opens the city list with request code 1,
		// which onActivityResult answers.
		switch (v.getId()) {
		case R.id.titlebar_center_view:
			CityListActivity.start(this, 1);
			break;
		}
	}

}
