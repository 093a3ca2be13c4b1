/*
 * Grid adapter for one calendar month. Positions before the month's first day and after its last
 * are blank cells, and each cell in between shows its day number. getDayOffset works out how many
 * leading blanks the first day needs for the selector's first day of week, and getItem and getView
 * both map positions through it. The cell count is a fixed maximum computed once from the
 * calendar's field maxima, so every month has the same number of cells.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlera.R;

import java.util.Calendar;

public final class CalendarDayAdapter extends BaseAdapter {
    public static final int maxCells;
    public static final int maxWeeks;
    public GenericHolder helper;
    public final CalendarMonth month;
    public final CalendarBounds selector;

    @Override
    public final int getCount() {
        return maxCells;
    }

    @Override
    public final Long getItem(int i) {
        // Blank positions return null instead of a date.
        if (i < getDayOffset() || i > getLastPosition()) {
            return null;
        }
        // Example: with an offset of 3, position 3 is day 1 and position 9 is day 7.
        int dayOfMonth = (i - getDayOffset()) + 1;
        Calendar calendar = UtcCalendars.copy(month.calendar);
        calendar.set(5, dayOfMonth);
        return Long.valueOf(calendar.getTimeInMillis());
    }

    public final int getLastPosition() {
        return getDayOffset() + month.daysInMonth - 1;
    }

    // Calendar fields: 4 is WEEK_OF_MONTH, 5 is DAY_OF_MONTH, 7 is DAY_OF_WEEK.
    static {
        maxWeeks = UtcCalendars.getCalendar(null).getMaximum(4);
        int maximum = UtcCalendars.getCalendar(null).getMaximum(5);
        // For a calendar whose maxima are 7 weekdays and 31 days, this gives 7 + 31 - 1 = 37
        // cells, enough for a 31-day month whose first day needs the largest offset of 6.
        maxCells = (UtcCalendars.getCalendar(null).getMaximum(7) + maximum) - 1;
    }

    public final int getDayOffset() {
        int firstDay = selector.firstDayOfWeek;
        CalendarMonth month = this.month;
        Calendar calendar = month.calendar;
        // Example: a month starting on DAY_OF_WEEK 2 with a first day of 1 gives offset 1. With a
        // first day of 3 the raw difference is -1, which wraps to 6 in a 7-day week. A
        // firstDayOfWeek of zero or less falls back to the calendar's own first day.
        int i = calendar.get(7) - (firstDay <= 0 ? calendar.getFirstDayOfWeek() : firstDay);
        int offset = i < 0 ? i + month.daysInWeek : i;
        return offset;
    }

    @Override
    public final long getItemId(int i) {
        // Ids group positions by row: in a 7-day week, positions 0 to 6 share id 0 and positions 7
        // to 13 share id 1.
        return i / month.daysInWeek;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        if (helper == null) {
            helper = new GenericHolder(context, 3);
        }
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) ViewUtils.inflateView(viewGroup, R.layout.mtrl_calendar_day, viewGroup, false);
        }
        int dayOffset = i - getDayOffset();
        // Recycled views may hold either state, so both branches set visibility and enabled.
        // Visibility 8 is GONE and 0 is VISIBLE.
        if (dayOffset < 0 || dayOffset >= month.daysInMonth) {
            textView.setVisibility(8);
            textView.setEnabled(false);
        } else {
            CalendarMonth month = this.month;
            textView.setTag(month);
            textView.setText(String.format(textView.getResources().getConfiguration().locale, "%d", Integer.valueOf(dayOffset + 1)));
            textView.setVisibility(0);
            textView.setEnabled(true);
        }
        if (getItem(i) != null && textView != null) {
            textView.getContext();
            UtcCalendars.today().getTimeInMillis();
        }
        return textView;
    }

    public CalendarDayAdapter(CalendarMonth month, CalendarBounds selector) {
        this.month = month;
        this.selector = selector;
    }
}
