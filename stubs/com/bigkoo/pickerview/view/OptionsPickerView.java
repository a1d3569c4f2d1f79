// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served by Maven Central):
// an options picker with one wheel, or two linked wheels (the second shows the sub-list of the first's item).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mOptions2Items != null) {
                    setWheelItems(wheel2, texts(subList(newVal)), mPickerOptions.restoreItem ? 0 : wheel2.getValue());
                }
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        setWheelItems(wheel1, texts(options1Items), mPickerOptions.option1);
        if (options2Items != null) {
            wheel2.setVisibility(View.VISIBLE);
            setWheelItems(wheel2, texts(subList(wheel1.getValue())), mPickerOptions.option2);
        } else {
            wheel2.setVisibility(View.GONE);
        }
    }

    private List<T> subList(int option1) {
        return option1 < mOptions2Items.size() ? mOptions2Items.get(option1) : null;
    }

    private String[] texts(List<T> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Items are always shown by their toString text here, while the library shows
            // getPickerViewText() for items that implement its IPickerViewData interface, which
            // this stub lacks.
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            int option2 = mOptions2Items != null ? wheel2.getValue() : 0;
            // The third position is always 0 because this stub has no third wheel, while the
            // library can show and report a third linked wheel.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), option2, 0, clickView);
        }
    }
}
