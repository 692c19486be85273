/*
 * Formats the date picked in a date dialog and shows it in a text input. It builds a Calendar from
 * the chosen year, month and day, formats it with the DateFormat in the owner's extra field, and
 * writes the text into the owner's input view.
 */
package app.media;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final ClickAction owner;

    public DatePickerListener(ClickAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // DatePicker gives a zero-based month, the same scale as Calendar.MONTH, so it is passed
        // through unchanged.
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String dateFormat = ((DateFormat) owner.extra).format(cal.getTime());
        ((TextInputSetup) owner.owner).component.inputView.setText(dateFormat);
    }
}
