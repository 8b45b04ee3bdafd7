// Stand-in for Android-PickerView (com.bigkoo.pickerview): an item that gives its own picker text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
