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
    public void onDateSet(final DatePicker datePicker, final int y, final int m, final int d) {
        // The picker's zero-based month gets 1 added, e.g. d=5, m=2 with "/" gives "05/03/"
        // followed by the year.
        NativeHelper.putData(-1033, String.format("%02d", new Object[]{
                d
        }) + this.dateSeparator + String.format("%02d", new Object[]{
                m + 1
        }) + this.dateSeparator + y);
    }
}
