// Stand-in for DateTimePickerView (top.defaults.view), not the library: picks a date and time between the start and
// end dates with PickerView columns. type TYPE_DATE shows a day column, TYPE_DATE_HOUR_MINUTE (1) a day, an hour and
// a minute column, TYPE_HOUR_MINUTE an hour and a minute column. The selection is kept inside [start, end]; each
// change goes to OnSelectedDateChangedListener, and getSelectedDate() is the chosen date and time.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateTimePickerView extends LinearLayout {

    public static final int TYPE_DATE = 0;
    public static final int TYPE_DATE_HOUR_MINUTE = 1;
    public static final int TYPE_HOUR_MINUTE = 2;

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private int mType = TYPE_DATE_HOUR_MINUTE;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private Calendar mSelectedDate;
    private PickerView mDayPickerView;
    private PickerView mHourPickerView;
    private PickerView mMinutePickerView;
    private OnSelectedDateChangedListener mListener;

    private final PickerView.OnSelectedItemChangedListener mColumnListener = new PickerView.OnSelectedItemChangedListener() {
        @Override
        public void onSelectedItemChanged(PickerView pickerView, int position) {
            readColumns();
        }
    };

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mStartDate = minuteOf(Calendar.getInstance());
        build();
    }

    public void setStartDate(Calendar startDate) {
        mStartDate = minuteOf(startDate);
        build();
    }

    public void setEndDate(Calendar endDate) {
        mEndDate = minuteOf(endDate);
        build();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
        build();
    }

    public Calendar getSelectedDate() {
        return (Calendar) mSelectedDate.clone();
    }

    /** The combined time column; none of the types has one, so null. */
    public PickerView getTimePickerView() {
        return null;
    }

    public PickerView getHourPickerView() {
        return mHourPickerView;
    }

    public PickerView getMinutePickerView() {
        return mMinutePickerView;
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        mListener = listener;
    }

    private static Calendar minuteOf(Calendar calendar) {
        Calendar copy = (Calendar) calendar.clone();
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        return copy;
    }

    private Calendar endDate() {
        if (mEndDate != null && !mEndDate.before(mStartDate)) {
            return mEndDate;
        }
        Calendar end = (Calendar) mStartDate.clone();
        end.add(Calendar.YEAR, 10);
        return end;
    }

    private static Calendar dayOf(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        return day;
    }

    private int dayIndex(Calendar calendar) {
        Calendar day = dayOf(mStartDate);
        Calendar target = dayOf(calendar);
        int index = 0;
        while (day.before(target)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            index++;
        }
        return index;
    }

    private Calendar clamp(Calendar calendar) {
        if (calendar.before(mStartDate)) {
            return (Calendar) mStartDate.clone();
        }
        Calendar end = endDate();
        return calendar.after(end) ? (Calendar) end.clone() : calendar;
    }

    private void build() {
        removeAllViews();
        mDayPickerView = null;
        mHourPickerView = null;
        mMinutePickerView = null;
        mSelectedDate = clamp(mSelectedDate == null ? (Calendar) mStartDate.clone() : mSelectedDate);
        if (mType != TYPE_HOUR_MINUTE) {
            List<String> days = new ArrayList<>();
            Calendar day = dayOf(mStartDate);
            Calendar last = dayOf(endDate());
            while (!day.after(last)) {
                days.add(String.format(Locale.CHINA, "%d年%d月%d日 %s", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                        day.get(Calendar.DAY_OF_MONTH), WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1]));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            mDayPickerView = addColumn(days, 2f);
        }
        if (mType != TYPE_DATE) {
            List<String> hours = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hours.add(String.format(Locale.CHINA, "%02d时", i));
            }
            mHourPickerView = addColumn(hours, 1f);
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format(Locale.CHINA, "%02d分", i));
            }
            mMinutePickerView = addColumn(minutes, 1f);
        }
        showSelected();
    }

    private PickerView addColumn(List<String> items, float weight) {
        PickerView pickerView = new PickerView(getContext());
        pickerView.setItems(items);
        pickerView.setOnSelectedItemChangedListener(mColumnListener);
        addView(pickerView, new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        return pickerView;
    }

    private void showSelected() {
        if (mDayPickerView != null) {
            mDayPickerView.setSelectedItemPosition(dayIndex(mSelectedDate));
        }
        if (mHourPickerView != null) {
            mHourPickerView.setSelectedItemPosition(mSelectedDate.get(Calendar.HOUR_OF_DAY));
        }
        if (mMinutePickerView != null) {
            mMinutePickerView.setSelectedItemPosition(mSelectedDate.get(Calendar.MINUTE));
        }
    }

    private void readColumns() {
        Calendar date = (Calendar) mSelectedDate.clone();
        if (mDayPickerView != null) {
            Calendar day = dayOf(mStartDate);
            day.add(Calendar.DAY_OF_MONTH, mDayPickerView.getSelectedItemPosition());
            date.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        if (mHourPickerView != null) {
            date.set(Calendar.HOUR_OF_DAY, mHourPickerView.getSelectedItemPosition());
        }
        if (mMinutePickerView != null) {
            date.set(Calendar.MINUTE, mMinutePickerView.getSelectedItemPosition());
        }
        mSelectedDate = clamp(date);
        showSelected();
        if (mListener != null) {
            mListener.onSelectedDateChanged(getSelectedDate());
        }
    }

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }
}
