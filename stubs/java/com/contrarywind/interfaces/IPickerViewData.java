// Stand-in for Android-PickerView's wheel item interface (com.contrarywind), which Maven Central does not serve:
// an item that gives the text the picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
