// Stand-in for Android-PickerView 4.1.x (not served by Maven Central): called with the selected positions of the
// option wheels when the submit button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
