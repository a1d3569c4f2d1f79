// Stand-in for Android-PickerView 4.1.x (not served by Maven Central): called whenever a time wheel changes.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
