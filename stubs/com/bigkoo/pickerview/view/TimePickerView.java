// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served by Maven Central):
// a date/time picker with one wheel per field enabled by setType (year, month, day, hours, minutes, seconds),
// starting at the current time; year range 1900-2100.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar mCalendar = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(mCalendar.getTime());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            if (pickerOptions.type != null && i < pickerOptions.type.length && pickerOptions.type[i]) {
                mWheels[i] = addWheel();
                mWheels[i].setOnValueChangedListener(changeListener);
            }
        }
        updateWheels();
    }

    private int[] range(int index) {
        switch (index) {
            case 0:
                return new int[]{START_YEAR, END_YEAR};
            case 1:
                return new int[]{1, 12};
            case 2:
                return new int[]{1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)};
            case 3:
                return new int[]{0, 23};
            default:
                return new int[]{0, 59};
        }
    }

    private int calendarValue(int index) {
        int value = mCalendar.get(FIELDS[index]);
        return index == 1 ? value + 1 : value;
    }

    private void updateWheels() {
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] == null) {
                continue;
            }
            int[] range = range(i);
            String[] items = new String[range[1] - range[0] + 1];
            for (int k = 0; k < items.length; k++) {
                items[k] = String.valueOf(range[0] + k);
            }
            setWheelItems(mWheels[i], items, calendarValue(i) - range[0]);
        }
    }

    private void readWheels() {
        int day = mWheels[2] != null ? mWheels[2].getValue() + 1 : mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        if (mWheels[0] != null) {
            mCalendar.set(Calendar.YEAR, START_YEAR + mWheels[0].getValue());
        }
        if (mWheels[1] != null) {
            mCalendar.set(Calendar.MONTH, mWheels[1].getValue());
        }
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (mWheels[i] != null) {
                mCalendar.set(FIELDS[i], mWheels[i].getValue());
            }
        }
        updateWheels();
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            readWheels();
            // The Date keeps the milliseconds of the moment the picker was built, since mCalendar
            // is never cleared, and hidden fields keep their values from that moment. The library
            // parses its Date from a text of whole seconds, so its milliseconds are 0.
            Date date = mCalendar.getTime();
            mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
        }
    }
}
