/*
 * Hosts the publications list inside a navigation drawer layout, with a themed toolbar, a sort and
 * filter popup, and a refresh action. launch starts it from the application's context with a
 * boolean extra whose key is a string resource. onNewIntent reads that same key to decide whether
 * to rerun the drawer and fragment updates that onCreate always runs. The activity adds itself to
 * the Session refreshables list in onCreate and takes itself out in onDestroy. In between, refresh
 * can re-tint the toolbar from any thread. Back closes the start drawer when DrawerLayout.o passes
 * for it, and otherwise sends the user to the home screen.
 */
package com.dratazo.viewer.activity.publications;

import X7.b_2;

import app.progress.BaseActivity;

import session.AppSession;

import app.drawer.DismissCallback;
import app.drawer.DrawerLockUpdater;
import app.drawer.DrawerToggleHelper;
import app.drawer.ToolbarColorizer;

import app.media.ActionClickListener;

import app.camera2.KeystoreHelper;

import app.sortfilter.FilterAdapter;
import app.sortfilter.SortAdapter;
import app.sortfilter.SortFilterPopup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import com.dratazo.viewer.application.Application;

import java.util.ArrayList;

import registry.Refreshable;
import registry.Session;

import tasks.FragmentTask;

import search.QueryTextListener;

import theme.ThemeColor;
import theme.ThemeManager;

public class PublicationsActivity extends BaseActivity implements Refreshable {

    /**
     * Stays null until onCreate builds it, and onCreate then reads and writes its fields directly
     * to set up the home indicator.
     */
    public DrawerToggleHelper drawerToggle = null;

    /**
     * Prefers the context stored on Application.instance and falls back to the application context
     * when that is null, so it can be called without a running activity.
     */
    public static void launch() {
        Application application = Application.instance;
        Context context = application.context;
        if (context == null) {
            context = application.getApplicationContext();
        }

        Intent intent = new Intent(context, PublicationsActivity.class);
        intent.putExtra(PSCHelper.RESOURCE().getString(R.string.RefreshPublications), true);

        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the inherited active flag is set, the activity finishes and the process is killed
        // with exit status 10. Each step has its own try, so a failing finish still reaches the
        // kill, and the return keeps the rest of the setup from running.
        if (active) {
            try {
                finish();
            } catch (Exception ignored) {
            }

            try {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            } catch (Exception ignored) {
            }

            return;
        }

        // An intent carrying FLAG_ACTIVITY_NO_ANIMATION gets a zero enter and exit transition, so
        // no animation plays.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0) {
            overridePendingTransition(0, 0);
        }

        // This must come before every findViewById below, or those lookups would find nothing in
        // the window.
        setContentView(R.layout.activity_publications);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The toolbar steps are skipped when the layout has no toolbar, but the toggle below is
        // still built with it, possibly null.
        if (toolbar != null) {
            G(toolbar);

            b_2 actionBar = w();
            if (actionBar != null) {
                actionBar.K();
            }
        }

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new DrawerToggleHelper(this, this, drawerLayout, toolbar);

        Drawable homeIcon = PSCHelper.RESOURCE().getDrawable(R.drawable.ic_menu);
        // The menu icon is tinted with the theme's SECONDARY color, the same color
        // onCreateOptionsMenu applies to the menu icons.
        homeIcon = PSCHelper.RESOURCE().colorDrawable(homeIcon, ThemeManager.getInstance().getColor(ThemeColor.SECONDARY));

        if (drawerLayout != null) {
            drawerLayout.a(drawerToggle);
        }

        // Turn the drawer indicator off
        if (drawerToggle.enabled) {
            drawerToggle.setActionBarUpIndicator(drawerToggle.homeIcon, 0);
            drawerToggle.enabled = false;
        }

        // Use the tinted menu icon as home indicator
        if (homeIcon == null) {
            // If colorDrawable returns null, the delegate's own up indicator is used instead.
            drawerToggle.homeIcon = drawerToggle.delegate.getUpIndicator();
        } else {
            drawerToggle.homeIcon = homeIcon;
        }
        // The block above has just cleared enabled, so this normally pushes the chosen home icon
        // to the action bar with 0 as its second argument.
        if (!drawerToggle.enabled) {
            drawerToggle.setActionBarUpIndicator(drawerToggle.homeIcon, 0);
        }

