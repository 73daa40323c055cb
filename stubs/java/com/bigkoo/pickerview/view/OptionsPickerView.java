// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve.
// A dialog with the title, one wheel per level (NumberPicker; the second level follows the first) and a confirm button
// that hands the chosen indexes to the OnOptionsSelectListener. Items show their IPickerViewData text.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String titleText;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;
    private int option1;
    private int option2;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, String titleText, OnOptionsSelectListener listener) {
        this.context = context;
        this.titleText = titleText;
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items == null ? new ArrayList<>() : options1Items;
        this.options2Items = options2Items;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        this.option2 = 0;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Builds a new dialog with fresh wheels on every call, using platform NumberPickers where the
     * library draws its own wheel views.
     */
    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker wheel1 = wheel(options1Items, option1);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        NumberPicker wheel2 = null;
        if (options2Items != null) {
            NumberPicker second = wheel(children(wheel1.getValue()), option2);
            wheels.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> fill(second, children(newValue), 0));
            wheel2 = second;
        }
        NumberPicker chosen2 = wheel2;
        dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    option1 = wheel1.getValue();
                    option2 = chosen2 == null ? 0 : chosen2.getValue();
                    if (listener != null && !options1Items.isEmpty()) {
                        // The third index is always 0, as this stub has only two wheels; the
                        // library can report a third linked level.
                        listener.onOptionsSelect(option1, option2, 0, wheels);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private List<T> children(int index) {
        if (options2Items == null || index < 0 || index >= options2Items.size() || options2Items.get(index) == null) {
            return new ArrayList<>();
        }
        return options2Items.get(index);
    }

    private NumberPicker wheel(List<T> items, int selected) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        fill(picker, items, selected);
        return picker;
    }

    private void fill(NumberPicker picker, List<T> items, int selected) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }
}
