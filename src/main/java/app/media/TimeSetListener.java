/*
 * Writes the picked time into the text input reached through the owning ActionClickListener's
 * target, as zero-padded 24-hour HH:mm; for example, 9 and 5 become 09:05.
 */
package app.media;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
  public final ActionClickListener owner;

  public TimeSetListener(ActionClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onTimeSet(TimePicker v, int h, int m) {
    String text = String.format("%02d:%02d", Integer.valueOf(h), Integer.valueOf(m));
    ((TextInputSetup) this.owner.target).component.inputView.setText(text);
  }
}
