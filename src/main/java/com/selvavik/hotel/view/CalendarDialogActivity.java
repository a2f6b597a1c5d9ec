/*
 * Shows the range calendar as a dialog-style screen with a white background, a cancel control and
 * a summary of the check-in and check-out weekday, month and day. handleIntent reads beginDate,
 * endDate, searchOption and city from the intent, and initData seeds the DayPickerView and scrolls
 * to the check-in month. Each pick in onDateRangeSelected copies the chosen end into searchOption
 * and calls initListeners to refresh the summary views. A complete range ends with finishWithDates
 * setting RESULT_OK and closing. searchOption must be non-null before initListeners or a pick
 * runs, and handleIntent assigns it first whenever it gets an intent.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.HotelSearchActivity.SearchOption;
import com.selvavik.hotel.widget.CalendarListView.DateRangeListener;
import com.selvavik.hotel.widget.CalendarListView.DayPickerView;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.SelectedDays;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class CalendarDialogActivity extends AbstractCalendarActivity
    implements android.view.View.OnClickListener, DateRangeListener
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public final void onDateRangeSelected(SelectedDays<CalendarDay> selectedDays)
    {
        // Each tap stores only the end it fills: the start after the first tap and the end after
        // the second. initListeners then redraws the summary from searchOption.
        checkInDate = formatDate(selectedDays.getFirst());
        checkOutDate = formatDate(selectedDays.getLast());
        if(selectedDays.getFirst() != null && selectedDays.getLast() == null)
        {
            searchOption.in = checkInDate;
            // searchOption.out still holds its earlier value here, so until the second tap the
            // summary pairs the new check-in with the old check-out.
            initListeners();
            ToastUtil.makeToast(this, "\u8BF7\u9009\u62E9\u79BB\u5E97\u65E5\u671F", 600).show();
        } else
        if(selectedDays.getFirst() != null && selectedDays.getLast() != null)
        {
            searchOption.out = checkOutDate;
            initListeners();
            // Unlike CalendarActivity there is no mode check, so every complete range sets a
            // result and closes.
            finishWithDates(formatDate(selectedDays.getFirst()), formatDate(selectedDays.getLast()));
        }
    }

    /**
     * Reached only from onDateRangeSelected, once both ends are chosen.
     */
    void finishWithDates(String checkIn, String checkOut)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("beginDate", checkIn);
        contentValues.put("endDate", checkOut);
        // Same result shape as CalendarActivity: RESULT_OK and a "contentValues" extra
        // holding beginDate and endDate.
        setResult(Activity.RESULT_OK, (new Intent()).putExtra("contentValues", contentValues));
        closeActivity();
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
                if(searchOptionExtra != null)
                {
                    searchOption = (SearchOption)searchOptionExtra;
                    String scene = searchOption.scene;
                    // Only the scene "appointment" resets the dates to the business date and the
                    // next day. Other scenes keep their own in and out, and no from mode is read
                    // here.
                    if(!TextUtils.isEmpty(scene) && scene.equals("appointment"))
                    {
                        String businessDate = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
                        searchOption.in = businessDate;
                        searchOption.out = DateTimeUtil.getNextDay(businessDate);
                    }
                    // Non-empty dates in searchOption override the beginDate and endDate extras,
                    // and empty ones leave the extras as they are.
                    if(!TextUtils.isEmpty(searchOption.in))
                        checkInDate = searchOption.in;
                    if(!TextUtils.isEmpty(searchOption.out))
                        checkOutDate = searchOption.out;
                }
                if(cityExtra != null)
                {
                    city = (City)cityExtra;
                    // closeActivity does not return from this method. The parse below throws on
                    // empty or null text, and the catch absorbs it, so searchOption.loc stays
                    // unset.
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
        setContentView(R.layout.calendar_dialog_activity);
        // A fixed white background, not the themed colour CalendarActivity uses.
        setContentBackground(Color.WHITE);
        setTitle("\u5165\u4F4F\u79BB\u5E97\u65E5\u671F");
        setLeftClickListener(null);
        setRightButton("\u786E\u5B9A", new CalendarDialogSubmitClickListener(this));
        // onClick compares the clicked view with cancelView, so this listener serves only the
        // cancel control.
        cancelView.setOnClickListener(this);
    }

    @Override
    public final void initData()
    {
        // Same month scroll as CalendarActivity. Any parse, lookup or cast failure is printed, and
        // the picker keeps its starting position.
        dayPicker.init(this, checkInDate, checkOutDate);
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
                            // MONTH is zero-based. This must match the base used for the
                            // adapter's "month" entries.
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
    protected final void initListeners()
    {
        // If either date is missing, both are reset to today and tomorrow, so the summary always
        // has a full pair. The reset writes into searchOption itself.
        if(TextUtils.isEmpty(searchOption.in) || TextUtils.isEmpty(searchOption.out))
        {
            searchOption.in = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
            searchOption.out = DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTimeUtil.parseDate(searchOption.in, "yyyy-MM-dd"));
        // DAY_OF_WEEK runs 1 (Sunday) to 7 and is used directly as the index. WEEK_NAMES therefore
        // needs at least 8 entries.
        inDateView.setText(DateTimeUtil.WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK)]);
        // MONTH is zero-based, hence the +1 before the month suffix: a March check-in shows 3.
        inMonthView.setText(CommonUtils.concatToString(Integer.valueOf(1 + calendar.get(Calendar.MONTH)), "\u6708"));
        inDayView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        // The same Calendar is moved to the check-out date, so all three check-in views must be
        // filled before this line.
        calendar.setTime(DateTimeUtil.parseDate(searchOption.out, "yyyy-MM-dd"));
        outDateView.setText(CommonUtils.concatToString(new Object[] {
            DateTimeUtil.WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK)]
        }));
        outMonthView.setText(CommonUtils.concatToString(Integer.valueOf(1 + calendar.get(Calendar.MONTH)), "\u6708"));
        outDayView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dayPicker.release();
    }

    @Override
    public void onClick(View view)
    {
        // Clicks on any other view are ignored.
        if(view == cancelView)
            closeActivity();
    }

    @InjectView(R.id.daypicker)
    DayPickerView dayPicker;
    @InjectView(R.id.inDate_tv)
    TextView inDateView;
    @InjectView(R.id.inDate_Month_tv)
    TextView inMonthView;
    @InjectView(R.id.inDate_day_tv)
    TextView inDayView;
    @InjectView(R.id.outDate_day_tv)
    TextView outDayView;
    @InjectView(R.id.outDate_tv)
    TextView outDateView;
    @InjectView(R.id.outDate_Month_tv)
    TextView outMonthView;
    @InjectView(R.id.inn_text_cancel)
    TextView cancelView;
    SearchOption searchOption;
    City city;
}
