/*
 * Backs the date-selection screens. onCreate applies the day/night theme and then calls the four
 * abstract hooks in a fixed order: handleIntent, initViews, initData, initListeners. Subclasses
 * can therefore rely on intent data being read before views, data and listeners are set up. Just
 * after midnight it may show a long toast that points the user to the tonight choice, and onPause
 * cancels that toast. formatDate turns a CalendarDay into a yyyy-MM-dd string.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter.CalendarDay;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Calendar;

public abstract class AbstractCalendarActivity extends InnBaseActivity {

    /**
     * Starts at 1, the same value as SELECT_CHECKIN; SELECT_CHECKOUT is 2.
     */
    int selectMode = 1;
    String checkInDate;// 入住日期
    String checkOutDate;// 离店日期

    public static int SELECT_CHECKIN = 1;
    public static int SELECT_CHECKOUT = 2;

    public AbstractCalendarActivity() {
        super();
    }

    @Override
    protected final String getPageName() {
        return "selectdate";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDayNightTheme(true);

        handleIntent(getIntent());
        initViews();
        initData();
        initListeners();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // True for hours 0 through 3, so the hint can appear up to 03:59.
        boolean beforeThreeAM = c.get(Calendar.HOUR_OF_DAY) <= 3;
        if (beforeThreeAM) {
            String date = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
            String yesterday = DateTimeUtil.getYesterdayFormatted("yyyy-MM-dd");
            // The hint is shown only when the business date that DateTimeUtil reports equals
            // yesterday's date.
            if (TextUtils.equals(date, yesterday)) {

                SpannableString spanStr = new SpannableString(" 如需立即入住,请选择 今夜");
                // The span covers the last two characters of the text, the word for tonight, so
                // only that word takes the highlight colour.
                spanStr.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.inn_selected_beginday_background_color)), spanStr.length() - 2,
                        spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ToastUtil.makeToast(this, spanStr, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the hint toast so it does not stay over the next screen.
        ToastUtil.cancelToast();
    }

    protected abstract void handleIntent(Intent intent);

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * 补关闭渐变动画
     */
    @Override
    protected final void closeActivity() {
        super.closeActivity();
        // Runs after super.closeActivity so this transition is the one applied to the close.
        ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_top2bottom);
    }

    protected static String formatDate(CalendarDay date) {
        // A null day gives an empty string rather than throwing.
        if (date == null) return "";
        else {
            StringBuffer sb = new StringBuffer();
            sb.append(date.getYear()).append("-");
            // CalendarDay months are zero-based here, so 1 is added; month 0, day 5 of year Y
            // becomes "Y-01-05".
            sb.append(padTwoDigits(date.getMonth() + 1)).append("-");
            sb.append(padTwoDigits(date.getDay()));
            return sb.toString();
        }
    }

    /**
     * Adds one leading zero to values below 10: 7 becomes "07", and 12 stays "12".
     */
    private static String padTwoDigits(int i) {
        StringBuffer sb = new StringBuffer();
        if (i < 10) sb.append("0");
        sb.append(i);
        return sb.toString();
    }
}
