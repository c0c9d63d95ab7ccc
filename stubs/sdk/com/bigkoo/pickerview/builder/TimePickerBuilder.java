// Stand-in for Android-PickerView: builds a date picker on the platform's DatePickerDialog and hands the
// chosen day (at 00:00) to the listener.
package com.bigkoo.pickerview.builder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private Calendar mDate;
    private String mCancelText;
    private String mSubmitText;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        mSubmitText = submitText;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    // The platform picker has no wheels to loop, so this has no effect.
    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerView build() {
        Calendar date = mDate != null ? mDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year, month, dayOfMonth);
            mListener.onTimeSelect(chosen.getTime(), view);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (mStartDate != null) {
            dialog.getDatePicker().setMinDate(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null) {
            dialog.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());
        }
        // The dialog itself handles its buttons: positive reports the date, negative cancels.
        if (mSubmitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mSubmitText, dialog);
        }
        if (mCancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mCancelText, dialog);
        }
        return new TimePickerView(dialog);
    }
}
