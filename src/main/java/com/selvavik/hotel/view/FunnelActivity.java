/*
 * Shows hotel filter categories as a row of checkable entries above a grid of the chosen
 * category's items, and reports the resulting filter to the listener. FunnelFormTask loads the
 * form, and onFunnelLoaded builds the row and one flag array per category in categoryFlags.
 * applyConditions then restores the saved choice and calls listener.loadItems. Clicks in
 * selectCategory and onItemClick change the same flags, selectedPosition and selectedSet, which
 * onStop saves through FunnelDao and onCreate reads back. categoryChecked is created only in
 * onFunnelLoaded, so category clicks rely on a form having loaded.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvavik.hotel.theme.GroupThemeBinding;
import com.selvavik.hotel.theme.ThemeBinder;
import com.selvavik.hotel.theme.ThemeBuilder;
import com.selvavik.hotel.data.FunnelDao;
import com.selvavik.hotel.data2.IntHolder;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.FunnelForm.Condition;
import com.selvavik.hotel.model.FunnelForm.FunnelItem;
import com.selvavik.hotel.task.LocationTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.CheckableRemoteImageView;
import com.selvavik.hotel.widget.CheckableTextView;
import com.selvavik.hotel.widget.InnDragIgnoreView;
import com.selvavik.hotel.widget.MainNoticeView;
import com.selvavik.hotel.widget.ValidityChecker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class FunnelActivity extends InnFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        ValidityChecker {

    @Override
    protected final String getPageName() {
        return "filter";
    }

    /**
     * The option and listener are written straight into fields rather than fragment arguments.
     * onCreate falls back to a default search option when the option is null.
     */
    public static FunnelActivity newInstance(HotelSearchActivity.SearchOption option, FunnelPanelCallback listener) {
        FunnelActivity fragment = new FunnelActivity();
        fragment.searchOption = option;
        fragment.listener = listener;
        return fragment;
    }

    HotelSearchActivity.SearchOption searchOption;

    FunnelForm form;

    FunnelPanelCallback listener;

    protected FunnelFormTask loadTask;

    @InjectView(id = R.id.content_view)
    InnDragIgnoreView contentView;

    @InjectView(id = R.id.notice_view)
    MainNoticeView noticeView;

    @InjectView(id = R.id.funnel_title_content)
    RelativeLayout titleContent;

    @InjectView(id = R.id.funnel_title_radiogroup)
    LinearLayout titleRadioGroup;

    @InjectView(id = R.id.layout_list)
    View listLayout;

    @InjectView(id = R.id.funnel_list)
    GridView funnelList;

    ThemeBinder funnelBinder;

    GroupThemeBinding titleHolder;

    int selectedType;
    /**
     * Maps a category's index in the row to one checked flag per grid item. Element 0 acts as the
     * "all" entry, which is set whenever nothing else is chosen.
     */
    HashMap<Integer, boolean[]> categoryFlags = new HashMap<Integer, boolean[]>();

    /**
     * Index of the active category in the row; it is also saved and restored across instances.
     */
    int selectedPosition;
    /**
     * One entry per category; it is allocated in onFunnelLoaded with the category count.
     */
    boolean[] categoryChecked;
    /**
     * Checked grid positions of the active category, kept as decimal strings so FunnelDao can save
     * them; "0" is never stored.
     */
    HashSet<String> selectedSet;
    private LayoutInflater inflater;

    /**
     * Read by selectCategory and isValid to choose between animating the title panel and applying
     * the filter directly.
     */
    boolean expanded;

    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;

    private View.OnClickListener categoryClickListener = new FunnelCategoryClickListener(this);

    /**
     * Clears every flag, then sets only index to value, so a value of false leaves all flags
     * cleared. For example, [t,f,t] with index 1 and true becomes [f,t,f]. A null array or an
     * index past the end changes nothing.
     */
    static void selectOnly(boolean[] flags, int index, boolean value) {
        if (flags != null && index < flags.length) {
            Arrays.fill(flags, false);
            flags[index] = value;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match what saveFunnelSelect stores. The saved set is taken only when a position
        // was saved; otherwise the set starts empty.
        HashMap<String, Object> selectedMap = FunnelDao.getInstance(InnmallApp.getInstance()).getFunnelSelect();
        if (selectedMap != null) {
            Object find = selectedMap.get("postion");
            Object select = selectedMap.get("selset");
            selectedPosition = find != null ? (Integer) find : 0;
            selectedSet = find != null ? (HashSet<String>) select : new HashSet<String>();
        } else {
            selectedPosition = 0;
            selectedSet = new HashSet<String>();
        }

        // The default search runs from today to the next day at the last known location.
        if (searchOption == null) {
            searchOption = new HotelSearchActivity.SearchOption();
            searchOption.in = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
            searchOption.out = DateTimeUtil.getNextDay(searchOption.in);
            searchOption.loc = InnmallApp.getInstance().locationClient.getLastLocation();
        }
        searchOption.categoty = selectedPosition;

        setContentLayout(R.layout.funel_activity);
        inflater = LayoutInflater.from(getActivity());
        Resources r = getActivity().getResources();
        // The panel is as tall as notice, footer and grid together. The negative bottom margin
        // pushes the grid part out of view. For example, with notice 40, footer 10 and grid 200,
        // the height is 250, dragHeight is 200 and bottomMargin is -200.
        int totalHeight = r.getDimensionPixelSize(R.dimen.inn_hotel_order_notice_height);
        totalHeight += r.getDimensionPixelSize(R.dimen.inn_hotel_category_footer_height);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleContent.getLayoutParams();
        lp.height = totalHeight + r.getDimensionPixelSize(R.dimen.inn_hotel_category_grid_height);
        int dragHeight = lp.height - totalHeight;
        lp.bottomMargin = -dragHeight;
        titleContent.setLayoutParams(lp);

        // Both animations move the panel by the grid height over 500 ms: up to show and down to
        // hide. Their listeners receive this fragment, and the hide listener also gets the
        // distance.
        showAnimation = new TranslateAnimation(0F, 0F, 0F, -dragHeight);
        showAnimation.setDuration(500);
        showAnimation.setAnimationListener(new FunnelSlideInListener(this));

        hideAnimation = new TranslateAnimation(0F, 0F, 0F, dragHeight);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new FunnelSlideOutListener(this, dragHeight));

        funnelList.setOnItemClickListener(this);

        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
        }
        contentView.addIgnoreView(noticeView);
        contentView.addIgnoreView(titleRadioGroup);
        contentView.setDragListener(this);
        // funnelBinder keeps these bindings so onEventMainThread can apply a new theme later.
        ThemeBuilder themeBuilder = new ThemeBuilder(this);
        titleHolder = new GroupThemeBinding(titleRadioGroup);
        funnelBinder = themeBuilder.setDividerColor(R.id.funnel_mid, R.attr.inn_activity_funnel_category_gap_text_color)
            .setBackground(R.id.funnel_bottom, R.attr.inn_activity_funnel_brand_bottom_bg_color)
            .add(titleHolder)
            .build();

        // The load starts before event registration; theme events arriving before registration are
        // not seen.
        loadFunnelData();
        EventBus.getDefault().register(this);
    }

    /**
     * Walks every child of the category row and skips any child without a condition tag. The child
     * at index becomes checked and all others are unchecked. An index of -1, or a missing
     * listener, does nothing.
     */
    protected final void selectCategory(int index) {
        if (index == -1 || listener == null)
            return;
        for (int i = 0; i < titleRadioGroup.getChildCount(); i++) {
            View child = titleRadioGroup.getChildAt(i);
            Object tag = child.getTag(R.id.hotel_funnel_condition);
            if (tag != null) {
                Condition condition = (Condition) tag;
                ArrayList<FunnelItem> conditionList = condition.getCondition();
                CheckableRemoteImageView radio = (CheckableRemoteImageView) child.findViewById(R.id.funnel_title_radio_img);
                CheckableTextView text = (CheckableTextView) child.findViewById(R.id.funnel_title_radio_txt);
                // Filter work happens only when the chosen entry was not already checked. The
                // filter holds the category's items with a non-empty key, stored under the
                // category type.
                if (index == i) {
                    if (!radio.isChecked()) {
                        if (condition != null) {
                            EventLogger.logEvent("map_funnel",
                                EventLogger.buildParams("标题", condition.getTitle()));
                        }
                        HashMap<Integer, ArrayList<FunnelItem>> items = new HashMap<Integer, ArrayList<FunnelItem>>();
                        ArrayList<FunnelItem> conditions = new ArrayList<FunnelItem>();
                        if (conditionList != null) {
                            for (FunnelItem item : conditionList) {
                                if (!TextUtils.isEmpty(item.getKey())) {
                                    conditions.add(item);
                                }
                            }
                            items.put(condition.getType(), conditions);
                        }
                        // When collapsed, a category checked before starts the show animation.
                        // Otherwise, and whenever expanded, the filter goes straight into the
                        // search option. This requires the listener to be a HotelSearchActivity,
                        // or the cast throws.
                        if (!expanded) {
                            if (categoryChecked[i]) {
                                titleContent.startAnimation(showAnimation);
                            } else {
                                HotelSearchActivity activity = (HotelSearchActivity) listener;
                                if (activity.searchOption != null) {
                                    activity.searchOption.funnels = items;
                                }
                            }
                        } else {
                            HotelSearchActivity activity = (HotelSearchActivity) listener;
                            if (activity.searchOption != null) {
                                activity.searchOption.funnels = items;
                            }
                        }
                    }
                    radio.setChecked(true);
                    text.setText(condition.getTitle());
                    text.setChecked(true);
                    // Switching to another category drops the saved grid choices, because those
                    // positions belonged to the old grid.
                    if (selectedPosition != i) {
                        selectedPosition = i;
                        selectedSet.clear();
                    }
                    categoryChecked[i] = true;
                    selectedType = condition.getType();
                    // The grid is rebound with that category's stored flags, and listLayout's tag
                    // records which category the grid shows.
                    if (categoryFlags.containsKey(i)) {
                        boolean[] flags = categoryFlags.get(i);
                        FunnelItemAdapter adapter = new FunnelItemAdapter(this, condition.getCondition(), flags,
                            condition.getType());
                        listLayout.setTag(R.id.hotel_funnel_index, i);
                        funnelList.setAdapter(adapter);
                    }
                } else {
                    // Each other category is reset to its "all" item, so returning to it starts
                    // unfiltered.
                    categoryChecked[i] = false;
                    if (categoryFlags.containsKey(i)) {
                        boolean[] flags = categoryFlags.get(i);
                        selectOnly(flags, 0, true);
                    }
                    radio.setChecked(false);
                    text.setText(condition.getTitle());
                    text.setChecked(false);
                }
            }
        }
    }

    /**
     * Copies the saved positions in selectedSet into the active category's flags. For example,
     * {"2","5"} on eight flags clears flag 0 and sets flags 2 and 5. A saved "0" resets to "all"
     * and stops, and positions past the end are skipped. A string that is not a number makes
     * Integer.valueOf throw.
     */
    private void applyConditions(ArrayList<Condition> conditions) {
        boolean[] flags = null;
        if (categoryFlags != null && categoryFlags.containsKey(selectedPosition)) {
            flags = categoryFlags.get(selectedPosition);
            if (selectedSet != null) {
                String[] selects = selectedSet.toArray(new String[0]);
                for (int i = 0; i < selects.length; i++) {
                    int selected = Integer.valueOf(selects[i]);
                    if (selected == 0) {
                        selectOnly(flags, 0, true);
                        break;
                    } else if (selected < flags.length) {
                        flags[0] = false;
                        flags[selected] = true;
                    }
                }
            }
        }

        // The saved position may exceed the number of categories in a newer form; then no
        // condition is used and nothing is applied.
        Condition condition = null;
        if (selectedPosition < conditions.size()) {
            condition = conditions.get(selectedPosition);
        }

        // The filter is built in one of three ways. If flag 0 is set, it takes every item with a
        // non-empty key. If the last flag is set, it takes the items from index 11 to the end;
        // with 15 items, that is items 11 to 14. Otherwise it takes each checked item with a
        // non-empty key. Flag arrays are as long as the item list, so indices line up.
        if (flags != null && condition != null) {
            FunnelItemAdapter adapter = new FunnelItemAdapter(this, condition.getCondition(), flags, condition.getType());
            listLayout.setTag(R.id.hotel_funnel_index, selectedPosition);
            funnelList.setAdapter(adapter);
            if (condition != null) {
                ArrayList<FunnelItem> conditionList = condition.getCondition();
                HashMap<Integer, ArrayList<FunnelItem>> items = new HashMap<Integer, ArrayList<FunnelItem>>();
                ArrayList<FunnelItem> filterList = new ArrayList<FunnelItem>();
                if (conditionList != null) {
                    if (flags[0]) {
                        selectOnly(flags, 0, true);
                        for (FunnelItem item : conditionList) {
                            if (!TextUtils.isEmpty(item.getKey())) {
                                filterList.add(item);
                            }
                        }
                        items.put(condition.getType(), filterList);
                    } else {
                        if (flags[flags.length - 1]) {
                            flags[0] = false;
                            int count = conditionList.size();
                            if (11 < count) {
                                filterList.addAll(conditionList.subList(11, count));
                            }
                            items.put(condition.getType(), filterList);
                        } else {
                            flags[0] = false;
                            for (int i = 0; i < conditionList.size(); i++) {
                                FunnelItem item = conditionList.get(i);
                                if (flags[i]) {
                                    if (!TextUtils.isEmpty(item.getKey())) {
                                        filterList.add(item);
                                    }
                                }
                            }
                            items.put(condition.getType(), filterList);
                        }
                    }
                    // The listener gets a map from category type to chosen items, plus the active
                    // category index.
                    listener.loadItems(items, selectedPosition);
                }
            }
        }
    }

    /**
     * Reloads only when the grid has no adapter or an empty one, for example after a failed first
     * load.
     */
    protected final void loadIfEmpty() {
        if (funnelList != null && (funnelList.getAdapter() == null || funnelList.getAdapter().getCount() == 0)) {
            Log.e("LastFragment", "Load FunnelDate。。。。。");
            loadFunnelData();
        }
    }

    /**
     * Any earlier task is cancelled before a new one starts, so loadTask always refers to the
     * latest request.
     */
    private void loadFunnelData() {
        if (loadTask != null) {
            loadTask.cancel();
        }
        loadTask = new FunnelFormTask(this, getActivity());
        TaskExecutor.getInstance().execute(loadTask);
    }

    /**
     * Runs a location task without a progress dialog; FunnelNoticeCallback receives its result.
     */
    void loadFunnelForLocation(InnLocation loc) {
        LocationTask task = new LocationTask(getActivity(), loc);
        task.setShowDialog(false);
        task.addResultListener(new FunnelNoticeCallback(this));
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * A form is used only when its stat equals 1. Any other result, or none at all, is passed with
     * the error to ExceptionHandler. The category list is the element at index 3 of the form's
     * conditions, and its first entry sets the initial selectedType.
     */
    protected final void onFunnelLoaded(FunnelForm loadedForm, Exception error) {
        if (loadedForm != null && loadedForm.getStat() == 1) {
            form = loadedForm;
            if (form != null && form.getContitions() != null && form.getContitions().size() > 0) {
                ArrayList<Condition> list = new ArrayList<Condition>(form.getContitions().size());
                list.clear();
                list.addAll(form.getContitions().get(3));
                selectedType = list.get(0).getType();
                categoryChecked = new boolean[list.size()];
                Arrays.fill(categoryChecked, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Old entries are removed first, so a repeated load rebuilds the row instead of
                // adding to it.
                if (list.size() > 0 && titleRadioGroup.getChildCount() > 0) {
                    titleRadioGroup.removeAllViews();
                }
                for (int i = 0; i < list.size(); i++) {
                    LinearLayout child = (LinearLayout) inflater.inflate(R.layout.hotel_search_category_item, null);
                    titleHolder.refresh();
                    titleHolder.invalidate();
                    Condition condition = list.get(i);
                    CheckableRemoteImageView radio = (CheckableRemoteImageView) child.findViewById(R.id.funnel_title_radio_img);
                    CheckableTextView text = (CheckableTextView) child.findViewById(R.id.funnel_title_radio_txt);
                    text.setText(condition.getTitle());
                    // Only the restored selectedPosition starts checked; categoryChecked mirrors
                    // that.
                    if (selectedPosition == i) {
                        radio.setChecked(true);
                        text.setChecked(true);
                        categoryChecked[selectedPosition] = true;
                    } else {
                        radio.setChecked(false);
                        text.setChecked(false);
                    }
                    child.setOnClickListener(categoryClickListener);
                    child.setTag(R.id.hotel_funnel_condition, condition);
                    titleRadioGroup.addView(child, params);
                    ArrayList<FunnelItem> conditions = condition.getCondition();
                    // A first item with an empty key is treated as "all" and starts selected.
                    // Otherwise the category starts with nothing selected.
                    if (conditions != null) {
                        boolean[] flags = new boolean[conditions.size()];
                        if (TextUtils.isEmpty(conditions.get(0).getKey())) {
                            selectOnly(flags, 0, true);
                        } else {
                            Arrays.fill(flags, false);
                        }
                        categoryFlags.put(i, flags);
                    }
                }
                // This runs after the loop because applyConditions reads categoryFlags for the
                // restored category.
                applyConditions(list);
                titleContent.setVisibility(View.VISIBLE);
            }
        } else {
            ExceptionHandler.handleException(getActivity(), error, true);
        }
    }

    /**
     * Starts collapsing the panel when it is expanded, and never blocks: the result is always
     * true.
     */
    @Override
    public final boolean isValid() {
        if (expanded) {
            titleContent.startAnimation(hideAnimation);
        }
        return true;
    }

    /**
     * A theme value of 0 is ignored; any other value is applied to every binding in funnelBinder.
     */
    public void onEventMainThread(IntHolder theme) {
        if (funnelBinder != null) {
            if (theme.value != 0) {
                funnelBinder.applyTheme(theme.value);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * For multi-choice items, clicking position 0 selects only "all". Clicking another position
     * toggles it, and clearing the last choice turns "all" back on. For example, [f,t,f] with a
     * click on 1 becomes [f,f,f] and then [t,f,f]. For single-choice items, clicking a checked
     * item clears every flag, and clicking an unchecked item selects only it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        try {
            FunnelItemAdapter adapter = (FunnelItemAdapter) parent.getAdapter();
            FunnelItem item = (FunnelItem) adapter.getItem(position);
            boolean[] flags = adapter.checked;
            ArrayList<FunnelItem> conditionList = adapter.items;
            if (item.allowMutiChoise()) {
                if (position != 0) {
                    flags[0] = false;
                    if (flags[position]) {
                        flags[position] = false;
                    } else {
                        flags[position] = true;
                    }
                    // check the first item again when no other item is checked
                    boolean selectAll = true;
                    for (int i = 1; i < flags.length; i++) {
                        boolean find = flags[i];
                        if (flags.length > 1 && find) {
                            selectAll = false;
                            break;
                        } else {
                            selectAll = true;
                        }
                    }
                    if (selectAll) {
                        flags[0] = true;
                    }
                } else {
                    selectOnly(flags, position, true);
                }
            } else {
                if (position != 0) {
                    flags[0] = false;
                    if (flags[position]) {
                        selectOnly(flags, position, false);
                    } else {
                        selectOnly(flags, position, true);
                    }
                } else {
                    selectOnly(flags, position, true);
                }
            }

            // A click on position 0 sends all items when set, minus that item if its key is empty.
            // Any other click sends the checked items with keys. If the grid's last cell is
            // checked, the items from index 11 onward are added too. If flag 0 is set, the whole
            // item list is sent instead.
            HashMap<Integer, ArrayList<FunnelItem>> map = new HashMap<Integer, ArrayList<FunnelItem>>();
            ArrayList<FunnelItem> list = new ArrayList<FunnelItem>();
            if (conditionList != null) {
                if (position == 0) {
                    if (flags[position]) {
                        list.addAll(conditionList);
                    }
                    if (TextUtils.isEmpty(item.getKey())) {
                        list.remove(item);
                    }
                } else {
                    int last = parent.getAdapter().getCount() - 1;
                    for (int i = 0; i < conditionList.size(); i++) {
                        FunnelItem conditionItem = conditionList.get(i);
                        if (flags[i]) {
                            if (!TextUtils.isEmpty(conditionItem.getKey())) {
                                list.add(conditionItem);
                                if (i == last) {
                                    int more = conditionList.size();
                                    if (11 < more) {
                                        list.addAll(conditionList.subList(11, more));
                                    }
                                }
                            }
                        }
                    }
                }
                if (flags[0])
                    map.put(item.getType(), conditionList);
                else
                    map.put(item.getType(), list);
                listener.loadItems(map, selectedPosition);

                // Only the grid of the selected type is redrawn, so the changed flags show.
                if (item != null && selectedType == item.getType()) {
                    ((BaseAdapter) funnelList.getAdapter()).notifyDataSetChanged();
                }

                // selectedSet follows the flags only while the grid shows the selected category.
                // Position 0 clears the set; other positions add or remove their index.
                Object findTag = listLayout.getTag(R.id.hotel_funnel_index);
                if (findTag != null && (Integer) findTag == selectedPosition) {
                    if (position < flags.length) {
                        if (flags[position]) {
                            if (position == 0) {
                                selectedSet.clear();
                            } else {
                                selectedSet.add(String.valueOf(position));
                            }
                        } else {
                            if (selectedSet.contains(String.valueOf(position))) {
                                selectedSet.remove(String.valueOf(position));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the update is logged under "filter" and not rethrown.
            LogUtil.logError("filter", e.toString());
        }
    }

    /**
     * With a known location, the location data loads at once. Otherwise a listener is registered
     * and locating starts, and FunnelLocationListener receives the result.
     */
    @Override
    public void onResume() {
        super.onResume();
        InnLocation last = InnmallApp.getInstance().locationClient.getLastLocation();
        if (last == null) {
            InnmallApp.getInstance().locationClient.addListener(new FunnelLocationListener(this));
            InnmallApp.getInstance().locationClient.startLocating();
        } else {
            loadFunnelForLocation(last);
        }
    }

    /**
     * Saves the category shown in the grid together with selectedSet. Nothing is saved if the grid
     * was never bound, because the tag is then null.
     */
    @Override
    public void onStop() {
        super.onStop();
        Object find = listLayout.getTag(R.id.hotel_funnel_index);
        if (find != null) {
            selectedPosition = (Integer) find;
            FunnelDao.getInstance(InnmallApp.getInstance()).saveFunnelSelect(selectedPosition, selectedSet);
        }
    }

    @Override
    protected final void goBack() {
        super.goBack();
        // The screen exits by sliding from top to bottom while the screen below stays still.
        ActivityAnim.overrideTransition(getActivity(), R.anim.activity_nochange, R.anim.activity_top2bottom);
    }

    /** The old map and list screens open the filter screen with the city's form. */
    public static void start(Activity activity, com.selvavik.hotel.model.FunnelFilter form,
            com.selvavik.hotel.handler.HotelHandler.SearchOption option, int requestCode) {
        // The form goes under "filter" and the option under "searchOption". The result comes back
        // to the caller under requestCode, and the screen slides in from the bottom.
        activity.startActivityForResult(new Intent(activity, HotelFunnelActivity.class)
            .putExtra("filter", form).putExtra("searchOption", option), requestCode);
        ActivityAnim.overrideTransition(activity, R.anim.activity_bottom2top, R.anim.activity_nochange);
    }

    /**
     * Uses the "mSearchOption" key and a fixed request code of 1, with the same slide-in from the
     * bottom.
     */
    public static void start(Activity activity, HotelSearchActivity.SearchOption option) {
        Intent intent = new Intent(activity, HotelFunnelActivity.class);
        intent.putExtra("mSearchOption", option);
        activity.startActivityForResult(intent, 1);
        ActivityAnim.overrideTransition(activity, R.anim.activity_bottom2top, R.anim.activity_nochange);

    }
}
