// Stand-in for Android-PickerView: the picker made by TimePickerBuilder, shown as the platform's date dialog.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;

public class TimePickerView {
    private final DatePickerDialog mDialog;

    public TimePickerView(DatePickerDialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }
}
