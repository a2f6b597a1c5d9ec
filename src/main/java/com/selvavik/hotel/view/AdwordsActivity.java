/*
 * Destination picker. onCreate reads the city location, search option and scene from the intent,
 * wires the title bar, search box and buttons, and resolves a city name. It then starts the
 * initial ad task and registers with EventBus, so that a successful booking event closes the
 * screen. The static helpers take the activity explicitly and drive the search flow: place-search
 * tasks, showing results, the history popup and leaving search mode. Feedback for a picked place
 * carries createTime as a per-screen id together with up to five keywords. Picked places go into a
 * small history table.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.data.AdWordsHistoryDbUtils;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.order.HotelBookingEvent;
import com.selvavik.hotel.task.AdwordsFeedBackSender;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdwordsActivity extends InnActivity implements LocationListener, LoadCallback {

	/**
	 * AdwordsLeftContentFragment copies this reference in its own onCreate, so it must be filled
	 * before that fragment is created.
	 */
	List<AdwordsBean.ADResult> adList;
	int index;
    /**
     * Set once in onCreate and used as the feedback uuid here and in AdwordsCenterFragment, so
     * every report from one visit shares it.
     */
    public long createTime;

	String cityName;
	private String address;
	public View leftContentView;
    public View contentFrame;
	/**
	 * Taken from the "scene" extra; sendFeedback maps it to a feedback entry code.
	 */
	public String scene;
	
    InnLocation cityLocation;
	/**
	 * When non-null, the skip button is added to the title bar; neither launch method puts this
	 * extra.
	 */
	HotelSearchActivity.SearchOption searchOption;
	
	// 当前定位城市名称
	String lastCity;
	ListView searchListView;
    AdwordsSearchAdapter adapter;
	ProgressBar progressBar;
	RelativeLayout progressLayout;
	EditText searchEdit;
    ImageButton clearTextButton;
    Button clearButton;
    TitleBar titleBar;
    TextView footerText;
    View footerProgress;
    String keyword;
    TextView errorInfoView;
    LinearLayout commonShowLayout;

    View footerView;

    View retryView;

    View isFocusView;
    View contentMain;
    PopupWindow popupWindow;
    SearchAdBean searchAdBean;
    String selectedName;
    String searchTag;
    boolean inputMode;
    Handler handler = new AdwordsHandler(this);
    /**
     * Set by searchInput once a place search is submitted and cleared by resetSearch.
     */
    boolean searchStarted = false;
    /**
     * A LinkedHashSet keeps first-insertion order and drops repeated suggestions; sendFeedback
     * appends it to keywordList.
     */
    Set<String> suggestKeywords = new LinkedHashSet<>();
    ArrayList<String> keywordList = new ArrayList<>();

    @Override
	protected final String getPageName() {
		return "selectlocation";
	}

	public void onEventMainThread(HotelBookingEvent event) {
		if (event.success) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ActivityAnim.overrideTransition(this, R.anim.activity_bottom2top, R.anim.activity_nochange);
        // Recorded before any task starts, so all feedback from this screen carries the same id.
        this.createTime = System.currentTimeMillis();

        setContentView(R.layout.activity_adwords);

        Intent intent = getIntent();
        cityLocation = (InnLocation) intent.getSerializableExtra("cityName");
        searchOption = (HotelSearchActivity.SearchOption) intent.getSerializableExtra("searchOption");
        scene = intent.getStringExtra("scene");

        isFocusView = findViewById(R.id.isfouce);
        titleBar = (TitleBar) findViewById(R.id.city_title);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        retryView = findViewById(R.id.ad_retry);

        clearTextButton = (ImageButton) findViewById(R.id.cleartext);
        clearButton = (Button) findViewById(R.id.clear_btn);
        searchListView = (ListView) findViewById(R.id.adsearch_lv);
        clearButton.setOnClickListener(new AdwordsClickListener(this));

        commonShowLayout = (LinearLayout) findViewById(R.id.ad_commonshow);
        progressLayout = ((RelativeLayout) findViewById(R.id.ad_progressBar));
        errorInfoView = (TextView) progressLayout.findViewById(R.id.errorInfo);
        this.leftContentView = findViewById(R.id.ad_left_content);
        this.contentFrame = findViewById(R.id.ad_content_fl);

        titleBar.setCenterText("选择目的地");
        titleBar.setLeftClick(new AdwordsBackClickListener(this));

        TextView rightButton = new TextView(this);
        rightButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        rightButton.setText("跳过");
        rightButton.setTextColor(0xFFFFFFFF);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightButton.setFocusable(true);
        // The skip button appears only when a search option was passed in.
        if (this.searchOption != null) {

            this.titleBar.addRightView(rightButton);
            rightButton.setOnClickListener(new AdwordsSearchClickListener(this));
        }

        searchEdit = (EditText) findViewById(R.id.sh);
        contentMain = findViewById(R.id.ad_content_main);
        searchEdit.setHint(getString(R.string.adwords_hint));

        searchEdit.setOnTouchListener(new SearchBoxTouchListener(this));

        clearTextButton.setOnClickListener(new ClearTextClickListener(this));
        // 初始化锁定城市
        final String LAST_CITY = "lastCity";
        // The preferences file and the key are both "lastCity"; AdwordsCenterFragment reads the
        // same entry in onResume.
        SharedPreferences prefs = this.getSharedPreferences(LAST_CITY, Context.MODE_PRIVATE);
        if (cityLocation != null) {

            cityName = cityLocation.getCity();
            address = cityLocation.getAddress();
            cityLocation.getShortAddress();
        }
        // With no city from the intent, location updates are requested and the stored city is used
        // meanwhile; with a city, that city is saved for later screens.
        if (TextUtils.isEmpty(cityName)) {

            InnmallApp.getInstance().locationClient.addListener(this);
            InnmallApp.getInstance().locationClient.startLocating();
            cityName = prefs.getString(LAST_CITY, this.lastCity);

        } else {
            prefs.edit().putString(LAST_CITY, cityName).commit();
        }

        // Inflated once with no parent and reused; showSearchResult and resetSearch add and remove
        // it from searchListView.
        this.footerView = getLayoutInflater().inflate(R.layout.footview, null);
        this.footerProgress = footerView.findViewById(R.id.progressBar);
        this.footerText = (TextView)footerView.findViewById(R.id.textView);

		loadAdwordsData();

        // Registration comes last, after the views exist, so a booking event can only call finish
        // on a fully built screen.
        de.greenrobot.event.EventBus.getDefault().register(this);

    }

	/**
	 * Always uses request code 3; the Fragment overload below takes the caller's code instead.
	 */
	public static void launch(Activity activity, InnLocation cityLocation, String scene) {

		Intent intent = new Intent(activity, AdwordsActivity.class);
		intent.putExtra("cityName", cityLocation);
		intent.putExtra("scene", scene);
		int requestCode = 3;
		activity.startActivityForResult(intent, requestCode);
		ActivityAnim.enterFromLeft(activity);
	}

	public static void launch(Fragment fragment, InnLocation cityLocation, String scene, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), AdwordsActivity.class);
		intent.putExtra("cityName", cityLocation);
		intent.putExtra("scene", scene);
		fragment.startActivityForResult(intent, requestCode);
		ActivityAnim.enterFromLeft(fragment.getActivity());
	}

    /**
     * Back sets RESULT_OK with an empty intent only while the search box still shows its default
     * hint, and then closes the screen. Every key returns true, so all key-down events are
     * consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals(this.searchEdit.getHint(), getString(R.string.adwords_hint))) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
            }
            closeActivity();
        }
        return true;
    }

    /**
     * 隐藏软键盘
     */
    InputMethodManager inputMethodManager;

    /**
     * Clears the started flag and any pending keyword, and detaches the loading footer when both
     * the footer and the list exist.
     */
    final void resetSearch() {
        this.searchStarted = false;
        pendingSearch = null;
        if (this.footerView != null && searchListView != null) {
            this.searchListView.removeFooterView(footerView);
        }
    }

    AdwordsSearchTask searchTask;

    @Override
	protected void onResume() {
		super.onResume();
		// Fetched in onResume; exitSearchMode uses it and so relies on onResume having run.
		inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
	}

    ArrayAdapter<String> historyAdapter;
    String[] historyArray;
    ListView popupListView;
    TextView deleteHistoryView;

    /* 历史数据 */
    final void setupHistoryList() {
		List<InnLocation> locations = AdWordsHistoryDbUtils.queryAllLocations(InnmallApp.getInstance());
		if (locations.size() > 0) {
			deleteHistoryView = new TextView(InnmallApp.getInstance());
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			deleteHistoryView.setText("删除记录");
			deleteHistoryView.setTextColor(getResources().getColor(R.color.aadwords_history));
			deleteHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			deleteHistoryView.setPadding(dm.widthPixels / 3, 15, 0, 15);
			deleteHistoryView.setBackgroundColor(0xffffffff);

			if (popupListView.getFooterViewsCount() <= 0) popupListView.addFooterView(deleteHistoryView);

			if (locations != null) {
                historyArray = new String[locations.size()];
				for (int i = 0; i < locations.size(); i++) {
                    historyArray[i] = locations.get(i).getAddress();
				}
				// Arrays.asList is backed by historyArray, so the reverse reorders the array
				// itself, and the adapter shows that order.
				List<String> list = Arrays.asList(historyArray);
				Collections.reverse(list);
				list.toArray(new String[locations.size()]);
				historyAdapter = new ArrayAdapter<String>(InnmallApp.getInstance(), R.layout.city_popu_listview,
						historyArray);
				popupListView.setAdapter(historyAdapter);
				searchListView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected final void closeActivity() {
		super.closeActivity();
		if (popupWindow != null) {
            popupWindow.dismiss();
		}
        ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_top2bottom);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener that onCreate adds when no city was passed.
        InnmallApp.getInstance().locationClient.removeListener(this);
    }

    @Override
    public final void onLocationReceived(InnLocation cityLocation) {
        // Only the city is kept; onCreate may already have read the stored city before this
        // arrives.
        lastCity = cityLocation.getCity();
    }

	/**
	 * The pooled Message is handed to AdwordsCallback, which receives the task's result; this
	 * activity's own onResult does nothing.
	 */
	public final void loadAdwordsData() { // 加载初始list数据

		final Message message = Message.obtain();
        AdwordsInitSearchTask task = new AdwordsInitSearchTask(this, this);
        task.setCheckActivity(false);
        task.addResultListener(new AdwordsCallback(this, message));
		TaskExecutor.getInstance();
		TaskExecutor.execute(task);
	}

	/**
	 * Cleared by resetSearch.
	 */
	String pendingSearch;

	/**
	 * Results reach the screen through the listeners attached to each task, not through this
	 * method.
	 */
	@Override
	public final void onResult(Object result) {
	}

	@Override
	public final void onCancel() {

	}

    /**
     * Fills one feedback record and sends it. curcity is "" unless the location client has a last
     * city. The scenes official, travel, appointment and default map to biz, viewp, rend and td;
     * any other or empty scene leaves entry as it was.
     */
    static void sendFeedback(AdwordsActivity activity, AdwordsFeedBack feedback, InnLocation location, String source,
            String siteName, String siteLocation, int index, String scene) {
        feedback.curcity = InnmallApp.getInstance().locationClient != null
                && InnmallApp.getInstance().locationClient.getLastLocation() != null
                && InnmallApp.getInstance().locationClient.getLastLocation().getCity() != null
                ? InnmallApp.getInstance().locationClient.getLastLocation().getCity() : "";
        feedback.city = location.getCity();
        if (!TextUtils.isEmpty(scene)) {
            if ("official".equalsIgnoreCase(scene)) {
                feedback.entry = "biz";
            } else if ("travel".equalsIgnoreCase(scene)) {
                feedback.entry = "viewp";
            } else if ("appointment".equalsIgnoreCase(scene)) {
                feedback.entry = "rend";
            } else if ("default".equalsIgnoreCase(scene)) {
                feedback.entry = "td";
            }
        }
        feedback.source = source;
        feedback.keyword = activity.keyword;
        // The suggestion keywords are appended to keywordList on each call, before the list is cut
        // to size.
        activity.keywordList.addAll(activity.suggestKeywords);
        // 最多上报前5个关键词
        if (activity.keywordList.size() > 5) {
            feedback.keywordlist = new ArrayList<>(activity.keywordList.subList(0, 5));
        } else {
            feedback.keywordlist = new ArrayList<>(activity.keywordList);
        }
        feedback.uuid = Long.toString(activity.createTime);
        HashMap<String, String> result = new HashMap<>();
        result.put("sitename", siteName);
        result.put("location", siteLocation);
        result.put("tag", activity.searchTag);
        feedback.result = result;
        feedback.index = Integer.toString(index);
        new AdwordsFeedBackSender(activity, feedback).send();
    }

    /**
     * Swaps the common layout for the results list and gives it a fresh click listener and adapter
     * for this bean. The footer is added before setAdapter so the list can take footers later. It
     * is then removed again until more results load.
     */
    static void showSearchResult(AdwordsActivity activity, SearchAdBean bean) {
        activity.searchListView.setVisibility(View.VISIBLE);
        activity.commonShowLayout.setVisibility(View.GONE);
        activity.searchListView.setOnItemClickListener(new AdwordsItemClickListener(activity, bean));
        activity.adapter = new AdwordsSearchAdapter(activity, bean);
        activity.searchListView.removeFooterView(activity.footerView);
        activity.searchListView.addFooterView(activity.footerView);
        activity.searchListView.setAdapter(activity.adapter);
        activity.searchListView.removeFooterView(activity.footerView);
        activity.searchListView.setOnScrollListener(new LoadMoreScrollListener(activity));
    }

    /**
     * Same place search as searchInput, but for a given keyword, with its result handled by
     * AdwordsMapCallback and the supplied message.
     */
    static void searchWithMessage(AdwordsActivity activity, String keyword, Message message) {
        MapPlaceSearchTask task = new MapPlaceSearchTask(activity, activity, keyword);
        task.setCheckActivity(false);
        task.addResultListener(new AdwordsMapCallback(activity, message));
        TaskExecutor.getInstance();
        TaskExecutor.execute(task);
    }

    /**
     * Skips the insert when a row for this keyword already exists. Below three stored rows it just
     * inserts; from three rows on it trims first and then inserts.
     */
    static void saveRecentLocation(String keyword, InnLocation location) {
        if (!AdWordsHistoryDbUtils.locationExists(InnmallApp.getInstance(), keyword)) {
            if (AdWordsHistoryDbUtils.queryAllLocations(InnmallApp.getInstance()).size() < 3) {
                AdWordsHistoryDbUtils.insertLocation(InnmallApp.getInstance(), location);
            } else {
                AdWordsHistoryDbUtils.trimLocations(InnmallApp.getInstance());
                AdWordsHistoryDbUtils.insertLocation(InnmallApp.getInstance(), location);
            }
        }
    }

    /**
     * Cancels the previous search before starting a new one, so only the latest keyword's task is
     * referenced.
     */
    static void startSearchTask(AdwordsActivity activity, String keyword) {
        if (activity.searchTask != null) {
            activity.searchTask.cancel();
        }
        activity.searchTask = new AdwordsSearchTask(activity, activity, keyword);
        TaskExecutor.getInstance();
        TaskExecutor.execute(activity.searchTask);
    }

    static void searchInput(AdwordsActivity activity) {
        // Searches the trimmed box text; searchStarted is set after the task is submitted.
        MapPlaceSearchTask task = new MapPlaceSearchTask(activity, activity, activity.searchEdit.getText().toString().trim());
        task.setCheckActivity(false);
        task.addResultListener(new AdwordsSearchCallback(activity));
        TaskExecutor.getInstance();
        TaskExecutor.execute(task);
        activity.searchStarted = true;
    }

    /**
     * Requires popupWindow and popupListView, which showHistoryPopup creates, and
     * inputMethodManager, which onResume sets.
     */
    static void exitSearchMode(AdwordsActivity activity) {
        activity.popupWindow.setFocusable(false);
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        activity.clearButton.setVisibility(View.GONE);
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.commonShowLayout.setVisibility(View.VISIBLE);
        // 内容区从标题栏位置滑回原处
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, -activity.titleBar.getHeight(), 1.0F);
        animation.setDuration(300L);
        animation.setFillAfter(true);
        activity.contentMain.startAnimation(animation);
        activity.searchEdit.setText("");
        activity.popupListView.setVisibility(View.GONE);
        activity.inputMode = false;
        activity.searchEdit.setCursorVisible(false);
        activity.popupWindow.dismiss();
        activity.resetSearch();
    }

    /**
     * Builds a new full-screen overlay on each call. setupHistoryList runs before the list is
     * added, so the history is in place when the popup shows. The popup drops 7 dp below the
     * search box. INPUT_METHOD_NEEDED keeps the soft keyboard usable while the popup is open.
     */
    static void showHistoryPopup(AdwordsActivity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(activity.getResources().getColor(R.color.translucent_lght_grey));
        activity.popupListView = new ListView(activity);
        activity.setupHistoryList();
        layout.addView(activity.popupListView);
        activity.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        activity.popupWindow.showAsDropDown(activity.searchEdit, 0, DensityUtils.dip2px(activity, 7.0F));
        layout.setOnTouchListener(new OverlayTouchListener(activity, layout));
        activity.popupListView.setOnTouchListener(new AdwordsTouchListener(activity));
        activity.popupListView.setOnItemClickListener(new HistoryItemClickListener(activity));
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after the state was saved, at the cost
     * of it being lost if the activity is later restored.
     */
    static void showLeftContent(AdwordsActivity activity) {
        AdwordsLeftContentFragment fragment = new AdwordsLeftContentFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.ad_left_content, fragment, "LeftContentFragment")
                .commitAllowingStateLoss();
    }
}
