/*
 * Picks a single check-in day, sets check-out to the following day, and at once opens the next
 * search screen with both dates in searchOption. start launches it with searchOption and city
 * extras. handleIntent reads these, and initData builds the picker with empty dates before
 * scrolling to the check-in month. The activity registers with EventBus in onCreate and finishes
 * when a HotelBookingEvent reports success, so it leaves the back stack once a booking goes
 * through.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.order.HotelBookingEvent;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.HotelSearchActivity.SearchOption;
import com.selvavik.hotel.widget.CalendarListView.DateRangeListener;
import com.selvavik.hotel.widget.CalendarListView.DayPickerView;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.SelectedDays;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class CalendarSingleActivity extends AbstractCalendarActivity
        implements DateRangeListener
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Registration is what lets onEventMainThread receive HotelBookingEvent on the main
        // thread, following greenrobot EventBus's method-name convention.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(HotelBookingEvent event)
    {
        // A failed booking leaves the calendar open so that another day can be picked.
        if(event.success)
            finish();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public final void onDateRangeSelected(SelectedDays<CalendarDay> selectedDays)
    {
        checkInDate = formatDate(selectedDays.getFirst());
        // Check-out always comes from DateTimeUtil.getNextDay on the chosen start, and the
        // selection's last day is never read. Picking a day D therefore gives in = D and out = the
        // day after D.
        checkOutDate = DateTimeUtil.getNextDay(checkInDate);
        searchOption.in = checkInDate;
        searchOption.out = checkOutDate;
        // Same branching as CalendarActivity's mode 2, but no result is set and nothing closes
        // here. The screen stays until a successful booking event finishes it.
        if(TextUtils.equals(searchOption.from, "1"))
        {
            InnLocation location = new InnLocation();
            location.setLatitude(Double.valueOf(city.latitude));
            location.setLongitude(Double.valueOf(city.longitude));
            HotelSearchActivity.startWithLocation(this, searchOption, location);
        }
        else if(searchOption.scene.equals("official"))
            Adwords_Biz.start(this, searchOption, city);
        else if(searchOption.scene.equals("travel"))
            Adwords_Siz.start(this, searchOption, city);
    }

    @Override
    public final void handleIntent(Intent intent)
    {
        if(intent != null)
        {
            try
            {
                searchOption = new SearchOption();
                Serializable searchOptionExtra = intent.getSerializableExtra("searchOption");
                Serializable cityExtra = intent.getSerializableExtra("city");
                checkInDate = intent.getStringExtra("beginDate");
                checkOutDate = intent.getStringExtra("endDate");
                from = intent.getIntExtra("from", SELECT_CHECKIN);
                if(searchOptionExtra != null)
                {
                    searchOption = (SearchOption)searchOptionExtra;
                    // Any non-empty scene forces from to SELECT_CHECKOUT and replaces the incoming
                    // dates with the business date and the next day. These then override the
                    // beginDate and endDate extras.
                    if(!TextUtils.isEmpty(searchOption.scene))
                    {
                        from = SELECT_CHECKOUT;
                        String businessDate = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
                        searchOption.in = businessDate;
                        searchOption.out = DateTimeUtil.getNextDay(businessDate);
                    }
                    if(!TextUtils.isEmpty(searchOption.in))
                        checkInDate = searchOption.in;
                    if(!TextUtils.isEmpty(searchOption.out))
                        checkOutDate = searchOption.out;
                }
                if(cityExtra != null)
                {
                    city = (City)cityExtra;
                    // closeActivity does not stop the parsing that follows. Double.parseDouble
                    // throws on empty or null text, the catch absorbs it, and searchOption.loc
                    // stays unset.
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
        setContentView(R.layout.calendar_single_activity);
        setContentBackground(Color.WHITE);
        // No confirm button is set, because a single tap on a day acts at once through
        // onDateRangeSelected.
        setTitle("\u9009\u62E9\u5165\u4F4F\u65E5\u671F");
        setLeftClickListener(null);
    }

    @Override
    public final void initData()
    {
        // The picker starts with empty dates, so no range is pre-marked, and checkInDate is used
        // only to choose the month to scroll to.
        dayPicker.init(this, "", "");
        try
        {
            if(!TextUtils.isEmpty(checkInDate))
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(checkInDate));
                if(dayPicker.getMonthAdapter() != null)
                {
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
                            // YEAR and the zero-based MONTH are compared with the adapter's "year"
                            // and "month" entries.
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
        dayPicker.release();
    }

    /**
     * Starts the screen without expecting a result. The caller's searchOption decides the next
     * screen through from and scene, and city supplies the coordinates. enterFromLeftIfActivity
     * applies its transition after startActivity.
     */
    public static final void start(Context context, SearchOption option, City city)
    {
        Intent intent = new Intent(context, CalendarSingleActivity.class);
        intent.putExtra("searchOption", option);
        intent.putExtra("city", city);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @InjectView(R.id.daypicker)
    DayPickerView dayPicker;
    SearchOption searchOption;
    City city;
    int from;
}
