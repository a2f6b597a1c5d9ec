/*
 * Lets the user pick a check-in and check-out range on a DayPickerView, then either returns the
 * two yyyy-MM-dd dates to the caller or opens a hotel search with them. Callers start it through
 * the two startForResult helpers or with searchOption and city extras, and handleIntent reads
 * these into checkInDate, checkOutDate, from, searchOption and city. initData seeds the picker
 * from those fields and scrolls to the check-in month, so it has to run after handleIntent. The
 * picker reports taps to onDateRangeSelected. Once both ends exist, it hands the dates to
 * applyResult, where from chooses between setting a result and launching a search.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.selvavik.hotel.data2.IntHolder;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.ThemeAttrs;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.HotelSearchActivity.SearchOption;
import com.selvavik.hotel.widget.CalendarListView.DateRangeListener;
import com.selvavik.hotel.widget.CalendarListView.DayPickerView;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.SelectedDays;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class CalendarActivity extends AbstractCalendarActivity
    implements DateRangeListener
{
    /**
     * Opens the calendar with a preset range, from set to SELECT_CHECKIN and request code 2. Dates
     * come back in onActivityResult only through applyResult's mode 1 branch, as a "contentValues"
     * extra holding beginDate and endDate.
     */
    public static void startForResult(Activity activity, String beginDate, String endDate)
    {
        Intent intent = new Intent(activity, CalendarActivity.class);
        intent.putExtra("beginDate", beginDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("from", SELECT_CHECKIN);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Same as startForResult, but the result goes to the fragment's onActivityResult under the
     * fragment's own request code.
     */
    public static void startForResultFromFragment(Fragment fragment, int requestCode, String beginDate, String endDate)
    {
        Intent intent = new Intent(fragment.getActivity(), CalendarActivity.class);
        intent.putExtra("beginDate", beginDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("from", SELECT_CHECKIN);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Plays the bottom-to-top entry transition, and onNewIntent repeats it so that a reused
        // instance comes in the same way.
        ActivityAnim.overrideTransition(this, R.anim.activity_bottom2top, R.anim.activity_nochange);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        ActivityAnim.overrideTransition(this, R.anim.activity_bottom2top, R.anim.activity_nochange);
    }

    @Override
    public final void onDateRangeSelected(SelectedDays<CalendarDay> selectedDays)
    {
        // Both ends are formatted before any null check, so after the first tap checkOutDate holds
        // whatever formatDate gives for a missing day. It is only used once the second tap fills
        // the range.
        checkInDate = formatDate(selectedDays.getFirst());
        checkOutDate = formatDate(selectedDays.getLast());
        // Start chosen but no end: with the dark theme and a check-in for which isBeforeDawnOf
        // holds, a toast naming the check-in date is shown. CalendarResultRunnable is then posted
        // to run 2000 ms later on this thread's Handler. In every other case a toast asks for the
        // second date and nothing else happens.
        if(selectedDays.getFirst() != null && selectedDays.getLast() == null)
            if(getThemeResId() == R.style.AppTheme_Dark && DateTimeUtil.isBeforeDawnOf(checkInDate, "yyyy-MM-dd"))
            {
                ToastUtil.makeToast(this, (new StringBuilder()).append("\u6e29\u99a8\u63d0\u793a: \u9884\u8ba2\u6210\u529f\u5373\u53ef\u5165\u4f4f, \u9000\u623f\u65e5\u671f\u4e3a").append(checkInDate).toString(), 600).show();
                (new Handler()).postDelayed(new CalendarResultRunnable(this), 2000L);
            } else
            {
                ToastUtil.makeToast(this, "\u8BF7\u9009\u62E9\u79BB\u5E97\u65E5\u671F", 600).show();
            }
        else
        if(selectedDays.getFirst() != null && selectedDays.getLast() != null)
        {
            // Only the dark theme re-evaluates the theme. The before-dawn test on the check-in
            // decides which theme IntHolder is posted.
            if(getThemeResId() == R.style.AppTheme_Dark)
                if(DateTimeUtil.isBeforeDawnOf(checkInDate, "yyyy-MM-dd"))
                    EventBus.getDefault().post(new IntHolder(R.style.AppTheme_Dark));
                else
                    EventBus.getDefault().post(new IntHolder(R.style.AppTheme_Light));
            // Runs for every complete range. Under the dark theme the theme event is posted first,
            // so subscribers see it before the result is set or the search starts.
            applyResult(from, checkInDate, checkOutDate);
        }
    }

    /**
     * Mode 1 stores the dates, sets RESULT_OK with a ContentValues holding beginDate and endDate
     * under the "contentValues" extra, and closes. Mode 2 writes the dates into searchOption,
     * starts the next screen and closes. Any other mode returns before closeActivity, which leaves
     * the calendar open with the range chosen.
     */
    void applyResult(int mode, String checkIn, String checkOut)
    {
        switch(mode)
        {
        case 1:
            checkInDate = checkIn;
            checkOutDate = checkOut;
            ContentValues contentValues = new ContentValues();
            contentValues.put("beginDate", checkIn);
            contentValues.put("endDate", checkOut);
            setResult(Activity.RESULT_OK, (new Intent()).putExtra("contentValues", contentValues));
            break;
        case 2:
            searchOption.in = checkIn;
            searchOption.out = checkOut;
            // A from value of "1" in searchOption wins over scene, and a search opens at the
            // city's coordinates. Otherwise scene "official" starts Adwords_Biz and "travel"
            // starts Adwords_Siz. Any other scene starts nothing, but the activity still closes.
            // Both paths read city, which is set only from the "city" extra.
            if(TextUtils.equals(searchOption.from, "1"))
            {
                InnLocation location = new InnLocation();
                location.setLatitude(Double.valueOf(city.latitude));
                location.setLongitude(Double.valueOf(city.longitude));
                HotelSearchActivity.startWithLocation(this, searchOption, location);
            } else
            if(searchOption.scene.equals("official"))
                Adwords_Biz.start(this, searchOption, city);
            else
            if(searchOption.scene.equals("travel"))
                Adwords_Siz.start(this, searchOption, city);
            break;
        default:
            return;
        }
        closeActivity();
    }

    @Override
    public final void handleIntent(Intent intent)
    {
        if(intent != null)
        {
            try
            {
                // Assigned first so that searchOption is non-null even when the extra is missing
                // or the cast below fails.
                searchOption = new SearchOption();
                Serializable searchOptionExtra = intent.getSerializableExtra("searchOption");
                Serializable cityExtra = intent.getSerializableExtra("city");
                checkInDate = intent.getStringExtra("beginDate");
                checkOutDate = intent.getStringExtra("endDate");
                from = intent.getIntExtra("from", SELECT_CHECKIN);
                if(searchOptionExtra != null)
                {
                    searchOption = (SearchOption)searchOptionExtra;
                    if(!TextUtils.isEmpty(searchOption.scene))
                    {
                        // Any non-empty scene forces from to SELECT_CHECKOUT and replaces the
                        // incoming dates with the business date and the day after. The checks
                        // below then copy these over the beginDate and endDate extras.
                        from = SELECT_CHECKOUT;
                        String businessDate = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
                        searchOption.in = businessDate;
                        searchOption.out = DateTimeUtil.getNextDay(businessDate);
                    }
                    // Non-empty dates in searchOption override the beginDate and endDate extras,
                    // and empty ones leave the extras in place.
                    if(!TextUtils.isEmpty(searchOption.in))
                        checkInDate = searchOption.in;
                    if(!TextUtils.isEmpty(searchOption.out))
                        checkOutDate = searchOption.out;
                }
                if(cityExtra != null)
                {
                    city = (City)cityExtra;
                    // closeActivity does not end this method, so parsing still follows.
                    // Double.parseDouble throws on empty or null text, and the catch below absorbs
                    // it, leaving searchOption.loc unset.
                    if(TextUtils.isEmpty(city.latitude) || TextUtils.isEmpty(city.longitude))
                        closeActivity();
                    InnLocation location = new InnLocation();
                    location.setLatitude(Double.parseDouble(city.latitude));
                    location.setLongitude(Double.parseDouble(city.longitude));
                    location.setAddress(city.getName());
                    searchOption.loc = location;
                }
            }
            catch(Exception exception)
            {
                // malformed extras are ignored
            }
        }
    }

    @Override
    public final void initViews()
    {
        setContentView(R.layout.calendar_activity);
        // The background comes from the inn_activity_background_color theme attribute, with white
        // as the fallback.
        setContentBackground(ThemeAttrs.getThemeColor(this, R.attr.inn_activity_background_color, R.color.white));
        setTitle("\u5165\u4F4F\u79BB\u5E97\u65E5\u671F");
        setLeftClickListener(null);
        setRightButton("\u786E\u5B9A", new CalendarSubmitClickListener(this));
    }

    @Override
    public final void initData()
    {
        // The picker gets the range read in handleIntent, and the check-in is parsed as yyyy-MM-dd
        // to find its month. A parse error, a missing "year" or "month" entry or a failed cast
        // lands in the catch, and the picker keeps its starting position.
        dayPicker.init(this, checkInDate, checkOutDate);
        try
        {
            if(!TextUtils.isEmpty(checkInDate))
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(checkInDate));
                if(dayPicker.getMonthAdapter() != null)
                {
                    // monthPositions maps each adapter position to a map with "year" and "month"
                    // entries. The loop stops at the first match in the map's iteration order.
                    HashMap monthPositions = dayPicker.getMonthAdapter().getMonthPositions();
                    if(monthPositions != null)
                    {
                        // scroll to the month that contains the check-in date
                        Iterator iterator = monthPositions.keySet().iterator();
                        do
                        {
                            if(!iterator.hasNext())
                                break;
                            Integer position = (Integer)iterator.next();
                            HashMap month = (HashMap)monthPositions.get(position);
                            // MONTH is zero-based (a March check-in gives 2). The "month" value
                            // must use the same base to match. If no month matches, nothing
                            // scrolls.
                            if(month != null && ((Integer)month.get("year")).intValue() == calendar.get(Calendar.YEAR) && ((Integer)month.get("month")).intValue() == calendar.get(Calendar.MONTH))
                            {
                                dayPicker.setSelection(position.intValue());
                                break;
                            }
                        } while(true);
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public final void initListeners()
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The picker is released after the base class's onDestroy has run.
        dayPicker.release();
    }

    @InjectView(R.id.daypicker)
    DayPickerView dayPicker;
    /**
     * Built in handleIntent. applyResult's mode 2 writes the chosen dates into it before handing
     * it to the next screen.
     */
    SearchOption searchOption;
    /**
     * Set only from the "city" extra and stays null without it. Mode 2 reads its coordinates.
     */
    City city;
    /**
     * Chooses applyResult's branch. A non-empty scene in handleIntent forces it to
     * SELECT_CHECKOUT.
     */
    int from;
}
