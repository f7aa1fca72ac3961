// Stand-in for the Android-PickerView 4.x library (not served by any registry): an item type that
// supplies its own text for OptionsPickerView's wheels (other items are shown with String.valueOf).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
