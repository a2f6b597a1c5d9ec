/*
 * Builds a hotel search fragment around a two-page vertical pager: page 0 holds the city, date and
 * search controls plus an auto-scrolling image carousel, and page 1 shows hotel introduction
 * pictures. On creation it inflates both pages, fills in a default stay of today to tomorrow, and
 * starts a city lookup task and a nearby-hotel task whose results arrive through callbacks. The
 * introduction result is stored as a tag on page 1 and posted again on the event bus whenever that
 * page is selected, which builds the picture column; with no introduction, page 1 is removed. The
 * shared searchOption collects the location, dates and a source code from location callbacks, from
 * activity results for request codes 1 to 3 and from clicks, and is then handed to the search
 * screen.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.selvavik.hotel.event.IntroductionEvent;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.HotelIntroduction;
import com.selvavik.hotel.task.CityLocationTask;
import com.selvavik.hotel.task.LocationEvent;
import com.selvavik.hotel.task.LocationReportTask;
import com.selvavik.hotel.task.NearbyHotelTask;
import com.selvavik.hotel.task.TaskRunner;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.adapters.SlogonAdapter;
import com.selvavik.hotel.widget.MViewPager;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.VerticalViewPager.VerticalViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MySearchConditionActivity extends InnFragment implements OnClickListener,
		LocationListener {
	/**
	 * Read from the "scene" argument and passed to the adwords screen; it stays null when there
	 * are no arguments.
	 */
	public String scene;
	/**
	 * Outer vertical pager backed by the views list: page 0 is the search form and page 1 is the
	 * introduction.
	 */
	@InjectView(R.id.viewpager)
	VerticalViewPager viewPager;
	TextView locationText;
	TextView checkInText;
	TextView checkOutText;
	TextView addressText;
	TextView nightTipText;
	View searchButton;
	View cityButton;
	View dateButton;
	View adwordsButton;
	View nightTipView;
	MViewPager imagePager;
	List<ImageView> indicators;
	LinearLayout indicatorLayout;
	LinearLayout pictureLayout;
	LinearLayout introductionLayout;
	LinearLayout introLayout;
	DisplayMetrics displayMetrics;
	InnLocation currentLocation;
	/**
	 * Location to fall back on when the adwords screen returns no usable place; it is set from the
	 * city lookup result, and from the search location before that screen opens unless that
	 * location is a place.
	 */
	private InnLocation lastLocation;
	HotelSearchActivity.SearchOption searchOption;
	SlogonAdapter slogonAdapter;
	IntroAdapter introHelper;
	/**
	 * Pages of the outer pager; index 1 is removed when there is no introduction, so the size is 1
	 * or 2.
	 */
	List<View> views = new ArrayList<View>();
	/**
	 * IntroAdapter.clear removes the built pictures only while this list is non-empty.
	 */
	List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();

	@Override
	protected final void onBind() {
		super.onBind();
	}

	@Override
	protected final String getPageName() {
		return "others";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchOption = new HotelSearchActivity.SearchOption();
		setContentLayout(R.layout.more_items);
		// Both pages are inflated without a parent; IntroAdapter attaches them to the pager when
		// it instantiates them.
		View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.multi_first_popup, null);
		View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.moretextitem, null);
		views.add(view1);
		views.add(view2);
		
		cityButton = view1.findViewById(R.id.btn_city);
		locationText = (TextView) view1.findViewById(R.id.tv_location);
		dateButton = view1.findViewById(R.id.btn_date);
		checkInText = (TextView) view1.findViewById(R.id.tv_check_in);
		checkOutText = (TextView) view1.findViewById(R.id.tv_check_out);
		searchButton = view1.findViewById(R.id.btn_search);
		adwordsButton = view1.findViewById(R.id.btn_qr_code);
		addressText = (TextView) view1.findViewById(R.id.tv_address);
		nightTipView = view1.findViewById(R.id.ll_night_tip);
		nightTipText = (TextView) view1.findViewById(R.id.tv_night_tip);
		imagePager = (MViewPager) view1.findViewById(R.id.vp_hotel_images);
		introLayout = (LinearLayout) view1.findViewById(R.id.introduction_button);
		introLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				viewPager.setCurrentItem(1, true);
			}
			
		});
		

		introductionLayout = (LinearLayout) view2.findViewById(R.id.hotelintroductionlayout);
		indicatorLayout = (LinearLayout) view1.findViewById(R.id.ll_indicator);
		pictureLayout = (LinearLayout) view2.findViewById(R.id.picturelayout);
		
		introHelper = new IntroAdapter();
		viewPager.setAdapter(introHelper);
		// Selecting any page after the first posts the stored introduction again so that
		// onEventMainThread(IntroductionEvent) builds the pictures; nothing is posted if page 1
		// was removed or its tag is not set yet.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				if(index > 0){
					if(views.size() < 2) return;
					IntroductionEvent data = new IntroductionEvent();
					Object tag = views.get(1).getTag();
					if(tag == null) return;
					data.introduction = ((IntroductionData)tag).introduction;
					de.greenrobot.event.EventBus.getDefault().post(data);
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
			
		});
		
		cityButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		adwordsButton.setOnClickListener(this);

		slogonAdapter = new SlogonAdapter(getActivity());
		imagePager.setAdapter(slogonAdapter);	
		
		// The default stay is one night, from today's date in yyyy-MM-dd form to the day after it.
		String currentDate = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
		String nextDate = DateTimeUtil.getNextDay(currentDate);
		updateDates(currentDate, nextDate);

		// Screen metrics are needed later for the picture heights and the indicator dot sizes.
		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// Looks up the current city without a dialog; the result only feeds lastLocation and the
		// app location client, never searchOption.
		CityLocationTask cityLocationTask = new CityLocationTask(getActivity());
		cityLocationTask.setShowDialog(false);
		cityLocationTask.setCallback(new TaskCallback<String>() {
			@Override
			public boolean isManualCancelTask() {
				return false;
			}

			@Override
			public boolean isTokenError() {
				return false;
			}

			@Override
			public boolean isAutoCancelTask() {
				return true;
			}

			@Override
			public void onTaskFinished(String data) {
				if (data == null) {
					return;
				}
				City city = ResponseBuilder.build(City.class, data);
				if (city != null) {
					lastLocation = new InnLocation();
					lastLocation.setCity(city.cityName);
					lastLocation.setAddress(city.cityName);
					lastLocation.setProvince(city.province);
					// Coordinates arrive as strings; a non-numeric value makes parseDouble throw
					// NumberFormatException.
					lastLocation.setLatitude(Double.parseDouble(city.latitude));
					lastLocation.setLongitude(Double.parseDouble(city.longitude));
					lastLocation.setType(InnLocation.type_city);
					InnmallApp innmallApp = InnmallApp.getInstance();
					if(innmallApp.locationClient != null){
						innmallApp.locationClient.setLastLocation(lastLocation);
					}
				}
			}
			
		});
		TaskRunner.reset();
		TaskRunner.execute(cityLocationTask);
		
		Bundle bundle = getArguments();
		if(bundle != null){
			scene = bundle.getString("scene");
		}
		
		// Nearby hotels are requested for the client's last location, which onResume also treats
		// as possibly null.
		InnmallApp innmallApp = InnmallApp.getInstance();
		InnLocation location = innmallApp.locationClient.getLastLocation();
		NearbyHotelTask hotelTask = new NearbyHotelTask(getActivity(), location);
		hotelTask.setShowDialog(false);
		hotelTask.setCallback(new TaskCallback<String>() {
			@Override
			public boolean isManualCancelTask() {
				return false;
			}
			
			@Override
			public boolean isTokenError() {
				return false;
			}
			
			@Override
			public boolean isAutoCancelTask() {
				return true;
			}
			
			@Override
			public void onTaskFinished(String data) {
				// A null response is ignored, so page 1 keeps no tag and selecting it posts
				// nothing.
				if(data != null){
					IntroductionEvent introductionEvent = new IntroductionEvent();
					Introduction introduction = ResponseBuilder.build(Introduction.class, data);
					// Only the first entry of the "introduction" list is used; a missing or empty
					// list counts as no introduction.
					Map<String, ArrayList<HotelIntroduction>> map = introduction == null ? null : introduction.data;
					if(map != null && map.get("introduction") != null && !map.get("introduction").isEmpty()){
						introductionEvent.introduction = map.get("introduction").get(0);
					} else {
						introductionEvent.introduction = null;
					}
					introHelper.clear();
					IntroductionData introductionData = new IntroductionData();
					introductionData.introduction = introductionEvent.introduction;
					// The tag is set before the null check, so when page 1 is removed the pager is
					// left with one page and the introduction entry points are hidden.
					views.get(1).setTag(introductionData);
					if(introductionEvent.introduction == null){
						views.remove(1);
						introHelper.notifyDataSetChanged();
						introductionLayout.setVisibility(View.GONE);
						introLayout.setVisibility(View.GONE);
					}
				}
			}
			
		});
		TaskRunner.reset();
		TaskRunner.execute(hotelTask);
		// Registering here delivers both IntroductionEvent and LocationEvent on the main thread
		// through the onEventMainThread overloads.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}
	
	/**
	 * Rebuilds the picture column from an introduction, or removes page 1 when the event carries
	 * none.
	 */
	public void onEventMainThread(final IntroductionEvent event){
		if(event.introduction != null){
			// Drops pictures from an earlier event first, so selecting page 1 again does not
			// duplicate them.
			introHelper.clear();
			introductionLayout.setVisibility(View.VISIBLE);
			// Each picture takes a quarter of the screen height minus 95 dp, using integer
			// division; for example, with 1920 px of height and 95 dp converting to 285 px, (1920
			// - 285) / 4 = 408 px.
			LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels - DensityUtils.dipToPx(getActivity(), 95.0F))/4);
			imageParam.setMargins(0, 0, 0, 15);
			Logger.debug("GetHotelIntroductionEvent", "params height:" + imageParam.height + "\nhotelbrand:" + event.introduction.getImgList().size());
			
			for (int f = 0; f < event.introduction.getImgList().size(); f++) {
				RemoteImageView imagepart = new RemoteImageView(getActivity());
				imagepart.setScaleType(ScaleType.FIT_XY);
				String url = event.introduction.getImgList().get(f).url;
				Logger.debug("GetHotelIntroductionEvent", "pic url:" + url);
				imagepart.setImageUrl(url);
				// The loop index becomes the view id, so the click handler can pass the tapped
				// picture's position to the preview screen together with the full introduction.
				imagepart.setId(f);
				imagepart.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View view) {
						Logger.debug("PreviewImage", "id: " + view.getId());
						Intent intent = new Intent(getActivity(), PreviewImageActivity.class);
						intent.putExtra("image_index", view.getId());
						intent.putExtra("image_list", event.introduction);
						intent.putExtra("image_type", "pref");
						getActivity().startActivity(intent);
					}
				});
				// Later pictures start further above and animate for longer: index 0 starts at
				// scrollY -500 and takes 300 ms, while index 2 starts at -700 and takes 900 ms.
				ObjectAnimator openingAnimator = ObjectAnimator.ofInt(imagepart, "scrollY", 
		                new int[] {-500 - f * 100, 0});
				openingAnimator.setDuration(300 + f * 300);
				animators.add(openingAnimator);
				pictureLayout.addView(imagepart, imageParam);
			}
		} else {
			// The page is removed before clear runs, so clear then sees only one page and leaves
			// pictureLayout as it is.
			views.remove(1);
			introHelper.notifyDataSetChanged();
			introHelper.clear();
			introductionLayout.setVisibility(View.GONE);
			introLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onShowPage() {
		super.onShowPage();
		// The carousel auto-scrolls only when it has more than one slide; pending ticks are
		// removed first so that at most one is queued, five seconds ahead.
		if (slogonAdapter != null && slogonAdapter.getCount() > 1) {
			autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
			autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, 5000);
		}
	}

	@Override
	public final void onHidePage() {
		super.onHidePage();
		// Stops the chain while hidden; onShowPage starts it again.
		autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
	}

	@Override
	public final void onLocationReceived(InnLocation location) {
		// A fix without a city counts as a failure; in either case, a location already chosen in
		// searchOption is not overwritten here.
		if (location != null && !TextUtils.isEmpty(location.getCity())) {
			currentLocation = location;
			if (searchOption.loc == null) {
				// The first usable fix becomes a nearby search with source code "1".
				location.setType(InnLocation.type_locate);
				searchOption.loc = location;
				searchOption.from = "1";
				locationText.setText(NEAR_BY_TEXT);
				addressText.setText("");
			}
		} else {
			if (searchOption.loc == null) {
				locationText.setText("定位失败，请选择城市");
			}
		}
	}
	
	/**
	 * Receives the city reply registered for in onActivityResult case 3; the label changes only if
	 * searchOption still holds a location at exactly the same coordinates, so a place that was
	 * changed in the meantime is not relabelled.
	 */
	public void onEventMainThread(LocationEvent event) {
		if (event.location != null && searchOption.loc != null
				&& searchOption.loc.getLatitude() == event.location.getLatitude()
				&& searchOption.loc.getLongitude() == event.location.getLongitude()
				&& !TextUtils.isEmpty(event.location.getCity())) {
			searchOption.loc = event.location;
			locationText.setText(event.location.getCity());
		}
		// Unregisters after the first reply, so only one event is handled per request.
		de.greenrobot.event.EventBus.getDefault().unregister(this, LocationEvent.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		InnmallApp innmallApp = InnmallApp.getInstance();
		// Balances the addListener call made in onResume.
		innmallApp.locationClient.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reapplies the dates chosen earlier so that the labels and the night tip reflect the
		// current hour.
		if(searchOption != null && !TextUtils.isEmpty(searchOption.in) && !TextUtils.isEmpty(searchOption.out)){
			updateDates(searchOption.in, searchOption.out);
		}
		
		// Without a search location, the cached fix is used at once; otherwise locating starts and
		// onLocationReceived fills in the location later.
		if (searchOption.loc == null) {
			InnmallApp innmallApp = InnmallApp.getInstance();
			InnLocation location = innmallApp.locationClient.getLastLocation();
			if (location != null) {
				searchOption.loc = location;
				searchOption.from = "1";
				locationText.setText(NEAR_BY_TEXT);
			} else {
				innmallApp.locationClient.addListener(this);
				innmallApp.locationClient.startLocating();
				locationText.setText("正在获取位置...");
			}
		} 
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes match the launches in onClick: 1 for the city list, 2 for the calendar and
		// 3 for the adwords screen.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					City city = (City) data.getSerializableExtra("city");
					InnLocation currentCity = (InnLocation) data.getSerializableExtra("currentCity");

					// A picked city with coordinates becomes a city-centre search with source "2";
					// otherwise the returned current city, if any, becomes a nearby search with
					// source "1".
					if (city != null && !TextUtils.isEmpty(city.latitude) && !TextUtils.isEmpty(city.longitude)) {
						InnLocation innLocation = new InnLocation();
						innLocation.setLatitude(Double.parseDouble(city.latitude));
						innLocation.setLongitude(Double.parseDouble(city.longitude));
						innLocation.setCity(city.cityName);
						innLocation.setAddress(city.cityName + "(市中心)");
						innLocation.setType(InnLocation.type_city);
						locationText.setText(innLocation.getCity());
						searchOption.loc = innLocation;
						searchOption.from = "2";
						addressText.setText("");
					} else {
						if(currentCity != null){
							currentCity.setType(InnLocation.type_locate);
							searchOption.loc = currentCity;
							searchOption.from = "1";
							locationText.setText(NEAR_BY_TEXT);
							addressText.setText("");
						}
					}
				}
				break;
				
			case 2:
				if(data != null){
					// The begin and end dates arrive as strings in a ContentValues extra, and
					// formatDateLabel parses them as yyyy-MM-dd.
					ContentValues contentValues = (ContentValues) data.getParcelableExtra("contentValues");
					updateDates(contentValues.getAsString("beginDate"), contentValues.getAsString("endDate"));
				}
				break;

			case 3:
				if (data != null){
					InnLocation innLocation = (InnLocation) data.getSerializableExtra("inLocation");
					// A missing place or coordinates at or below zero count as no selection:
					// lastLocation is restored, its type picks the label and source code, and the
					// method returns instead of breaking.
					if (innLocation == null || innLocation.getLatitude() <= 0.0D || innLocation.getLongitude() <= 0.0D) {
						if(lastLocation != null){
							searchOption.loc = lastLocation;
							if(lastLocation.getType() == InnLocation.type_locate){
								locationText.setText(NEAR_BY_TEXT);
								searchOption.from = "1";
							} else if(lastLocation.getType() == InnLocation.type_city){
								locationText.setText(lastLocation.getCity());
								searchOption.from = "2";
							}
						}
						addressText.setText("");
						return;
					}
					innLocation.setType(InnLocation.type_place);
					if(!TextUtils.isEmpty(innLocation.getAddress())){
						addressText.setText(innLocation.getAddress());
					}
					// Without a city name the label is left unchanged and a report task is
					// started, whose LocationEvent may later supply the city.
					if(!TextUtils.isEmpty(innLocation.getCity())){
						locationText.setText(innLocation.getCity());
					} else {
						// Unregistering first means repeated picks keep a single LocationEvent
						// registration.
						de.greenrobot.event.EventBus.getDefault().unregister(this, LocationEvent.class);
						de.greenrobot.event.EventBus.getDefault().register(this, LocationEvent.class);
						TaskRunner.reset();
						TaskRunner.execute(new LocationReportTask(getActivity(), innLocation));
					}
					// A picked place uses an empty source code, unlike "1" for nearby searches and
					// "2" for city searches.
					searchOption.loc = innLocation;
					searchOption.from = "";
				}
				break;
			}
		}
	}
	
	/**
	 * Builds a label of the form "dd日 MM月" plus the suffix, with a text appearance span on the
	 * first three characters (the day digits and 日); an empty date gives an empty string.
	 */
	private CharSequence formatDateLabel(String date,String labelSuffix) {
		String dateText = "";

		if (!TextUtils.isEmpty(date)) {
			Date beginDate = DateTimeUtil.parseDate(date, "yyyy-MM-dd");
			dateText = DateTimeUtil.formatDate(beginDate, "dd日 MM月")+ " "+ labelSuffix;
			SpannableString text = new SpannableString(dateText);
			TextAppearanceSpan width = new TextAppearanceSpan(getActivity(), R.dimen.hotelcard_mian_marginleft);
			text.setSpan(width, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return text;
		}
		return dateText;
	}

	/**
	 * An empty begin date is ignored entirely, leaving searchOption and the labels unchanged; the
	 * end date is stored without any check.
	 */
	private void updateDates(String beginDate, String endDate) {
		if (!TextUtils.isEmpty(beginDate)) {
			try {
				searchOption.in = beginDate;
				searchOption.out = endDate;
				checkInText.setText(formatDateLabel(beginDate, INN_DATE_TEXT));
				checkOutText.setText(formatDateLabel(endDate, OUT_DATE_TEXT));
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				
				// Early-morning hint shown before 6 o'clock
				if(calendar.get(Calendar.HOUR_OF_DAY) <= 5){
					nightTipView.setVisibility(View.VISIBLE);

					// The tip stays visible only when the check-in date equals the business date
					// string; any other begin date hides it.
					if(TextUtils.equals(beginDate, DateTimeUtil.getBusinessDate("yyyy-MM-dd"))){
						calendar = Calendar.getInstance();
						calendar.setTimeInMillis(System.currentTimeMillis() - DateTimeUtil.ONE_DAY);
						nightTipText.setText(getString(R.string.night_tips));
					} else {
						nightTipView.setVisibility(View.GONE);
					}
				} else {
					nightTipView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				nightTipView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_city: {
			Intent intent = new Intent(getActivity(), CityListActivity.class);
			startActivityForResult(intent, 1);
			ActivityAnim.enterFromLeft(getActivity());
		}
			break;
			
		case R.id.btn_date: {
			// Opens the calendar with request code 2, seeded with the current dates.
			CalendarActivity.startForResultFromFragment(this, 2, searchOption.in, searchOption.out);
		}
			break;
			
		case R.id.btn_search:{
			if (searchOption.loc == null) {
				ToastUtil.makeText(getActivity(), "请选择城市~", ToastUtil.lengthShort).show();
				return;
			}
			// A search always goes out with scene "default" and source "2", replacing the source
			// set by the location choices.
			searchOption.scene = "default";
			searchOption.from = "2";
			HotelSearchActivity.start(getActivity(), searchOption);
		}
			break;

		case R.id.btn_qr_code: {
			if (searchOption.loc == null) {
				ToastUtil.makeText(getActivity(), "请先选择城市~", ToastUtil.lengthShort).show();
				return;
			}
			
			// Uses request code 3; remembering a location that is not a place lets case 3 restore
			// it if the adwords screen returns nothing usable.
			AdwordsActivity.launch(this, searchOption.loc, scene, 3);
			if (searchOption.loc.getType() != InnLocation.type_place)
				lastLocation = searchOption.loc;
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds one dot per carousel slide, each a square of one 35th of the screen width (for example
	 * 1080 px gives 30 px); the selected page's dot is highlighted, and the first dot starts
	 * highlighted.
	 */
	public final void setupIndicators(int count) {
		if (count <= 0){
			return;
		}
		indicators = new ArrayList<ImageView>();
		LinearLayout.LayoutParams pramsbig = new LinearLayout.LayoutParams(displayMetrics.widthPixels/35, displayMetrics.widthPixels/35);
		pramsbig.setMargins(3, 2, 3, 2);
		ImageView item;
		for (int i = 0; i < count; i++) {
			item = new ImageView(getActivity());
			item.setImageResource(R.drawable.go_market_dialog_middle);
			item.setScaleType(ScaleType.FIT_XY);
			indicators.add(item);
			indicatorLayout.addView(item, pramsbig);
		}
		imagePager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrollStateChanged(int index) {
			}

			public void onPageScrolled(int index1, float index2, int index3) {
			}

			public void onPageSelected(int index) {
				for (int i = 0; i < indicators.size(); i++) {
					indicators.get(i).setImageResource(R.drawable.go_market_dialog_middle);
				}
				// The modulo keeps the index within the dot list if the pager reports a position
				// past the dot count.
				indicators.get(index % indicators.size()).setImageResource(R.drawable.go_market_dialog_tips);
			}
		});
		indicators.get(0).setImageResource(R.drawable.go_market_dialog_tips);
	}
	
	/**
	 * Holder set as page 1's tag so that the page listener can post the introduction again.
	 */
	private static class IntroductionData{
		HotelIntroduction introduction;
	}
	
	/**
	 * Serves the views list directly; each page object is its own View, so isViewFromObject
	 * compares identities.
	 */
	private class IntroAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			if(views == null) return 0;
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		
		/**
		 * Removes the built pictures only while both pages exist and pictures were built, so a
		 * second call, or a call after page 1 is gone, does nothing.
		 */
		public void clear(){
			if(views.size() == 2 && animators.size() > 0) {
				animators.clear();
				pictureLayout.removeAllViews();			
			}
		}
		
	}
	
	private static final int AUTO_SCROLL_MSG = 1;
	private static final String INN_DATE_TEXT = "入住";
	private static final String OUT_DATE_TEXT = "离店";
	private static final String NEAR_BY_TEXT = "我附近的酒店";
	/**
	 * Drives the carousel: each tick advances one slide, wrapping from the last slide to the first
	 * (item 2 of 3 goes to 0), and queues the next tick five seconds later; a tick that arrives
	 * while the fragment is not visible ends the chain.
	 */
	Handler autoScrollHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (!isVisible())
				return;
			int index = 0;
			switch (message.what) {
			case AUTO_SCROLL_MSG:
				index = (1 + imagePager.getCurrentItem()) % slogonAdapter.getCount();
				imagePager.setCurrentItem(index, true);
				autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
				autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, 5000);
				break;
			}
		}
	};
	
}
