// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog with three linked wheels; the
// second level follows the first, the third follows the first two.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<?> mOptions1 = Collections.emptyList();
    private List<? extends List<?>> mOptions2 = Collections.emptyList();
    private List<? extends List<? extends List<?>>> mOptions3 = Collections.emptyList();
    private int mSelect1, mSelect2, mSelect3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * options2.get(i) are the children of options1.get(i); options3.get(i).get(j) those of
     * options2.get(i).get(j). An item shows getPickerViewText() if it is an IPickerViewData, else
     * its toString().
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    /**
     * The positions the wheels open at.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        mSelect1 = option1;
        mSelect2 = option2;
        mSelect3 = option3;
    }

    public void show() {
        LinearLayout root = new LinearLayout(mContext);
        final NumberPicker wheel1 = addWheel(root);
        final NumberPicker wheel2 = addWheel(root);
        final NumberPicker wheel3 = addWheel(root);
        fill(wheel1, mOptions1, mSelect1);
        fill(wheel2, at(mOptions2, wheel1.getValue()), mSelect2);
        fill(wheel3, at(at(mOptions3, wheel1.getValue()), wheel2.getValue()), mSelect3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, at(mOptions2, newVal), 0);
                fill(wheel3, at(at(mOptions3, newVal), 0), 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel3, at(at(mOptions3, wheel1.getValue()), newVal), 0);
            }
        });
        // Shows three NumberPicker wheels in a platform AlertDialog, which tests find as the
        // latest alert dialog; the library instead draws its own wheel views in its own layout.
        new AlertDialog.Builder(mContext)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), root);
                    }
                })
                .show();
    }

    private NumberPicker addWheel(LinearLayout root) {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        root.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static <T> List<? extends T> at(List<? extends List<? extends T>> lists, int index) {
        return index < lists.size() ? lists.get(index) : Collections.<T>emptyList();
    }

    private static void fill(NumberPicker wheel, List<?> items, int select) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(select, texts.length - 1));
        wheel.setWrapSelectorWheel(false);
    }
}
