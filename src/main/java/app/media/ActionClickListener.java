/*
 * Routes clicks for many unrelated widgets through a single View.OnClickListener. The constructor
 * stores a numeric kind and a target object, and onClick switches on kind, casts target to the
 * type that case expects and runs that widget's click behaviour. Kinds 0 through 11 each have
 * their own case, and any other kind treats target as a Preference. A kind paired with a target of
 * the wrong type fails with ClassCastException at click time, not at construction. Kind 0 hands
 * off to TimeSetListener, which reads this listener's target back to find the input field to fill.
 */
package app.media;

import android.app.TimePickerDialog;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import com.google.android.material.internal.NavigationMenuItemView;
import com.malmstein.fenster.controller.MediaFensterPlayerController;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.menu.PSCProjectFolderMenuFragment;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;

import actionmode.ActionModeCloser;
import app.drawer.DrawerToggleHelper;
import app.qualaren.PublicationViewHolder;
import app.publications.PublicationsController;
import app.publications.PublicationsAdapter;
import app.viewer.DelegateRegistry;
import callbacks.MenuCallbacks;
import header.PublicationManager;
import menu.ExpandedViewPresenter;
import menu.MenuItemEntry;
import navigation.NavigationAdapter;
import navigation.NavigationPresenter;
import task.ActivityTask;
import ui.DialogController;
import g.m_2;

public final class ActionClickListener implements android.view.View.OnClickListener {
  /**
   * Selects the switch case and must agree with the runtime type of target, because each case
   * casts without checking.
   */
  public final int kind;
  public final Object target;

