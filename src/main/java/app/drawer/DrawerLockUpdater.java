/*
 * When run, brings the navigation drawer in line with the current session. The drawer is usable
 * only while a session channel is open and the viewer reports more than one channel. It then locks
 * or unlocks the drawer layout and picks the toggle's home icon: a menu icon tinted with the
 * secondary color when the drawer is usable, or the delegate's up indicator otherwise.
 */
package app.drawer;

import session.AppSession;

import android.graphics.drawable.Drawable;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;

import theme.ThemeColor;
import theme.ThemeManager;

import java.util.ArrayList;

public final class DrawerLockUpdater implements Runnable {

	public final PublicationsActivity activity;

	public DrawerLockUpdater(PublicationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		/* the drawer is only used when a channel is open and there are several channels */
		boolean drawer = false;
		if (AppSession.getInstance().channel != null) {
			ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
			if (channels != null && channels.size() > 1) {
				drawer = true;
			}
		}
		if (drawerLayout != null) {
			// 0 and 1 are DrawerLayout's unlocked and locked-closed modes, so without a usable
			// drawer it stays shut and cannot be swiped open.
			drawerLayout.setDrawerLockMode(drawer ? 0 : 1);
		}
		if (activity.drawerToggle != null) {
			Drawable drawable = null;
			if (drawer) {
				Drawable drawable2 = PSCHelper.RESOURCE().getDrawable(R.drawable.menu);
				drawable = PSCHelper.RESOURCE()
						.colorDrawable(drawable2, ThemeManager.getInstance().getColor(ThemeColor.SECONDARY));
			}
			if (drawable == null) {
				DrawerToggleHelper drawerToggleHelper = activity.drawerToggle;
				drawerToggleHelper.homeIcon = drawerToggleHelper.delegate.getUpIndicator();
			} else {
				activity.drawerToggle.homeIcon = drawable;
			}
			// While the toggle is disabled the icon is pushed straight to the action bar; while
			// enabled, this method only stores it in homeIcon.
			if (!activity.drawerToggle.enabled) {
				DrawerToggleHelper toggle = activity.drawerToggle;
				toggle.setActionBarUpIndicator(toggle.homeIcon, 0);
			}
		}
	}
}
