/*
 * Provides a second kind-keyed click listener, this one carrying an owner and an extra value. Kind
 * 0 opens a date picker seeded from a text field, kind 1 launches a channel and then calls d() on
 * the root drawer, and kind 2 flips a sort/filter flag in shared preferences and posts a refresh.
 * Any other kind closes the project-folder drawer and menu, then scrolls to the world whose name
 * is held in extra. The owner and extra types must match the kind, because each case casts them
 * unchecked.
 */
package app.media;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.launch.LauncherActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import app.camera2.KeystoreHelper;
import app.channel.menu.ChannelListAdapter;
import app.publication3.PublicationListAdapter;
import app.sortfilter.FilterAdapter;
import app.sortfilter.SortFilterPopup;
import app.sortfilter.SortFilterRefresher;
import h0.v_2;
import g.m_2;

public final class ClickAction implements android.view.View.OnClickListener {
  public final int kind;
  public final Object owner;
  public final Object extra;

  public ClickAction(Object owner, int kind, Object extra) {
    super();
    this.kind = kind;
    this.owner = owner;
    this.extra = extra;
  }

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 0: {
        TextInputComponent inputComponent = ((TextInputSetup) this.owner).component;
        DatePickerListener l = new DatePickerListener(this);
        // Style 3 is DateFormat.SHORT in the default locale. When the field's text does not parse,
        // the stack trace is printed and the calendar keeps today's date.
        DateFormat dateFormat = DateFormat.getDateInstance(3, Locale.getDefault());
        Calendar c = Calendar.getInstance();

        try {
          c.setTime(dateFormat.parse(inputComponent.inputView.getText().toString()));
        }
        catch (ParseException p) {
          p.printStackTrace();
        }

        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        // The month is passed zero-based, just as Calendar returns it, which is the form
        // DatePickerDialog expects.
        DatePickerDialog dp = new DatePickerDialog(inputComponent.getContext(), l, y, m, d);
        dp.show();
        return;
      }
      case 1: {
        PSCChannel channel = (PSCChannel) this.extra;
        // The launch happens only when a channel is given, but the drawer lookup and d() run
        // either way.
        if (channel != null) {
          LauncherActivity.startLauncher(channel, true);
        }

        v_2 fragment = ((ChannelListAdapter) this.owner).fragment;
        DrawerLayout dl = (DrawerLayout) PSCHelper.ACTIVITY().getRootView(
            fragment.i());
        if (dl != null) {
          dl.d();
        }

        return;
      }
      case 2: {
        SortFilterPopup sortFilterPopup = ((FilterAdapter) this.owner).popup;
        // Extra must be a map holding a String under "flag_key" and a Boolean under "enable_key".
        // The stored value is the inverse, so enable_key true writes false. A missing enable_key
        // throws when it is unboxed.
        HashMap t = (HashMap) this.extra;
        String key = (String) t.get("flag_key");
        boolean checked = !(Boolean) t.get("enable_key");
        SharedPreferences plainPrefs = KeystoreHelper.plainPrefs;

        if (plainPrefs != null) {
          SharedPreferences.Editor editor = plainPrefs.edit();
          editor.putBoolean(key, checked);
          editor.apply();
        }

        // The refresh is posted even when plainPrefs is null and nothing was written.
        PSCHelper.THREAD().runOnUiThread(new SortFilterRefresher(sortFilterPopup, 1));
        return;
      }
      default: {
        m_2 a = ((PublicationListAdapter) this.owner).fragment.i();
        // Does anything only when the fragment's host is a PSCProjectFolderActivity; extra must be
        // the String handed to scrollToWorld.
        if (a instanceof PSCProjectFolderActivity) {
          PSCProjectFolderActivity p = (PSCProjectFolderActivity) a;
          // Drawer layout of the project folder screen
          DrawerLayout dl1 = (DrawerLayout) p.findViewById(2131231187);
          if (dl1 != null) {
            dl1.d();
          }

          p.dismissMenu();
          p.scrollToWorld((String) this.extra);
        }

        return;
      }
    }
  }
}
