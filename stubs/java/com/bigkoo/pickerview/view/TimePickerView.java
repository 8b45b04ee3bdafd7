// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog to pick a day within a range.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mStartDate;
    private final Calendar mEndDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        mContext = context;
        mListener = listener;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    /**
     * On confirm the listener gets the picked day at the current time of day, kept within the range
     * (the start day gives no earlier than the start time).
     */
    public void show() {
        final DatePicker picker = new DatePicker(mContext);
        picker.setMinDate(mStartDate.getTimeInMillis());
        picker.setMaxDate(mEndDate.getTimeInMillis());
        new AlertDialog.Builder(mContext)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (picked.before(mStartDate)) {
                            picked = mStartDate;
                        } else if (picked.after(mEndDate)) {
                            picked = mEndDate;
                        }
                        mListener.onTimeSelect(picked.getTime(), picker);
                    }
                })
                .show();
    }
}
