/*
 * Side panel form for a hotel search: city, brand, position, check-in date and a booking-only
 * checkbox, each shown as a row that edits one SearchCondition. initView must run in a
 * HotelActivity; it seeds the request with the default date and coordinates and builds the rows
 * through buildItems. onClick routes row taps by the view id set from each item's id. Three rows
 * open picker screens whose choices return through setCity, setBrand, setPosition and the name
 * setters, one opens a CalendarDialog, and one toggles the checkbox. The search button logs an
 * event, passes the request to HotelActivity.search and closes the sliding panel.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvavik.hotel.config.Settings;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.HotelChain;
import com.selvavik.hotel.model.Position;
import com.selvavik.hotel.task.SearchCondition;
import com.selvavik.hotel.utility.CitySelectOption;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.SearchItem;
import com.selvavik.hotel.utility.StringUtils;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.view.CalendarDialog;
import com.selvavik.hotel.view.CityListActivity;
import com.selvavik.hotel.view.HotelActivity;
import com.selvavik.hotel.view.HotelChainList;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.SearchPlaceActivity;
import com.androidquery.AQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

public class SearchSideView extends FrameLayout implements
		View.OnClickListener {

	private TextView cityText;

	private TextView brandText;

	private TextView positionText;

	private TextView dateText;

	private CheckBox bookingOnlyBox;

	/**
	 * Last position set through setPosition; a change to a different city clears it.
	 */
	private Position position;

	/**
	 * Null until setCity or setCityName; while null, the brand list gets an empty city name and
	 * the place search uses 北京.
	 */
	private City city;

	private HotelChain brand;

	/**
	 * The one request that every setter edits and the search button hands to the activity.
	 */
	SearchCondition searchRequest;

	/**
	 * Default check-in date as yyyy-MM-dd, fixed when the view is built and passed to the calendar
	 * when it opens.
	 */
	String todayDate;

	ViewGroup itemGroup;

	LinkedList<SearchItem> items;

	LayoutInflater inflater;

	int selectedTab = 0;

	/** 选中的入住日期, 格式 yyyy-MM-dd */
	String selectedDate;
	CalendarDialog calendarDialog;

	/**
	 * The context is cast in initView, so creating this view outside a HotelActivity throws a
	 * ClassCastException.
	 */
	HotelActivity activity;

	public SearchSideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public SearchSideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchSideView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		activity = (HotelActivity) getContext();
		searchRequest = new SearchCondition();

		// 凌晨4点前按前一天入住
		Date curDate = new Date();
		if (curDate.getHours() < 4) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date yesDate = new Date();
			// Subtracts exactly 24 hours, so at 01:30 the previous calendar date is used.
			yesDate.setTime(curDate.getTime() - 24 * 60 * 60 * 1000);
			todayDate = sdf.format(yesDate);
		} else {
			todayDate = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
		}
		searchRequest.date = todayDate;
		// Default coordinates stay until a city or position supplies others.
		searchRequest.setLatitude(com.selvavik.hotel.data.AppData.defaultLatitude);
		searchRequest.setLongitude(com.selvavik.hotel.data.AppData.defaultLongitude);
		inflater = LayoutInflater.from(getContext());
		// Inflated without attaching, then added once the rows exist.
		View view = inflater.inflate(R.layout.searchside_view, this, false);
		view.findViewById(R.id.show_center_item).setOnClickListener(this);
		View searchBtn = view.findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);
		ViewUtils.setPressEffect(searchBtn);

		itemGroup = (ViewGroup) view.findViewById(R.id.search_item_group);
		items = new LinkedList<SearchItem>();
		buildItems();
		addView(view);
	}

	/**
	 * Each row gets the text layout or the checkbox layout, then a separator. Its value text view
	 * (hasNew) is kept for the setters by row id, and the date row starts at todayDate.
	 */
	private void buildItems() {
		Date date = new Date();
		int itemLayout;
		items.add(new SearchItem(-1, "城市", this, 0, "北京"));
		items.add(new SearchItem(-1, "品牌", this, 1, "全部"));
		items.add(new SearchItem(-1, "位置", this, 2, "当前位置"));
		items.add(new SearchItem(-1, "入住", this, 3, ""));
		items.add(new SearchItem(-1, "只显示可预订酒店", this, 4, ""));
		int count = items.size();
		itemGroup.setVisibility(View.VISIBLE);

		for (int i = 0; i < count; i++) {
			View view;
			AQuery helper;
			int tabId = items.get(i).id;
			// Ids below 4 become text rows; any other id becomes the checkbox row.
			if (tabId < 4) {
				itemLayout = R.layout.more_item_extra_text;
				view = inflater.inflate(itemLayout, null);
				helper = new AQuery(view);
				view.setOnClickListener(items.get(i).listener);
				if (items.get(i).iconRes == -1) {
					helper.id(R.id.icon).gone();
				} else {
					helper.id(R.id.icon).image(items.get(i).iconRes);
				}
				helper.id(R.id.title).text(items.get(i).title);
				view.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				view.setId(tabId);
				itemGroup.addView(view);
			} else {
				itemLayout = R.layout.more_item_checkbox;
				view = inflater.inflate(itemLayout, null);
				helper = new AQuery(view);
				view.setOnClickListener(items.get(i).listener);
				if (items.get(i).iconRes == -1) {
					helper.id(R.id.icon).gone();
				} else {
					helper.id(R.id.icon).image(items.get(i).iconRes);
				}
				helper.id(R.id.title).text(items.get(i).title);

				bookingOnlyBox = helper.id(R.id.right_cb).getCheckBox();
				bookingOnlyBox
						.setOnCheckedChangeListener(new BookingOnlyCheckListener(this));

				view.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				view.setId(tabId);
				itemGroup.addView(view);
			}

			View sepline = inflater.inflate(R.layout.more_item_sepline, null);
			itemGroup.addView(sepline);
			// On the checkbox row this text view gets an empty value and is not kept.
			TextView hasNew = helper.id(R.id.hasNew).textColor(0xff808080)
					.text(items.get(i).value).getTextView();
			switch (tabId) {
			case 0:
				cityText = hasNew;
				break;
			case 1:
				brandText = hasNew;
				break;
			case 2:
				positionText = hasNew;
				break;
			case 3:
				dateText = hasNew;
				// dateText is assigned first because showDate writes to it.
				showDate(todayDate);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Empty input is ignored. Otherwise the raw string becomes selectedDate, even if malformed,
	 * and only a three-part value such as yyyy-MM-dd updates the label to MM月dd日, keeping leading
	 * zeros.
	 */
	final void showDate(String date) {
		if (!TextUtils.isEmpty(date)) {
			selectedDate = date;
			String[] dateArray = date.split("-");
			if (dateArray != null && dateArray.length == 3) {
				StringBuilder sb = new StringBuilder();
				sb.append(dateArray[1]).append("月").append(dateArray[2])
						.append("日");
				dateText.setText(sb);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Small ids come from the rows built in buildItems; the two resource ids are the close
		// item and the search button.
		switch (v.getId()) {
		case 0:
			CityListActivity.start(activity, 10, new CitySelectOption());
			break;
		case 1: {
			String brandId = brand == null ? null : brand.getId();
			// The brand list gets an empty city name when no city is set, while the place search
			// below falls back to 北京.
			String cityName = city == null ? "" : city.name;
			HotelChainList.start(activity, brandId, cityName);
			break;
		}
		case 2: {
			String cityName = city == null ? "北京" : city.name;
			SearchPlaceActivity.start(activity, cityName);
			break;
		}
		case 3: {
			// Built once on first use and reused; its range comes from the current clock date,
			// while show is passed todayDate, which before 4 am is the previous day.
			if (calendarDialog == null) {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View calendarView = inflater.inflate(R.layout.calender_view,
						null);
				// 可查询日期限制
				int maxDayLimit = Settings.getInt(activity,
						"SEARCHDAY_LIMIT", 7);
				calendarDialog = new CalendarDialog(activity,
						calendarView, new CheckInDateListener(this), (byte) 1,
						maxDayLimit);

				String today = DateTimeUtil
						.getNowFormatted("yyyy-MM-dd");
				calendarDialog.setRange(today, today);
			}
			calendarDialog.show(dateText, todayDate, todayDate);
			break;
		}
		case 4:
			// The row toggles the box itself, so BookingOnlyCheckListener sees the change; only
			// switching it on is logged.
			bookingOnlyBox.toggle();
			if (bookingOnlyBox.isChecked()) {
				com.selvavik.hotel.stat.EventStats.onEvent("bookingonly");
			}
			break;
		case R.id.show_center_item: {
			activity.getSlidingLayout().showContent((OnSlideListener) null);
			break;
		}
		case R.id.search_btn: {
			// The catch covers only the statistics, so a null city or an unparsable selectedDate
			// drops the event but the search still runs.
			try {
				Map<String, String> dataMap = com.selvavik.hotel.stat.EventStats.newParams();
				com.selvavik.hotel.stat.EventStats.put(dataMap, "cityname", city.name);
				com.selvavik.hotel.stat.EventStats.put(dataMap, "brandname",
						String.valueOf(brandText.getText()));
				if (!TextUtils.isEmpty(selectedDate)) {

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date2 = sdf.parse(selectedDate);
					com.selvavik.hotel.stat.EventStats.put(dataMap, "days",
							String.valueOf(DateTimeUtil
									.daysBetween(new Date(), date2)));
				} else {
					com.selvavik.hotel.stat.EventStats.put(dataMap, "days", "0");
				}

				com.selvavik.hotel.stat.EventStats.onEvent("rightsearchbutton",
						dataMap);

			} catch (Exception e) {
			}
			activity.search(searchRequest);
			// The search starts before the panel slides back, and SearchSlideListener receives
			// this view.
			activity.getSlidingLayout().showContent(new SearchSlideListener(this));
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Null means all brands: brandId is cleared and 全部 shown. A brand sets its id and name and
	 * logs selectbrand.
	 */
	public final void setBrand(HotelChain brand) {
		this.brand = brand;
		if (brand == null) {
			searchRequest.brandId = null;
			brandText.setText("全部");
		} else {
			searchRequest.brandId = brand.getId();
			brandText.setText(brand.getName());

			com.selvavik.hotel.stat.EventStats.onEvent("selectbrand",
					com.selvavik.hotel.stat.EventStats
							.params("name", brand.getName()));

		}
	}

	/**
	 * A non-null position replaces the request coordinates and logs the choice; null only blanks
	 * the label and leaves the coordinates as they were.
	 */
	public final void setPosition(Position position) {
		this.position = position;
		if (position != null) {
			searchRequest.setLatitude(position.getLatitude());
			searchRequest.setLongitude(position.getLongitude());
			positionText.setText(position.getName());

			com.selvavik.hotel.stat.EventStats.onEvent("selectposition",
					com.selvavik.hotel.stat.EventStats.params("select",
							position.getName()));
		} else {
			positionText.setText("");
		}
	}

	/**
	 * Only geoPoint and the label change; latitude and longitude keep their earlier values.
	 */
	public final void setPositionName(String name) {
		searchRequest.geoPoint = null;
		if (!TextUtils.isEmpty(name)) {
			positionText.setText(name);
		} else {
			positionText.setText("");
		}
	}

	/**
	 * Parses the city's coordinate strings; if a step throws, the steps before it stay applied.
	 * The position is cleared only when switching to a differently named city, and the event logs
	 * both names, so this.city is assigned last. A null city skips all this but still clears the
	 * stored city.
	 */
	public final void setCity(City city) {
		if(city!=null){
		try {
			this.searchRequest.setLatitude(Double.parseDouble(city.latitude));
			this.searchRequest.setLongitude(Double.parseDouble(city.longitude));
			this.searchRequest.geoPoint = LocationUtils.convert(this.searchRequest.geoPoint);
		} catch (Exception e) {
		}
		cityText.setText(city.name);
		if (this.city != null
				&& !StringUtils.isEqual(this.city.name, city.name)) {
			setPosition(null);
		}
		com.selvavik.hotel.stat.EventStats.onEvent("rightselectcity",
				com.selvavik.hotel.stat.EventStats.params("curcity",this.city==null?"无":this.city.name,"cityname",city.name));
	}
		this.city = city;
	}

	/**
	 * Empty names are ignored. A first name creates a City holding only that name, a different
	 * name clears the position, and geoPoint is cleared either way.
	 */
	public final void setCityName(String cityName) {
		if (!TextUtils.isEmpty(cityName)) {
			if (city == null) {
				city = new City();
			} else {
				if (city != null
						&& !StringUtils.isEqual(city.name, cityName)) {
					setPosition(null);
				}
			}
			searchRequest.geoPoint = null;
			city.name = cityName;
			cityText.setText(cityName);
		}
	}

	/**
	 * Unchecking fires BookingOnlyCheckListener if the box was checked; the city, brand, position
	 * and date are kept.
	 */
	public final void reset() {
		bookingOnlyBox.setChecked(false);
		searchRequest.geoPoint = null;
	}
}
