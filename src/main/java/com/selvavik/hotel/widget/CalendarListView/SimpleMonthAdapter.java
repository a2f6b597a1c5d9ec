package com.selvavik.hotel.widget.CalendarListView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * One row per month, from the current month on. Each row is the month's title, the week-day
 * labels and its days in a 7-column grid. Days before today can't be picked. A tap starts a new
 * selection, unless a first day is set without a last day and the tap is after it, which sets the
 * last day.
 */
public class SimpleMonthAdapter extends BaseAdapter implements View.OnClickListener {
    static final int MONTH_COUNT = 6;
    static final String[] WEEK_LABELS = { "日", "一", "二", "三", "四", "五", "六" };
    static final int COLOR_SELECTED = 0xFF1E88E5;
    static final int COLOR_RANGE = 0xFFBBDEFB;
    static final int COLOR_DISABLED = 0xFFBDBDBD;

    final Context context;
    DateRangeListener listener;
    final CalendarDay today;
    final SelectedDays<CalendarDay> selectedDays = new SelectedDays<CalendarDay>();

    SimpleMonthAdapter(Context context, DateRangeListener listener, String firstDay, String lastDay) {
        this.context = context;
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        today = new CalendarDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        selectedDays.setFirst(parse(firstDay));
        selectedDays.setLast(parse(lastDay));
    }

    static CalendarDay parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            return new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * List position → {"year", "month"} (month 0-based).
     */
    public final HashMap<Integer, HashMap<String, Integer>> getMonthPositions() {
        HashMap<Integer, HashMap<String, Integer>> positions = new HashMap<Integer, HashMap<String, Integer>>();
        for (int i = 0; i < MONTH_COUNT; i++) {
            Calendar c = monthAt(i);
            HashMap<String, Integer> month = new HashMap<String, Integer>();
            month.put("year", c.get(Calendar.YEAR));
            month.put("month", c.get(Calendar.MONTH));
            positions.put(i, month);
        }
        return positions;
    }

    public final SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    Calendar monthAt(int position) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(today.year, today.month, 1);
        c.add(Calendar.MONTH, position);
        return c;
    }

    @Override
    public int getCount() {
        return MONTH_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return monthAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout monthView = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
        monthView.removeAllViews();
        monthView.setOrientation(LinearLayout.VERTICAL);
        Calendar c = monthAt(position);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        TextView title = cell(year + "年" + (month + 1) + "月");
        title.setPadding(0, 20, 0, 20);
        monthView.addView(title);
        LinearLayout row = newRow(monthView);
        for (String label : WEEK_LABELS) {
            row.addView(cell(label), cellParams());
        }
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        row = newRow(monthView);
        for (int i = 0; i < offset; i++) {
            row.addView(cell(""), cellParams());
        }
        for (int d = 1; d <= days; d++) {
            if ((offset + d - 1) % 7 == 0 && d > 1) {
                row = newRow(monthView);
            }
            CalendarDay day = new CalendarDay(year, month, d);
            TextView dayView = cell(String.valueOf(d));
            dayView.setPadding(0, 16, 0, 16);
            if (day.compareTo(today) < 0) {
                dayView.setTextColor(COLOR_DISABLED);
            } else {
                dayView.setTag(day);
                dayView.setOnClickListener(this);
                if (day.equals(selectedDays.getFirst()) || day.equals(selectedDays.getLast())) {
                    dayView.setBackgroundColor(COLOR_SELECTED);
                    dayView.setTextColor(Color.WHITE);
                } else if (selectedDays.getFirst() != null && selectedDays.getLast() != null
                        && day.compareTo(selectedDays.getFirst()) > 0 && day.compareTo(selectedDays.getLast()) < 0) {
                    dayView.setBackgroundColor(COLOR_RANGE);
                }
            }
            row.addView(dayView, cellParams());
        }
        int filled = (offset + days) % 7;
        for (int i = 0; filled > 0 && i < 7 - filled; i++) {
            row.addView(cell(""), cellParams());
        }
        return monthView;
    }

    private LinearLayout newRow(LinearLayout monthView) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        monthView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }

    private static LinearLayout.LayoutParams cellParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    @Override
    public void onClick(View v) {
        onDayTapped((CalendarDay) v.getTag());
    }

    final void onDayTapped(CalendarDay day) {
        CalendarDay first = selectedDays.getFirst();
        if (first != null && selectedDays.getLast() == null && day.compareTo(first) > 0) {
            selectedDays.setLast(day);
        } else {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDateRangeSelected(selectedDays);
        }
    }

    public static class CalendarDay implements Serializable, Comparable<CalendarDay> {
        final int year;
        /** 0-based, as in Calendar.MONTH. */
        final int month;
        final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        @Override
        public int compareTo(CalendarDay other) {
            return (year * 12 + month) * 32 + day - ((other.year * 12 + other.month) * 32 + other.day);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 32 + day;
        }
    }

    public static class SelectedDays<K> implements Serializable {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