        // Sync the toggle with the current drawer state
        DrawerLayout toggleLayout = drawerToggle.drawerLayout;
        // Position is 1.0 when a start-gravity drawer exists and passes DrawerLayout.o, and 0.0 in
        // every other case, including a layout with no start drawer.
        View drawerView = toggleLayout.findDrawerWithGravity(GravityCompat.START);
        if (drawerView != null && DrawerLayout.o(drawerView)) {
            drawerToggle.setPosition(1.0F);
        } else {
            drawerToggle.setPosition(0.0F);
        }
        if (drawerToggle.enabled) {
            View openDrawerView = toggleLayout.findDrawerWithGravity(GravityCompat.START);
            // Under the same test, closeResId is chosen when the drawer passes and openResId
            // otherwise.
            int description = (openDrawerView != null && DrawerLayout.o(openDrawerView)) ? drawerToggle.closeResId : drawerToggle.openResId;
            drawerToggle.setActionBarUpIndicator(drawerToggle.arrowDrawable, description);
        }

        drawerToggle.navClickListener = new ActionClickListener(3, drawerLayout);

        // This makes the first toolbar tint happen at creation, before any other caller invokes
        // refresh.
        refresh();

        // The contains check keeps at most one entry for this instance. onDestroy removes it, so
        // the shared Session list does not hold the activity after it is destroyed.
        ArrayList refreshables = (ArrayList) Session.getInstance().refreshables;
        if (!refreshables.contains(this)) {
            refreshables.add(this);
        }

        // The fragment may be absent from the layout, so its task is posted only when it is found.
        // onNewIntent repeats this same sequence.
        PublicationsListFragment fragment = (PublicationsListFragment) getSupportFragmentManager().findFragmentById(R.id.publications_fragment);

        runOnUiThread(new DrawerLockUpdater(this));

        if (fragment != null) {
            PSCHelper.THREAD().runOnUiThread(new FragmentTask(fragment, 2));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        int color = ThemeManager.getInstance().getColor(ThemeColor.SECONDARY);

        MenuItem item = menu.findItem(R.id.action_sort_filter);

        Drawable sortFilterIcon = PSCHelper.RESOURCE().getDrawable(R.drawable.ic_sort_filter);
        sortFilterIcon = PSCHelper.RESOURCE().colorDrawable(sortFilterIcon, ThemeManager.getInstance().getColor(ThemeColor.SECONDARY));

        // menu_main must contain action_sort_filter, because findItem returns null otherwise and
        // setIcon would then fail.
        item.setIcon(sortFilterIcon);

        PSCHelper.RESOURCE().colorMenu(this, menu, color);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // A new popup, new adapters and a new search view state are built on every tap, so nothing
        // carries over between openings except the saved query.
        if (id == R.id.action_sort_filter) {
            FrameLayout overlay = findViewById(R.id.sort_filter_overlay);
            View anchor = findViewById(id);

            SortFilterPopup popup = new SortFilterPopup(this, null, 0);
            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(R.layout.sortfilter_options, null);
            popup.setContentView(contentView);

            ListView sortList = (ListView) contentView.findViewById(2131231042);
            // Each adapter is stored on the popup and also receives the popup, so the popup and
            // its lists can reach each other.
            sortList.setAdapter(popup.sortAdapter = new SortAdapter(popup, this, SortFilterPopup.buildSortOptions()));
            sortList.setVerticalScrollBarEnabled(false);
            sortList.setHorizontalScrollBarEnabled(false);
            sortList.setScrollContainer(false);

            ListView filterList = (ListView) contentView.findViewById(2131231040);
            filterList.setAdapter(popup.filterAdapter = new FilterAdapter(popup, this, SortFilterPopup.buildFilterOptions()));
            filterList.setVerticalScrollBarEnabled(false);
            filterList.setHorizontalScrollBarEnabled(false);
            filterList.setScrollContainer(false);
            // The filter list gets a fixed height of 100dp converted to pixels, which is 200 px at
            // a density of 2.0.
            filterList.getLayoutParams().height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F,
                    getResources().getDisplayMetrics()));

