/*
 * Runs the hotel search screen: a map fragment in fragment_map and, in fragment_content, either a
 * funnel filter panel or a hotel list, all driven by one shared SearchOption holding dates,
 * location, filters and source. On creation the option is restored from saved state (if recent and
 * not expired), read from the intent, or built from today's business date and the last known
 * location. Then either a usable location starts a prefetch, or locating begins with a progress
 * dialog. Location fixes, city picks, funnel choices and activity results each edit searchOption
 * in place and call searchHotels, which cancels any running task before starting a new one. Loaded
 * hotels are filtered by the chosen funnels in initViews and pushed to the map and list; EventBus
 * delivers theme, location, badge and coin events between register in onCreate and unregister in
 * onDestroy.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.SixForFive.FirstDialog;
import com.selvavik.hotel.SixForFive.FiveCoinDialog;
import com.selvavik.hotel.SixForFive.IntBox;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.data.HotelCacheDb;
import com.selvavik.hotel.data.HotelCacheService;
import com.selvavik.hotel.data.HotelsFetchedEvent;
import com.selvavik.hotel.data2.IntHolder;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.FunnelForm.FunnelItem;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.protocol.CampaignUrls;
import com.selvavik.hotel.task.PullListEvent;
import com.selvavik.hotel.task.PullTaskManager;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.VersionChecker;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.DarkGuideDialog;
import com.selvavik.hotel.widget.InnImageView;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.badge.BadgeDecorator;
import com.selvavik.hotel.theme.ThemeBinder;
import com.selvavik.hotel.theme.ThemeBuilder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements the click, location, funnel panel, map view and loading callbacks itself, so the
 * fragments and the location client call back into this one object.
 */
public class HotelSearchActivity extends InnBaseActivity implements View.OnClickListener, LocationListener, FunnelPanelCallback, MapViewCallback, LoadCallback {
    /**
     * The single option object that setMode, location callbacks, funnel results and activity
     * results all modify before searching; it is saved to the instance state and passed to each
     * search task.
     */
    HotelSearchActivity.SearchOption searchOption;
    /**
     * Last fetched result; while null, initViews clears the map and loadItems starts a network
     * search instead of refiltering locally.
     */
    Hotels hotels;
    /**
     * Set to a HotelMapFragment in onCreate; many methods cast it to HotelMapFragment without
     * checking.
     */
    InnFragment currentFragment;
    View titleBarFrame;
    InnImageView userCenterButton;
    InnImageView promotionButton;
    View cityToolLayout;
    TextView cityText;
    /**
     * Holds either the FunnelActivity panel or a HotelListFragment, and setMode swaps between
     * them.
     */
    InnFragment funnelFragment;
    ThemeBinder titleBarHelper;
    /**
     * Last non-zero theme value from an IntHolder event; it is saved with the instance state,
     * reapplied in onNewIntent and passed on to the hotel detail screen.
     */
    protected int theme2;
    protected String hotelSort;
    /**
     * searchTask and funnelTask are kept apart, so a new funnel search cancels only the previous
     * funnel search and a plain search cancels only the previous plain search.
     */
    protected SearchHotelsTask searchTask;
    protected SearchHotelsTask funnelTask;
    /**
     * Position of the hotel last opened from a list, or -1 when it was opened through
     * openHotelDetail.
     */
    private int hotelPosition;
    /**
     * Page name last sent to EventLogger.onPageStart, so logPageView can end it before starting
     * another one.
     */
    private String lastLogPage;
    /**
     * Time in ms of the last back press that did not exit; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackTime;
    private CustomProgressDialog locatingDialog;
    private GuideDialog wxDialog;
    private DarkGuideDialog darkWxDialog;
    /**
     * Same value as the literal 81 used in openCityList and in the city branch of
     * onActivityResult.
     */
    private final int cityRequestCode = 81;
    String scene = "appointment";
    /**
     * 0 while the list is shown and 1 for the map, as set by syncModeWithFragment, setMode and
     * onResult.
     */
    int mode = 0;
    /**
     * Receives message 49 carrying the city name each time setCity is called.
     */
    private final SearchMessageHandler handler = new SearchMessageHandler(this);
    /**
     * Counts the bind-phone reminder dialogs shown from the promotion button in this activity
     * instance.
     */
    private int promoClickCount = 0;

