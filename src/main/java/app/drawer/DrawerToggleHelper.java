/*
 * Drives the drawer toggle for the publications screen. Drawer events move a drawer arrow between
 * closed (0) and open (1), swap the delegate's description between two string resources, and
 * disable the publications list while the drawer is open. The constructor picks one toggle
 * delegate: from the toolbar, from the host activity's own delegate, or a fallback. All later icon
 * and description calls go through that delegate.
 */
package app.drawer;

import app.media.ActionClickListener;

import app.common.KeysetManager;

import app.compat.ActionBarImpl;
import app.compat.DelegateHost;
import app.compat.DelegateOwner;
import app.compat.ToggleDelegate;
import app.compat.ToolbarToggleDelegate;

import app.graphics.DrawerArrowDrawable;

import app.compat.ToolbarCompatDelegate;

import app.widget.DrawerEvents;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

public final class DrawerToggleHelper implements DrawerEvents {
	
        /**
         * Icon used while the toggle is disabled; it starts as the delegate's up indicator and is
         * reassigned from outside, as DrawerLockUpdater does.
         */
        public Drawable homeIcon;
	public final ToggleDelegate delegate;
	public final int openResId;
	public final int closeResId;
	public final DrawerLayout drawerLayout;
	/**
	 * Gates the description updates on open and close; starts true.
	 */
	public boolean enabled;
	/**
	 * Set once the hidden-indicator warning has been logged, so it is logged at most once per
	 * instance.
	 */
	public boolean warned;
	public final DrawerArrowDrawable arrowDrawable;
	public final PublicationsActivity activity;
	public View.OnClickListener navClickListener;

	public DrawerToggleHelper(PublicationsActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
		
                this.activity = activity;
		this.enabled = true;
		this.warned = false;
		// A toolbar takes precedence; its navigation clicks are routed to an ActionClickListener
		// of kind 7 bound to this helper.
		if (toolbar != null) {
			this.delegate = new ToolbarCompatDelegate(toolbar);
			toolbar.setNavigationOnClickListener(new ActionClickListener(7, this));
		} else if (hostActivity instanceof DelegateOwner) {
			ActionBarImpl impl = (ActionBarImpl) ((DelegateHost) hostActivity).getDelegate();
			this.delegate = new ToolbarToggleDelegate(impl);
		} else {
			this.delegate = new KeysetManager(14, hostActivity);
		}
		this.drawerLayout = drawerLayout;
		this.openResId = 2131820819;
		this.closeResId = 2131820818;
		DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(this.delegate.getContext());
		this.arrowDrawable = drawerArrowDrawable;
                this.homeIcon = delegate.getUpIndicator();
	}

	@Override 
	public final void onDrawerSlide(float f) {
		// Clamps slide offsets to 0..1 before they reach the arrow, so -0.2 becomes 0 and 1.3
		// becomes 1.
		setPosition(Math.min(1.0f, Math.max(0.0f, f)));
	}


	@Override
	public final void onDrawerOpened(View drawerView) {
		setPosition(1.0f);
		if (this.enabled) {
			this.delegate.setDescription(this.closeResId);
		}
		// Disables the list while the drawer covers it; skipped if the fragment or its recycler
		// view is absent.
		PublicationsListFragment fragment = (PublicationsListFragment)activity
				.getSupportFragmentManager().findFragmentById(R.id.publications_fragment);
		if(fragment != null && fragment.recyclerView != null) {
			fragment.recyclerView.setEnabled(false);
		} 
	}
	@Override 
	public final void onDrawerClosed(View drawerView) {
		setPosition(0.0f);
		if (this.enabled) {
			this.delegate.setDescription(this.openResId);
		}
		PublicationsListFragment fragment = (PublicationsListFragment)activity
				.getSupportFragmentManager().findFragmentById(R.id.publications_fragment);
		if(fragment != null && fragment.recyclerView != null) {
			fragment.recyclerView.setEnabled(true);
		} 
	}

	/**
	 * flipped changes only at the ends: it turns true at exactly 1 and false at exactly 0, and
	 * keeps its last value in between, so sliding from open back to 0.5 stays flipped. progress is
	 * set, and the drawable invalidated, only when the value changes.
	 */
	public final void setPosition(float f) {
		DrawerArrowDrawable drawerArrowDrawable = this.arrowDrawable;
		if (f == 1.0f) {
			if (!drawerArrowDrawable.flipped) {
				drawerArrowDrawable.flipped = true;
				drawerArrowDrawable.invalidateSelf();
			}
		} else if (f == 0.0f && drawerArrowDrawable.flipped) {
			drawerArrowDrawable.flipped = false;
			drawerArrowDrawable.invalidateSelf();
		}
		if (drawerArrowDrawable.progress != f) {
			drawerArrowDrawable.progress = f;
			drawerArrowDrawable.invalidateSelf();
		}
	}

	/**
	 * The visibility check runs only until a warning has been logged; the drawable is passed to
	 * the delegate either way.
	 */
	public final void setActionBarUpIndicator(Drawable drawable, int i) {
            ToggleDelegate toggleDelegate = this.delegate;
            if (!this.warned) {
                if (!toggleDelegate.isIndicatorVisible()) {
                    Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    this.warned = true;
                }
            }
            toggleDelegate.setUpIndicator(drawable,i);
	}
}
