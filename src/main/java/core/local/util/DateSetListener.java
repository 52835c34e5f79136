package core.local.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import core.global.util.NativeHelper;

/**
 * Reports the picked date back as day, month and year under code -1033.
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final String dateSeparator;

    DateSetListener(final String dateSeparator) {
        this.dateSeparator = dateSeparator;
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
        // The picker's zero-based month gets 1 added, e.g. day=5, month=2 with "/" gives "05/03/"
        // followed by the year.
        NativeHelper.putData(-1033, String.format("%02d", day) + this.dateSeparator
                + String.format("%02d", month + 1) + this.dateSeparator + year);
    }
}