    // Keeps the mode in step with the fragment currently shown
    static void syncModeWithFragment(HotelSearchActivity activity) {
        // Any other fragment type leaves mode as it was.
        if (activity.currentFragment instanceof HotelMapFragment) {
            activity.mode = 1;
        } else if (activity.currentFragment instanceof HotelListFragment) {
            activity.mode = 0;
        }
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent; the intent is read only on a fresh start.
        if (savedInstanceState != null) {
            this.searchOption = (HotelSearchActivity.SearchOption) savedInstanceState.getSerializable("mSearchOption");
            // Stamp written by onSaveInstanceState at the moment of saving.
            long time = savedInstanceState.getLong("time");
            // A saved search is reused only within six hours and while its check-in date has not passed
            if (System.currentTimeMillis() - time < 21600000L && this.searchOption != null) {
                HotelSearchActivity.SearchOption option = this.searchOption;
                boolean isInTime;
                // An option with no check-in date is treated as expired and discarded.
                if (TextUtils.isEmpty(option.in)) {
                    isInTime = false;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Field 11 is Calendar.HOUR_OF_DAY. Between 00:00 and 03:59 yesterday's
                    // check-in still counts, so a stay that began the evening before survives a
                    // restore. For example, a restore at 02:30 keeps a check-in of the previous
                    // day, while a restore at 04:00 drops it.
                    int hours = calendar.get(11);
                    new SimpleDateFormat("yyyy-MM-dd");
                    String yesterday = DateTimeUtil.getYesterdayFormatted("yyyy-MM-dd");
                    if (hours >= 0 && hours <= 3) {
                        // Plain string comparison works as date order because yyyy-MM-dd is
                        // zero-padded from the largest unit to the smallest.
                        isInTime = option.in.compareTo(yesterday) >= 0;
                    } else {
                        String date = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
                        isInTime = option.in.compareTo(date) >= 0;
                    }
                }
                if (isInTime) {
                    // Only a kept option restores its scene; a discarded one leaves the default
                    // "appointment".
                    if (this.searchOption != null && !TextUtils.isEmpty(this.searchOption.scene)) {
                        this.scene = this.searchOption.scene;
                    }
                } else {
                    this.searchOption = null;
                }
            } else {
                this.searchOption = null;
            }
        } else {
            this.readSearchOption(this.getIntent());
        }

        // Sort preference is reread on every create and new intent, so a change made elsewhere
        // takes effect here.
        this.hotelSort = PrefsUtil.getSetting(this, "hotel_sort", "");
        // Fallback option: check-in on the business date, check-out the next day, located at the
        // last known position, which may be null.
        if (this.searchOption == null) {
            this.searchOption = new HotelSearchActivity.SearchOption();
            this.searchOption.in = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
            this.searchOption.out = DateTimeUtil.getNextDay(this.searchOption.in);
            InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
            this.searchOption.loc = location;
        }

        // Set before the guide dialogs are checked, which may clear it again.
        this.searchOption.showDialog = true;
        // Passes true only when the check-in date equals yesterday's date, and this happens before
        // setContentView inflates the layout.
        this.applyDayNightTheme(TextUtils.equals(this.searchOption.in, DateTimeUtil.getYesterdayFormatted("yyyy-MM-dd")));
        this.setContentView(R.layout.hotel_search_activity);
        // This screen draws its own title bar inside titlebar_frame.
        this.titleBar.setVisibility(View.GONE);
        this.titleBarFrame = this.findViewById(R.id.titlebar_frame);
        this.cityToolLayout = this.titleBarFrame.findViewById(R.id.ly_tool_city);
        // Stays disabled until hideProgress enables it; onClick ignores city taps while it is
        // disabled.
        this.cityToolLayout.setEnabled(false);
        this.cityText = (TextView)this.titleBarFrame.findViewById(R.id.txt_tool_city);
        this.userCenterButton = (InnImageView)this.titleBarFrame.findViewById(R.id.usercenter_rb);
        this.promotionButton = (InnImageView)this.titleBarFrame.findViewById(R.id.promotion_rb);
        this.promotionButton.setOnClickListener(this);
        this.userCenterButton.setOnClickListener(this);
        this.cityToolLayout.setOnClickListener(this);
        // Only one of the two guide dialogs is tried, chosen by the current theme; a non-null
        // result means a guide is on screen.
        if (this.getThemeResId() == R.style.AppTheme_Dark) {
            this.darkWxDialog = DarkGuideDialog.showIfFirstLaunch(this);
        } else {
            this.wxDialog = GuideDialog.showIfNeeded(this);
        }

        if (this.wxDialog != null || this.darkWxDialog != null) {
            this.searchOption.showDialog = false;
        }

        this.initTitleBar();
        // The map is always created first in fragment_map, with the funnel panel below it in
        // fragment_content.
        this.currentFragment = HotelMapFragment.newInstance(this);
        this.setFragment(R.id.fragment_map, this.currentFragment);
        this.funnelFragment = FunnelActivity.newInstance(this.searchOption, this);
        this.setFragment(R.id.fragment_content, this.funnelFragment);
        // Both coordinates must be strictly positive; a zero or negative value counts as having no
        // location.
        if (this.searchOption.loc != null && !(this.searchOption.loc.getLatitude() <= 0.0) && !(this.searchOption.loc.getLongitude() <= 0.0)) {
            InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
            // The location check picks either a delayed runnable after 3000 ms or a fresh locate
            // through SearchLocationListener, and both paths also start the prefetch below.
            if (LocationUtils.isInvalid(location)) {
                InnmallApp.getInstance().postDelayed(new ActivityLocationRunnable(this, location), 3000L);
            } else {
                InnmallApp.getInstance().locationClient.addListener(new SearchLocationListener(this));
                InnmallApp.getInstance().locationClient.startLocating();
            }

            // The "300" replaces the default "25" for every later search that reuses this option.
            this.searchOption.resultcount = "300";
            HotelCacheService.getInstance();
            HotelCacheService.fetchHugeHotels(this.searchOption);
        } else {
            InnmallApp.getInstance().locationClient.addListener(this);
            InnmallApp.getInstance().locationClient.startLocating();
            this.startLocating();
        }

        // Constructing the checker is enough to start it; the object is not kept.
        new VersionChecker(this, false, false);
        // Must pair with the unregister in onDestroy; from here on the four onEventMainThread
        // methods receive posted events.
        EventBus.getDefault().register(this);
        SixForFiveManager.getInstance().refresh(this);
        // IntBox(0) can never pass the value > 0 test in showCoinDialog, so on launch that path
        // can only show the daily FirstDialog.
        if (SixForFiveManager.getInstance().getInfo() != null) {
            this.showCoinDialog(new IntBox(0));
        } else if (this.wxDialog == null) {
            String curTime = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
            String time = PrefsUtil.getSetting(InnmallApp.getInstance(), "WX_DIALOG_SHOWED_TIME", "");
            if (TextUtils.isEmpty(time) || !TextUtils.equals(curTime, time)) {
                PrefsUtil.putSetting(InnmallApp.getInstance(), "WX_DIALOG_SHOWED_TIME", curTime);
                FirstDialog.show(this);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike onCreate, a new intent searches at once instead of prefetching, and it keeps the
        // dialog suppressed.
        super.onNewIntent(intent);
        this.readSearchOption(intent);
        if (this.searchOption == null) {
            this.searchOption = new HotelSearchActivity.SearchOption();
            this.searchOption.in = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
            this.searchOption.out = DateTimeUtil.getNextDay(this.searchOption.in);
            InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
            this.searchOption.loc = location;
        }

        LogUtil.logDebug("map", "onNewIntent()");
        this.searchOption.showDialog = false;
        this.hotelSort = PrefsUtil.getSetting(this, "hotel_sort", "");
        if (this.searchOption.loc != null && !(this.searchOption.loc.getLatitude() <= 0.0) && !(this.searchOption.loc.getLongitude() <= 0.0)) {
            this.searchHotels(this.searchOption);
        } else {
            InnmallApp.getInstance().locationClient.addListener(this);
            InnmallApp.getInstance().locationClient.startLocating();
            this.startLocating();
        }

        this.initTitleBar();
        // initTitleBar creates a fresh binder, so a theme already received has to be applied to it
        // again.
        if (this.theme2 != 0 && this.titleBarHelper != null) {
            this.titleBarHelper.applyTheme(this.theme2);
        }

    }

    /**
     * When the intent has no option, the current searchOption is left as it is. A passed option
     * gets this activity's scene, overwriting its own, and receives the last known location if it
     * has none.
     */
    private void readSearchOption(Intent intent) {
        Serializable seri = intent.getSerializableExtra("mSearchOption");
        if (seri != null) {
            this.searchOption = (HotelSearchActivity.SearchOption)seri;
            if (this.searchOption != null) {
                this.searchOption.scene = this.scene;
                if (this.searchOption.loc == null) {
                    InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
                    this.searchOption.loc = location;
                }
            }
        }

    }

    /**
     * Maps theme attributes onto the title bar views; the returned binder is what applyTheme calls
     * in the event handlers use.
     */
    private void initTitleBar() {
        this.titleBarHelper = new ThemeBuilder(this).setBackground(R.id.titlebar_frame, R.attr.inn_titlebar_hotelsearch_bg).setImageDrawable(R.id.usercenter_rb, R.attr.inn_titlebar_hotel_usercenter_icon).setTextColor(R.id.txt_tool_city, R.attr.inn_titlebar_hotel_city_text_color).setDrawable(R.id.txt_tool_city, R.attr.inn_titlebar_hotel_icon_corner, 3).build();
    }

    public final void setMode(int mode) {
        try {
            // the list's own map button: the top tabs follow, and their listener sets the mode
            RadioButton tab = (RadioButton) this.findViewById(mode == 0 ? R.id.list_btn : R.id.map_btn);
            if (!tab.isChecked()) {
                tab.setChecked(true);
                return;
            }
            // Reached only when the tab was already checked; mode 0 marks the search as city-based
            // ("2") and mode 1 as nearby ("1").
            this.mode = mode;
            switch(mode) {
            case 0:
                this.searchOption.from = "2";
                break;
            case 1:
                this.searchOption.from = "1";
            }

            // the results show as the list (mode 0), or on the map under the funnel panel
            this.funnelFragment = mode == 0 ? new HotelListFragment() : FunnelActivity.newInstance(this.searchOption, this);
            this.setFragment(R.id.fragment_content, this.funnelFragment);
            // Refilters the loaded hotels without the no-result toast, pushes the city name, then
            // logs the page switch.
            this.initViews(false);
            this.loadCityHotels();
            this.logPageView();
        } catch (Exception ex) {
            System.out.print(ex.toString());
        }

    }

    /**
     * The dialog is built once and reused, so repeated calls only show it again.
     */
    private void startLocating() {
        if (this.locatingDialog == null) {
            this.locatingDialog = new CustomProgressDialog(this, "正在定位...", null);
            this.locatingDialog.setOnDismissListener(new SearchDismissListener(this));
        }

        this.locatingDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (this.searchOption != null) {
            outState.putSerializable("mSearchOption", this.searchOption);
        }

        outState.putInt("newtheme", this.theme2);
        // onCreate compares this stamp with the clock to decide whether the saved option is still
        // fresh.
        outState.putLong("time", System.currentTimeMillis());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cached hotel data does not outlive this screen; the cache is wiped before unregistering.
        HotelCacheDb.getInstance(this).clearAll();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(IntHolder theme) {
        // A value of 0 is ignored, so theme2 only ever holds a real theme.
        if (this.titleBarHelper != null && theme.value != 0) {
            this.theme2 = theme.value;
            this.titleBarHelper.applyTheme(theme.value);
        }

    }

    public void onEventMainThread(InnLocation location) {
        // Updates only when the event matches the current search location and carries both city
        // and address; the fields are copied into the existing object instead of replacing it.
        if (location != null && !TextUtils.isEmpty(location.getCity()) && !TextUtils.isEmpty(location.getAddress()) && location.equals(this.searchOption.loc)) {
            this.searchOption.loc.setCity(location.getCity());
            this.searchOption.loc.setShortAddress(location.getShortAddress());
            this.searchOption.loc.setAddress(location.getAddress());
        }

    }

    /**
     * Any pull-list event refreshes the badge on the user center button.
     */
    public void onEventMainThread(PullListEvent event) {
        this.updateUserCenterBadge();
    }

    private void updateUserCenterBadge() {
        PullTaskManager.getInstance();
        String notify = "";
        if (!TextUtils.isEmpty(notify)) {
            this.userCenterButton.setDecorator(BadgeDecorator.create(this.userCenterButton, notify, ViewUtility.dpToPx(this, 3.0F)));
        } else {
            this.userCenterButton.setDecorator(null);
        }

    }

    /**
     * Hotels are filtered by the current funnels before going to the map, while the list fragment
     * receives the unfiltered result together with the option. With toast true and nothing left
     * after filtering, the map keeps the search location and a no-result toast is shown.
     */
    protected final void initViews(boolean toast) {
        if (this.hotels != null) {
            ArrayList<Hotel> hotels = HotelUtils.filterByFunnel(this.hotels.getHotels(), this.searchOption.funnels);
            this.showHotelsOnMap(hotels);
            if (this.funnelFragment instanceof HotelListFragment) {
                ((HotelListFragment) this.funnelFragment).onEvent(new HotelsFetchedEvent(this.hotels, this.searchOption));
            }
            if (toast && (hotels == null || hotels.size() <= 0)) {
                ((HotelMapFragment)this.currentFragment).searchLocation = this.searchOption.loc;
                ToastUtil.makeToast(this, this.getString(R.string.brand_noresult), ToastUtil.delayMillis).show();
            }
        } else {
            this.showHotelsOnMap((ArrayList)null);
        }

    }

    /**
     * Only forwards the location's city to setCity; it does not start a search.
     */
    protected final void loadCityHotels() {
        if (this.searchOption != null && this.searchOption.loc != null) {
            this.setCity(this.searchOption.loc.getCity());
        }

    }

    private void showHotelsOnMap(ArrayList<Hotel> hotels) {
        // A null list is passed through as well, which is how initViews clears the map when
        // nothing is loaded.
        if (this.currentFragment != null && this.currentFragment instanceof HotelMapFragment) {
            ((HotelMapFragment)this.currentFragment).onSearchResult(hotels, this.searchOption);
        }

    }

    /**
     * The progress dialog is dismissed first whatever the outcome. A fix replaces the search
     * location, moves the map and marker, makes sure a funnel panel exists and searches; a null
     * fix shows a toast and opens the city list instead.
     */
    @Override
    public final void onLocationReceived(InnLocation location) {
        if (this.locatingDialog != null && this.locatingDialog.isShowing()) {
            this.locatingDialog.dismiss();
        }

        if (location != null) {
            this.searchOption.loc = location;
            this.setCity(this.searchOption.loc.getCity());
            if (this.currentFragment != null) {
                ((HotelMapFragment)this.currentFragment).moveToLocation(location);
                ((HotelMapFragment)this.currentFragment).updateKeywordText(location.getAddress());
                ((HotelMapFragment)this.currentFragment).showLocationMarker(location);
            }

            if (this.funnelFragment == null) {
                this.funnelFragment = FunnelActivity.newInstance(this.searchOption, this);
                this.setFragment(R.id.fragment_content, this.funnelFragment);
            }

            this.searchHotels(this.searchOption);
        } else {
            ToastUtil.makeToast(this, "获取位置失败,请手动选择城市~", ToastUtil.delayMillis).show();
            this.openCityList();
        }

    }

    /**
     * Request code 81 routes the picked city to the matching branch of onActivityResult.
     */
    protected final void openCityList() {
        Intent intent = new Intent(this, CityListActivity.class);
        this.startActivityForResult(intent, 81);
    }

    /**
     * Same strictly positive coordinate test as onCreate: a valid location searches straight away,
     * otherwise locating starts.
     */
    @Override
    protected final void startLoading() {
        if (this.searchOption.loc != null && !(this.searchOption.loc.getLatitude() <= 0.0) && !(this.searchOption.loc.getLongitude() <= 0.0)) {
            this.searchHotels(this.searchOption);
        } else {
            InnmallApp.getInstance().locationClient.addListener(this);
            InnmallApp.getInstance().locationClient.startLocating();
            this.startLocating();
        }

    }

    /**
     * Any running search has its progress dialog dismissed and is cancelled first, so only the
     * newest result reaches SearchHotelsCallback. The task runs on TaskExecutor rather than the
     * calling thread.
     */
    public final void searchHotels(SearchOption searchOption) {
        if (this.searchTask != null) {
            if (this.searchTask.progressDialog != null) {
                this.searchTask.progressDialog.dismiss();
            }

            this.searchTask.cancel();
        }

        this.searchTask = new SearchHotelsTask(this, this, searchOption);
        this.searchTask.addResultListener(new SearchHotelsCallback(this));
        TaskExecutor.getInstance();
        TaskExecutor.execute(this.searchTask);
    }

    /**
     * A null holder does nothing. Otherwise the search becomes nearby-based around the holder's
     * location, inheriting the old city name when the holder has none, and it runs quietly as
     * funnelTask.
     */
    private void onFunnelResult(LocationHolder holder) {
        if (holder != null) {
            this.searchOption.from = "1";
            if (TextUtils.isEmpty(holder.location.getCity()) && this.searchOption.loc != null && !TextUtils.isEmpty(this.searchOption.loc.getCity())) {
                holder.location.setCity(this.searchOption.loc.getCity());
            }

            this.searchOption.loc = holder.location;
            this.searchOption.loc.setType(InnLocation.type_place);
            this.searchOption.showDialog = false;
            if (this.funnelTask != null) {
                if (this.funnelTask.progressDialog != null) {
                    this.funnelTask.progressDialog.dismiss();
                }

                this.funnelTask.cancel();
            }

            this.funnelTask = new SearchHotelsTask(this, this, this.searchOption);
            this.funnelTask.addResultListener(new SearchResultCallback(this));
            TaskExecutor.getInstance();
            TaskExecutor.execute(this.funnelTask);
        }

    }

    /**
     * Ignored unless both coordinates are positive. reset would drop the funnels, so they are held
     * aside and put back; for example, a star filter chosen earlier still applies at the new
     * location, while scene and categoty are cleared. Dates and resultcount are not touched by
     * reset.
     */
    public final void applyLocation(InnLocation location) {
        if (location != null && location.getLatitude() > 0.0 && location.getLongitude() > 0.0) {
            HashMap<Integer, ArrayList<FunnelItem>> funnels = this.searchOption.funnels;
            this.searchOption.reset();
            this.searchOption.loc = location;
            this.searchOption.from = "";
            this.searchOption.showDialog = true;
            if (funnels != null) {
                this.searchOption.funnels = funnels;
            }

            this.searchHotels(this.searchOption);
        }

    }

    @Override
    public final void onCancel() {
        // The loaded hotels are registered with the application before FunnelActivity starts,
        // presumably for it to pick up.
        InnmallApp.getInstance().registerService(this.hotels, FunnelActivity.class);
        FunnelActivity.start(this, this.searchOption);
    }

    @Override
    public final void onResult(Object result) {
        // Results other than a LocationHolder are ignored; a funnel result switches mode to the
        // map.
        if (result != null && result instanceof LocationHolder) {
            this.onFunnelResult((LocationHolder)result);
            this.mode = 1;
        }

    }

    protected final void clearHotelFilter() {
        // Passing null clears the map markers; when the map is not shown, a toast appears instead.
        if (this.currentFragment != null && this.currentFragment instanceof HotelMapFragment) {
            ((HotelMapFragment)this.currentFragment).onSearchResult((ArrayList)null, this.searchOption);
        } else {
            ToastUtil.makeToast(this, "当前位置没有酒店~", ToastUtil.delayMillis).show();
        }

    }

    @Override
    public final void showErrorView(String errMsg, View.OnClickListener clickListener) {
        // Without a connection, the caller's message is replaced by the generic network error
        // text.
        if (CommonUtils.isNetworkConnected(InnmallApp.getInstance())) {
            super.showErrorView(errMsg, clickListener);
        } else {
            super.showErrorView(this.getString(R.string.error_network), clickListener);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
            case 1:
                if (data != null) {
                    // Request 1: new funnels are applied to the loaded hotels with the toast, then
                    // a fresh search runs around the current map center as a place-type location.
                    HashMap<Integer, ArrayList<FunnelItem>> funnels = (HashMap)data.getSerializableExtra("funnels");
                    this.searchOption.funnels = funnels;
                    this.initViews(true);
                    if (this.currentFragment instanceof HotelMapFragment) {
                        LocationHolder holder = new LocationHolder();
                        holder.location = ((HotelMapFragment)this.currentFragment).mapView.getCenterLocation();
                        holder.type = 1;
                        this.onFunnelResult(holder);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // Request 3: a picked place with positive coordinates goes through
                    // applyLocation, which keeps the current funnels.
                    InnLocation location = (InnLocation)data.getSerializableExtra("inLocation");
                    if (location != null && location.getLatitude() > 0.0 && location.getLongitude() > 0.0) {
                        if (!TextUtils.isEmpty(location.getAddress())) {
                            ContentValues values = new ContentValues();
                            values.put("update", Boolean.valueOf(false));
                            values.put("city", location.getAddress());
                            values.put("num", "");
                        }

                        location.setType(InnLocation.type_place);
                        this.applyLocation(location);
                    }
                }
                break;
            case 9:
                // Request 9: the cache is cleared before searching again, so the search cannot
                // reuse old cached results.
                if (this.searchOption != null) {
                    HotelCacheDb.getInstance(this).clearAll();
                    this.searchHotels(this.searchOption);
                }
                break;
            case 81:
                if (data != null) {
                    HotelSearchActivity.SearchOption searchOption = this.searchOption;
                    City city = (City)data.getSerializableExtra("city");
                    InnLocation outLocation = (InnLocation)data.getSerializableExtra("currentCity");
                    // A city with coordinates is preferred and marks the search as city-based;
                    // otherwise the current-city location is used and the search is marked nearby.
                    // parseDouble throws if the stored coordinates are not numeric.
                    if (city != null && !TextUtils.isEmpty(city.latitude) && !TextUtils.isEmpty(city.longitude)) {
                        InnLocation location = new InnLocation();
                        location.setLatitude(Double.parseDouble(city.latitude));
                        location.setLongitude(Double.parseDouble(city.longitude));
                        location.setCity(city.cityName);
                        location.setType(InnLocation.type_city);
                        this.cityText.setText(location.getCity());
                        searchOption.loc = location;
                        searchOption.from = "2";
                        searchOption.showDialog = true;
                        this.searchHotels(searchOption);
                    } else if (outLocation != null) {
                        outLocation.setType(InnLocation.type_city);
                        this.cityText.setText(outLocation.getCity());
                        searchOption.loc = outLocation;
                        searchOption.from = "1";
                        searchOption.showDialog = true;
                        this.searchHotels(searchOption);
                    }

                    ((HotelMapFragment)this.currentFragment).isUserMoving = false;
                    ((HotelMapFragment)this.currentFragment).setLocationAndGeocode(searchOption.loc);
                    if (this.funnelFragment instanceof FunnelActivity) {
                        ((FunnelActivity)this.funnelFragment).loadIfEmpty();
                    }
                }
            }
        }

    }

    /**
     * The city name is handed to the handler as message 49 and also written into the current
     * location, when there is one.
     */
    public final void setCity(String city) {
        Message msg = Message.obtain();
        msg.what = 49;
        msg.obj = city;
        this.handler.sendMessage(msg);
        if (this.searchOption != null && this.searchOption.loc != null) {
            this.searchOption.loc.setCity(city);
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.usercenter_rb:
            UsersCenterActivity.start(this);
            ActivityAnim.enterFromRight(this);
            break;
        case R.id.promotion_rb:
            // The event is logged on every tap, whether or not the campaign page then opens.
            EventLogger.logEvent("activitybutton", EventLogger.buildParams("activitysource", "tab"));
            User user = PrefsUtil.loadUser();
            boolean isBind = user.isPhoneBind();
            // Users without a bound phone are reminded at most twice before the campaign page opens
            if (!isBind && this.promoClickCount < 2) {
                CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.setContentText("未绑定手机号，不可领取活动积分");
                dialog.setPositiveButton("不领取", new ShowWebViewClickListener(this));
                dialog.setNegativeButton("去领取积分", new UserNumberClickListener(this, user));
                dialog.show();
                // With an unbound phone, the first two taps show the reminder and the third opens
                // the campaign page directly.
                ++this.promoClickCount;
            } else {
                WebViewActivity.start(this, CampaignUrls.myCampaignPath);
                PullTaskManager.getInstance().takePullModel("activity");
            }
            break;
        case R.id.ly_tool_city:
            // Enabled only after hideProgress, so taps during the first load do nothing.
            if (this.cityToolLayout.isEnabled()) {
                this.openCityList();
            }
        }

    }

    public final String getHotelSort() {
        return this.hotelSort;
    }

    public final void setHotelSort(String hotelSort) {
        this.hotelSort = hotelSort;
    }

    /**
     * -1 marks an opening that did not come from a list position.
     */
    public final void openHotelDetail(Hotel hotel) {
        this.openHotelDetailAt(hotel, -1);
    }

    public final void openHotelDetailAt(Hotel hotel, int position) {
        this.hotelPosition = position;
        // The detail screen receives the stay dates, the current theme and the city name, or an
        // empty string when there is no location.
        HotelDetailWrapActivity.start(this, hotel, this.searchOption.in, this.searchOption.out, this.theme2, this.searchOption.loc != null ? this.searchOption.loc.getCity() : "");
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
    }

    /**
     * Builds the same extra that readSearchOption reads, without starting anything.
     */
    public static Intent buildIntent(Context context, HotelSearchActivity.SearchOption option) {
        Intent i = new Intent(context, HotelSearchActivity.class);
        i.putExtra("mSearchOption", option);
        return i;
    }

    public static void start(Context context, HotelSearchActivity.SearchOption option) {
        Intent i = new Intent(context, HotelSearchActivity.class);
        i.putExtra("mSearchOption", option);
        context.startActivity(i);
    }

    public static void startWithLocation(Context context, HotelSearchActivity.SearchOption option, InnLocation location) {
        Intent i = new Intent(context, HotelSearchActivity.class);
        // The location is written into the option as well, so readSearchOption sees it even
        // without the second extra.
        option.loc = location;
        i.putExtra("mSearchOption", option);
        i.putExtra("innLocation", location);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed each time the screen returns to the foreground.
        this.updateUserCenterBadge();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pending toast is cancelled so it does not show over the next screen.
        ToastUtil.cancelToast();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses at 0 ms and 1500 ms exit; a second press at 2500 ms only restarts the window.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back must be pressed twice within two seconds to leave
                if (System.currentTimeMillis() - this.lastBackTime < 2000L) {
                    this.finish();
                } else {
                    this.lastBackTime = System.currentTimeMillis();
                    ToastUtil.makeToast(this, "再按一次退出程序", ToastUtil.lengthShort).show();
                }

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only while a fragment and a result both exist. The first call starts a page, a change
     * of page ends the old one before starting the new one, and a repeat call for the same page
     * logs nothing; for example, map, map, list gives start map, then end map and start list.
     */
    protected final void logPageView() {
        if (this.currentFragment != null && this.hotels != null) {
            String currentPage = null;
            if (this.currentFragment instanceof HotelMapFragment) {
                currentPage = "map";
            } else if (this.currentFragment instanceof HotelListFragment) {
                currentPage = "list";
            }

            if (!TextUtils.isEmpty(currentPage)) {
                if (TextUtils.isEmpty(this.lastLogPage)) {
                    EventLogger.onPageStart(currentPage);
                } else if (!TextUtils.equals(currentPage, this.lastLogPage)) {
                    EventLogger.onPageEnd(this.lastLogPage);
                    EventLogger.onPageStart(currentPage);
                }

                this.lastLogPage = currentPage;
            }
        }

    }

    @Override
    public final void applyTheme(int newTheme) {
        switch(newTheme) {
        case 1:
            if (this.currentFragment != null) {
                HotelMapFragment fragment = (HotelMapFragment)this.currentFragment;
                // The tag records where the location button sits; flipping it from "bottom" to
                // "top" means the margin is changed only once for repeated theme-1 calls.
                Object innerTag = fragment.locationImg.getTag(R.id.hotel_funnel_notice);
                if (innerTag != null && TextUtils.equals((String)innerTag, "bottom")) {
                    Log.e("add notice ", "================= top");
                    Resources res = fragment.getActivity().getResources();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fragment.locationImg.getLayoutParams();
                    params.bottomMargin = res.getDimensionPixelSize(R.dimen.inn_hotel_map_location_bottom_height_notice);
                    fragment.locationImg.setLayoutParams(params);
                    fragment.locationImg.setTag(R.id.hotel_funnel_notice, "top");
                }
            }
            break;
        case 2:
            if (this.currentFragment != null) {
                ((HotelMapFragment)this.currentFragment).setLocationBottomMargin();
            }
        }

    }

    @Override
    public final void loadItems(Object result, int item) {
        // The result must be the funnel map; item is stored as the category, and only item 2 shows
        // the high star level toggle on the map.
        HashMap<Integer, ArrayList<FunnelItem>> funnels = (HashMap)result;
        this.searchOption.funnels = funnels;
        this.searchOption.categoty = item;
        // A missing location, or one with a negative coordinate, falls back to the last known fix
        // as a place-type location.
        if (this.searchOption.loc == null || this.searchOption.loc.getLatitude() < 0.0 || this.searchOption.loc.getLongitude() < 0.0) {
            InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
            if (location != null) {
                this.searchOption.loc = location;
                this.searchOption.loc.setType(InnLocation.type_place);
            }
        }

        if (this.currentFragment != null) {
            ((HotelMapFragment)this.currentFragment).isUserMoving = false;
            if (item == 2) {
                ((HotelMapFragment)this.currentFragment).setHighStarLevelVisible(true);
            } else {
                ((HotelMapFragment)this.currentFragment).setHighStarLevelVisible(false);
            }

            Log.i("Funnel ", "setHaveZoomed = false");
        }

        // Already loaded hotels are refiltered locally with the no-result toast; otherwise a
        // network search runs.
        if (this.hotels != null) {
            this.initViews(true);
        } else {
            this.searchHotels(this.searchOption);
        }

    }

    @Override
    public final void showAddress(String address) {
        // Selects the panel category whose items contain the given address value, and only while
        // the funnel panel is shown.
        if (!TextUtils.isEmpty(address) && this.funnelFragment instanceof FunnelActivity) {
            FunnelActivity activity = (FunnelActivity)this.funnelFragment;
            int position = -1;
            int position1;
            // Finds the index of the condition group that contains the given value
            if (activity.form != null && activity.form.getContitions() != null && activity.form.getContitions().size() > 0) {
                ArrayList<FunnelForm.Condition> groups = new ArrayList(activity.form.getContitions().size());
                groups.clear();
                // Groups are taken from entry 3 of the form's conditions. Each group's items are
                // scanned; an exhausted iterator moves to the next group, and a match stops both
                // loops with that group's index. When nothing matches, position stays -1. For
                // example, a match in the third group gives 2, which also shows the high star
                // level toggle.
                groups.addAll((Collection)activity.form.getContitions().get(3));
                groupLoop:
                for(int i = 0; i < groups.size(); ++i) {
                    FunnelForm.Condition condition = groups.get(i);
                    ArrayList<FunnelItem> conditions = condition.getCondition();
                    if (conditions != null && conditions.size() > 0) {
                        Iterator iterator = conditions.iterator();

                        while(true) {
                            if (!iterator.hasNext()) {
                                continue groupLoop;
                            }

                            FunnelItem item = (FunnelItem)iterator.next();
                            if (TextUtils.equals(address, item.getValue())) {
                                break;
                            }
                        }

                        position1 = i;
                        position = position1;
                        break;
                    }
                }

                position1 = position;
            } else {
                position1 = position;
            }

            if (this.currentFragment != null) {
                if (position1 == 2) {
                    ((HotelMapFragment)this.currentFragment).setHighStarLevelVisible(true);
                } else {
                    ((HotelMapFragment)this.currentFragment).setHighStarLevelVisible(false);
                }
            }

            ((FunnelActivity)this.funnelFragment).selectCategory(position1);
        }

    }

    @Override
    public final void hideProgress() {
        // Unlocks the city selector once loading is done, matching the isEnabled check in onClick.
        this.cityToolLayout.setEnabled(true);
    }

    @Override
    public final void refreshMarkers() {
        // Creates the funnel panel when none exists yet; a panel already in place reloads only if
        // it is empty.
        if (this.funnelFragment == null) {
            this.funnelFragment = FunnelActivity.newInstance(this.searchOption, this);
            this.setFragment(R.id.fragment_content, this.funnelFragment);
        } else if (this.funnelFragment instanceof FunnelActivity) {
            ((FunnelActivity)this.funnelFragment).loadIfEmpty();
        }

    }

    /**
     * If a guide dialog is on screen, the coin dialog is deferred to that dialog's dismiss
     * listener instead of stacking on top of it.
     */
    public void onEventMainThread(IntBox value) {
        if (this.wxDialog != null && this.wxDialog.isShowing()) {
            this.wxDialog.setOnDismissListener(new SixForFiveDismissListener(this, value));
        } else if (this.darkWxDialog != null && this.darkWxDialog.isShowing()) {
            this.darkWxDialog.setOnDismissListener(new SixForFiveDismissRetryListener(this, value));
        } else {
            this.showCoinDialog(value);
        }

    }

    /**
     * FiveCoinDialog is shown only when the activity is enabled, the value is positive and the
     * info has a dialog with a message; otherwise FirstDialog is shown at most once per day using
     * the stored date. The wx-money branch also swaps the promotion icon.
     */
    void showCoinDialog(IntBox value) {
        SixForFiveManager.getInstance();
        if (SixForFiveManager.getInstance().isWxMoneyEnabled()) {
            this.promotionButton.setImageResource(R.drawable.titlebar_wxmoney);
            String curTime = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
            String time = PrefsUtil.getSetting(InnmallApp.getInstance(), "WX_DIALOG_SHOWED_TIME", "");
            if (SixForFiveManager.getInstance().isActivityEnabled() && value.value > 0 && SixForFiveManager.getInstance().getInfo().dialog != null && !TextUtils.isEmpty(SixForFiveManager.getInstance().getInfo().dialog.msg)) {
                FiveCoinDialog.start(this, SixForFiveManager.getInstance().getInfo().dialog);
            } else if (TextUtils.isEmpty(time) || !TextUtils.equals(curTime, time)) {
                PrefsUtil.putSetting(InnmallApp.getInstance(), "WX_DIALOG_SHOWED_TIME", curTime);
                FirstDialog.show(this);
            }
        } else {
            boolean flag;
            // In the labeled block, flag is set only on the paths that have just stored today's
            // date; every other path, including after FiveCoinDialog, reaches the return and skips
            // FirstDialog.
            showFirst: {
                if (SixForFiveManager.getInstance().isActivityEnabled()) {
                    String curTime = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
                    String time = PrefsUtil.getSetting(InnmallApp.getInstance(), "WX_DIALOG_SHOWED_TIME", "");
                    if (value.value <= 0 || SixForFiveManager.getInstance().getInfo().dialog == null || TextUtils.isEmpty(SixForFiveManager.getInstance().getInfo().dialog.msg)) {
                        if (TextUtils.isEmpty(time) || !TextUtils.equals(curTime, time)) {
                            PrefsUtil.putSetting(InnmallApp.getInstance(), "WX_DIALOG_SHOWED_TIME", curTime);
                            flag = true;
                            break showFirst;
                        }
                    } else {
                        FiveCoinDialog.start(this, SixForFiveManager.getInstance().getInfo().dialog);
                    }
                } else {
                    String curTime = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
                    String time = PrefsUtil.getSetting(InnmallApp.getInstance(), "WX_DIALOG_SHOWED_TIME", "");
                    if (TextUtils.isEmpty(time) || !TextUtils.equals(curTime, time)) {
                        PrefsUtil.putSetting(InnmallApp.getInstance(), "WX_DIALOG_SHOWED_TIME", curTime);
                        flag = true;
                        break showFirst;
                    }
                }

                return;
            }

            if (flag) {
                FirstDialog.show(this);
            }
        }

    }

    /**
     * Carries one search between screens and across restarts; it goes through Intent extras and
     * the saved Bundle as a Serializable.
     */
    public static class SearchOption implements InnModel {
        public static final String FROM_NEARBY = "1";
        public static final String FROM_CITY = "2";
        /**
         * Check-in and check-out as yyyy-MM-dd strings, which onCreate compares as text.
         */
        public String in;
        public String out;
        public InnLocation loc;
        /**
         * "1" for a nearby search, "2" for a city search, and empty after reset or applyLocation.
         */
        public String from;
        /**
         * onCreate replaces this with "300" for the location prefetch.
         */
        public String resultcount = "25";
        /**
         * Funnel selections keyed by group; null means no filtering in initViews.
         */
        public HashMap<Integer, ArrayList<FunnelItem>> funnels;
        public boolean showDialog = true;
        public boolean showFavorite = false;
        /**
         * Index of the funnel category last chosen through loadItems.
         */
        public int categoty;
        public String scene;

        /**
         * Object.clone copies the fields one by one, so loc and funnels stay shared with the copy.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Leaves in, out, resultcount and showFavorite untouched, so a reset search keeps its
         * dates and result count.
         */
        public void reset() {
            this.loc = null;
            this.from = "";
            this.funnels = null;
            this.showDialog = true;
            this.scene = "";
            this.categoty = 0;
        }
    }
}