  public ActionClickListener(int kind, Object target) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      // Opens a time picker that starts at 00:00 and follows the device's 12/24-hour setting. The
      // TimeSetListener keeps a reference to this listener so that, once a time is picked, it can
      // reach the same TextInputSetup.
      case 0: {
        TextInputComponent owner = ((TextInputSetup) this.target).component;
        TimeSetListener listener = new TimeSetListener(this);
        boolean is24HourFormat = DateFormat.is24HourFormat(owner.getContext());
        TimePickerDialog timePickerDialog = new TimePickerDialog(owner.getContext(), listener,
            0, 0, is24HourFormat);
        timePickerDialog.show();
        return;
      }
      case 1: {
        NavigationMenuItemView itemView = (NavigationMenuItemView) v;
        NavigationPresenter presenter = (NavigationPresenter) this.target;
        NavigationAdapter adapter = presenter.adapter;
        // Adapter updates are suspended while performItemAction runs and are resumed afterwards,
        // whether or not the item ended up checked.
        if (adapter != null) {
          adapter.updateSuspended = true;
        }

        MenuItemEntry itemData = itemView.getItemData();
        boolean performed = presenter.menu.performItemAction(itemData, presenter, 0);
        boolean checked;
        // Only a checkable item whose action was actually performed becomes the checked item. The
        // checked flag then means the selection changed, and the menu view is rebuilt only in that
        // case, after updates resume.
        if (itemData != null && itemData.isCheckable() && performed) {
          presenter.adapter.setCheckedItem(itemData);
          checked = true;
        } else {
          checked = false;
        }

        NavigationAdapter adapter1 = presenter.adapter;
        if (adapter1 != null) {
          adapter1.updateSuspended = false;
        }

        if (checked) {
          presenter.updateMenuView();
        }

        return;
      }
      case 2: {
        MediaFensterPlayerController m = (MediaFensterPlayerController) this.target;
        // Toggles between pause and start depending on the current playing state, then calls f()
        // and d(5000) on the controller.
        if (m.e.isPlaying()) {
          m.e.pause();
        } else {
          m.e.start();
        }

        m.f();
        m.d(5000);
        return;
      }
      case 3: {
        DrawerLayout d = (DrawerLayout) this.target;
        if (d != null) {
          d.t();
        }

        return;
      }
      case 4: {
        NavigationMenuFragment h = (NavigationMenuFragment) this.target;

        DrawerLayout n = (DrawerLayout) PSCHelper.ACTIVITY().getRootView(h.i());
        if (n != null) {
          n.d();
        }

        m_2 a = h.i();
        PSCHelper.THREAD().runOnUiThread(new ActivityTask(a));
        return;
      }
      // The publication click is forwarded only when the adapter exists, its recycler view is
      // present and enabled, and a controller is set; Boolean.TRUE is passed as the second
      // argument.
      case 5: {
        PublicationViewHolder p = (PublicationViewHolder) this.target;
        PublicationsAdapter adapter = p.itemInfo;
        if (adapter != null) {
          View recyclerView = adapter.recyclerView;
          if (recyclerView != null && recyclerView.isEnabled()) {
            PublicationsController controller = p.itemInfo.controller;
            if (controller != null) {
              PSCPublication publication = p.publication;
              controller.onPublicationClicked(publication, Boolean.TRUE);
            }
          }
        }

        return;
      }
      case 6: {
        com.google.android.material.datepicker.j_2 calendar =
            (com.google.android.material.datepicker.j_2) this.target;
        // A p0 of 2 calls U(1), a p0 of 1 calls U(2), and any other value does nothing.
        int selector = calendar.p0;
        if (selector == 2) {
          calendar.U(1);
        } else if (selector == 1) {
          calendar.U(2);
        }

        return;
      }
      case 7: {
        DrawerToggleHelper h2 = (DrawerToggleHelper) this.target;
        // When the helper is enabled, the click acts on the start-gravity drawer. Otherwise it is
        // passed on to navClickListener, if one is set.
        if (h2.enabled) {
          DrawerLayout d2 = h2.drawerLayout;
          int lockMode = d2.i(GravityCompat.START);
          View drawerView = d2.findDrawerWithGravity(GravityCompat.START);
          boolean open;
          if (drawerView != null) {
            open = DrawerLayout.o(drawerView);
          } else {
            open = false;
          }

          // An open drawer gets d() unless lockMode is 2. Otherwise t() is called unless lockMode
          // is 1. For example, an open drawer with lockMode 2 skips d(), and then gets t() because
          // 2 is not 1.
          if (open && lockMode != 2) {
            d2.d();
            return;
          }

          if (lockMode != 1) {
            d2.t();
          }

          return;
        }

        View.OnClickListener navClickListener = h2.navClickListener;
        if (navClickListener != null) {
          navClickListener.onClick(v);
        }

        return;
      }
      case 8: {
        DialogController dialogController = (DialogController) this.target;
        Message message = null;
        // The clicked view is matched to a button by identity. A matched button that has a message
        // sends a copy made with Message.obtain, so the stored message can be sent again on later
        // clicks.
        if (v == dialogController.positiveButton && dialogController.positiveMessage != null) {
          message = Message.obtain(dialogController.positiveMessage);
        } else if (v == dialogController.negativeButton && dialogController.negativeMessage != null) {
          message = Message.obtain(dialogController.negativeMessage);
        } else if (v == dialogController.neutralButton && dialogController.neutralMessage != null) {
          message = Message.obtain(dialogController.neutralMessage);
        }

        if (message != null) {
          message.sendToTarget();
        }

        // Message 1, carrying the dialog, goes to the handler on every click, even when no button
        // matched or the button had no message.
        dialogController.handler.obtainMessage(1, dialogController.dialog).sendToTarget();
        return;
      }
      case 9:
        ((ActionModeCloser) this.target).close();
        return;
      case 10: {
        Toolbar toolbar = (Toolbar) this.target;
        MenuItemEntry item = null;
        ExpandedViewPresenter presenter = toolbar.e0;
        if (presenter != null) {
          item = presenter.currentItem;
        }

        // Only collapses something when the toolbar has a presenter and that presenter has a
        // current item.
        if (item != null) {
          item.collapseActionView();
        }

        return;
      }
      case 11: {
        // The callbacks object is cast to PSCProjectFolderActivity, so any other MenuCallbacks
        // implementation would fail here. The current publication is read before the menu is
        // dismissed and is then broadcast as event 10, even if it is null.
        MenuCallbacks listener = ((PSCProjectFolderMenuFragment) this.target).callbacks;
        if (listener != null) {
          PSCProjectFolderActivity p3 = (PSCProjectFolderActivity) listener;
          PSCPublication publication = (PSCPublication) PublicationManager.getInstance().currentPublication;
          p3.dismissMenu();
          DelegateRegistry.getInstance().notifyPublicationEvent(10, publication, null);
        }

        return;
      }
      // Reached for every kind outside 0 to 11.
      default:
        ((Preference) this.target).s(v);
    }
  }
}