            // Pre-fill the search field with the saved filter query
            SearchView searchView = (SearchView) contentView.findViewById(2131231041);
            String query = KeystoreHelper.getPlainString("filter_search_key", null);
            SearchView.SearchAutoComplete searchText = searchView.E;
            searchText.setText(query);
            if (query != null) {
                // For a saved query, the cursor is placed after the last character and the same
                // text is copied into p0. For null, both steps are skipped.
                searchText.setSelection(searchText.length());
                searchView.p0 = query;
            }
            searchView.setQueryHint(PSCHelper.RESOURCE().getString(2131820860));
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(new QueryTextListener(16));

            // The width is 260dp in pixels, and a height of -2 is LayoutParams.WRAP_CONTENT.
            popup.setWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260.0F,
                    getResources().getDisplayMetrics())));
            popup.setHeight(-2);
            popup.setBackgroundDrawable(new BitmapDrawable((Resources) null, (Bitmap) null));
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            // The overlay made visible below is handed to the dismiss callback along with code 0.
            popup.setOnDismissListener(new DismissCallback(0, overlay));

            View content = popup.getContentView();
            // The content is measured with no constraints to get its natural width before it is
            // shown. For example, with a content width of 780 px and an anchor width of 120 px,
            // xOffset is 640 and the popup is shown at x = 120 - 640 = -520 px, left of the
            // anchor.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int xOffset = content.getMeasuredWidth() - 140;

            // The anchor is looked up by the menu item's id and can be null, in which case the
            // popup is not shown.
            if (anchor != null) {
                popup.showAsDropDown(anchor, anchor.getWidth() - xOffset, 0);
            }

            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
            }

            return true;
        }

        // When AppSession holds a channel, refreshing means synchronizing it. The fragment then
        // reacts through its channel delegate callbacks, and its finish callback posts the same
        // FragmentTask code 2. With no channel, that task is posted directly. Nothing happens when
        // the fragment is missing.
        if (id == R.id.action_refresh) {
            PublicationsListFragment fragment = (PublicationsListFragment) getSupportFragmentManager().findFragmentById(R.id.publications_fragment);
            if (fragment != null) {
                PSCChannel channel = (PSCChannel) AppSession.getInstance().channel;
                if (channel != null) {
                    channel.synchronize();
                } else {
                    PSCHelper.THREAD().runOnUiThread(new FragmentTask(fragment, 2));
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent with the refresh extra set to true reruns the drawer and fragment
        // updates. setIntent then makes later getIntent calls return this newer intent.
        if (intent.getBooleanExtra(PSCHelper.RESOURCE().getString(R.string.RefreshPublications), false)) {
            PublicationsListFragment fragment = (PublicationsListFragment) getSupportFragmentManager().findFragmentById(R.id.publications_fragment);

            runOnUiThread(new DrawerLockUpdater(this));

            if (fragment != null) {
                PSCHelper.THREAD().runOnUiThread(new FragmentTask(fragment, 2));
            }
        }

        setIntent(intent);
    }

    @Override
    public final void onDestroy() {
        // Notifications tied to this activity are cleared before it leaves the Session list.
        PSCHelper.NOTIFICATION().clear(this);

        ((ArrayList) Session.getInstance().refreshables).remove(this);

        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawerLayout != null && drawerLayout.findDrawerWithGravity(GravityCompat.START) != null
                && DrawerLayout.o(drawerLayout.findDrawerWithGravity(GravityCompat.START))) {
            drawerLayout.d();
        } else {
            // Send the app to the home screen instead of closing it
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // The home intent may be started from the application context rather than an activity,
            // so it needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = Application.instance.context;
            (context == null ? Application.instance.getApplicationContext() : context).startActivity(intent);
        }
    }

    @Override
    public final void refresh() {
        runOnUiThread(new ToolbarColorizer(this));
    }
}
