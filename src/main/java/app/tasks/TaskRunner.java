/*
 * Runs one of roughly thirty small deferred actions, chosen by an integer id and applied to a
 * single target object that the caller supplies at construction. Each branch of run() casts the
 * target to the type that branch expects, so the id and the target type must match or a
 * ClassCastException follows. Several branches repost the same instance to keep going: beacon-scan
 * polling reposts through a handler and the list fling reposts on animation frames. Two branches
 * delegate to private helpers that fan out a stored result or hand off a pending LiveData value.
 */
package app.tasks;

import session.AppSession;

import results.JsEventRunnable;
import results.Result;
import results.ResultCallback;

import cache.ResourceCache;

import client.ClientLogger;

import connection.ClientHolder;
import connection.NotificationHolder;
import connection.ResultHolder;

import availability.ErrorGuard;
import availability.NotificationState;
import availability.ResultStatus;

import scroll.FlingState;
import scroll.ScrollFling;

import sheet.SideSheetDragHelper;

import drawer.DrawerParams;
import drawer.DrawerSettle;

import listing.ListUiTask;
import listing.RecyclerTask;

import app.callback.DoneCallback;
import app.channel.AppChannel;
import viewer.SdkViewer;
import dispatch.DispatchTask;
import app.media.DispatchRunnable;
import app.publication.PublicationUpdateTask;
import app.publication.ResourceUrlFetcher;
import app.qualaren.PublicationViewHolder;
import app.publications.PublicationsFilterTask;
import app.push.PushRegistrar;
import app.settings.PublicationCacheCallback;
import app.settings.PublicationSettingsFragment;
import app.viewer.BeaconScanner;
import app.viewer.DelegateRegistry;
import app.wrapper.TaggedHolder;
import app.bridge.AppHelper;

import annotation.AnnotationMap;

import app.core.MultiCallbackAdapter;

import logging.Logger2;

import listeners.ConnectedListener;
import listeners.ReadyListener;

import recycler.ScrollHost;

import bluetooth.BluetoothController;

import header.PublicationManager;

import settings.SettingsStore;

import pipeline.Pipeline;

import rpc.RpcHandler;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import com.dratazo.viewer.activity.publications.publications.view.PublicationsRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

import org.altbeacon.beacon.service.ScanJob;

import images.ImageLoader;
import images.ImageRequestBuilder;

/**
 * Runs one of several deferred actions on its target, selected by the task id.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); ids 0 to 28 have their own cases and every other value falls to
     * the default branch that opens a project folder activity.
     */
    public final int taskId;
    /**
     * Shared by every branch but cast differently in each, so one instance can only serve the
     * branch whose expected type it holds.
     */
    public final Object target;

    public TaskRunner(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Passes the target's stored result to its callbacks: a non-null value goes to every
     * registered callback, and a null value sends the result's error to reportError. A target
     * without any result is left untouched.
     */
    private final void deliverResult() {
        if (((JsEventRunnable) target).result == null) {
            return;
        }
        Result result = ((JsEventRunnable) target).result;
        Object value = result.value;
        if (value != null) {
            JsEventRunnable runnable;
            JsEventRunnable self = runnable = (JsEventRunnable) target;
            synchronized (runnable) {
                // The callback list is copied before iterating so a callback that adds or removes
                // callbacks during onResult cannot break the loop; the lock is still held while
                // the callbacks run.
                for (Iterator iterator = new ArrayList<>(self.callbacks).iterator(); iterator.hasNext();) {
                    ResultCallback callback = (ResultCallback) iterator.next();
                    callback.onResult(value);
                }
            }
        } else {
            JsEventRunnable.reportError((JsEventRunnable) target, result.error);
        }
    }

    /**
     * Moves a value that was posted from another thread onto the LiveData. The pending slot is
     * read and reset to NOT_SET under the data lock, and setValue is called after the lock is
     * released.
     */
    private final void deliverPendingValue() {
        Object pending;
        // Later posts that arrive before this runs overwrite mPendingData, so only the newest
        // posted value reaches setValue.
        synchronized (((androidx.lifecycle.LiveData) target).mDataLock) {
            pending = ((androidx.lifecycle.LiveData) target).mPendingData;
            ((androidx.lifecycle.LiveData) target).mPendingData = androidx.lifecycle.LiveData.NOT_SET;
        }
        ((androidx.lifecycle.LiveData) target).setValue(pending);
    }

    @Override
    public final void run() {
        // Android's View.INVISIBLE; case 26 uses it to hide the overlay while keeping its layout
        // space.
        int invisible = 4;
        // Stays null unless case 9 finds a model map, and that null is what lets case 9 skip
        // dispatching.
        Collection values = null;
        switch (taskId) {
            // Beacon scan job whose time budget ran out: it stops scanning, saves the scan state,
            // and reports the job finished without asking for a reschedule. It then posts
            // follow-up work on the job's stop handler.
            case 0:
                {
                    int jobId = ScanJob.u;
                    DispatchTask task = (DispatchTask) target;
                    Logger2.debug("ScanJob", "Scan job runtime expired: " + (ScanJob) task.target);
                    ((ScanJob) task.target).stopScanning();
                    ((ScanJob) task.target).mScanState.save();
                    ((ScanJob) task.target).jobFinished((JobParameters) task.payload, false);
                    ((ScanJob) task.target).mStopHandler.post(new DispatchRunnable(29, this));
                    return;
                }
            // Cases 1 and 2 both report a true value to their listener.
            case 1:
                {
                    Boolean enabled = Boolean.TRUE;
                    ((ConnectedListener) target).onChanged(enabled);
                    return;
                }
            case 2:
                {
                    Boolean enabled = Boolean.TRUE;
                    ((ReadyListener) target).onChanged(enabled);
                    return;
                }
            // The scroll host is set to state 0 before reset() is called, so reset runs on a host
            // that is already idle.
            case 3:
                {
                    ScrollHost host = (ScrollHost) target;
                    host.setScrollState(0);
                    host.reset();
                    return;
                }
            // The adapter can be null on a device that has no Bluetooth radio, and in that case
            // nothing is enabled.
            case 4:
                {
                    Logger2.info("c", "Turning Bluetooth back on.");
                    BluetoothAdapter adapter = (BluetoothAdapter) ((BluetoothController) target).adapter;
                    if (adapter != null) {
                        adapter.enable();
                    }
                    return;
                }
            case 5:
                ((Function0) target).invoke();
                return;
            // Runs the pipeline's completion callback. A pipeline whose callback was never set
            // finishes silently.
            case 6:
                {
                    DoneCallback callback = ((Pipeline) target).doneCallback;
                    if (callback != null) {
                        callback.onDone();
                    }
                    return;
                }
            // Measures the activity's display into AppHelper's static fields, makes sure a default
            // annotation map exists, marks the viewer initialized and runs the optional completion
            // callback, in that order.
            case 7:
                {
                    app.sdk.DispatchTask task = (app.sdk.DispatchTask) target;
                    Activity activity = (Activity) task.payload;
                    Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    // getMetrics gives the first width and height, and these stay in place if the
                    // later real-size query throws.
                    defaultDisplay.getMetrics(metrics);
                    AppHelper.cachedScale = metrics.density;
                    AppHelper.cachedRotation = metrics.widthPixels;
                    AppHelper.cachedOrientation = metrics.heightPixels;
                    try {
                        Point point = new Point();
                        // getRealSize reports the full display including system bar areas, so its
                        // values replace the ones from getMetrics when it succeeds.
                        defaultDisplay.getRealSize(point);
                        AppHelper.cachedRotation = point.x;
                        AppHelper.cachedOrientation = point.y;
                    } catch (Exception e3) {
                        AppHelper.cachedRotation = metrics.widthPixels;
                        AppHelper.cachedOrientation = metrics.heightPixels;
                    }
                    try {
                        AppHelper.updateSystemBarSizes(activity);
                    } catch (Exception e3) {
                        // If measuring the system bars fails, all three sizes drop to 0 rather
                        // than keeping stale values.
                        AppHelper.navigationBarHeight = 0;
                        AppHelper.navigationBarWidth = 0;
                        AppHelper.statusBarHeight = 0;
                    }
                    AppHelper.supportsGles3();
                    AppHelper.getMaxEglConfigSize();
                    AppHelper.isLegacyVm();
                    // The default map is created lazily once, with an empty annotation table, and
                    // later runs reuse it.
                    if (AnnotationMap.defaultMap == null) {
                        AnnotationMap map = new AnnotationMap(1);
                        map.annotations = new HashMap<>();
                        AnnotationMap.defaultMap = map;
                    }
                    AnnotationMap.defaultMap.getClass();
                    ((SdkViewer) task.target).initialized = true;
                    Runnable callback = (Runnable) task.extra;
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
            // Detaches a channel. Each of its publications that no other registered channel also
            // lists is removed from the publication manager, then the topic subscription, the
            // current-channel selection and the session's model and channel entries are cleared,
            // and the session is persisted.
            case 8:
                {
                    AppChannel channel = (AppChannel) target;
                    if (channel.getModel() != null) {
                        int removedAny = 0;
                        outer:
                        for (PSCPublication publication : (ArrayList<PSCPublication>) channel.getPublications().clone()) {
                            AppSession session = AppSession.getInstance();
                            session.getClass();
                            if (publication != null) {
                                HashMap channelMap = (HashMap) session.channelMap;
                                ArrayList channels;
                                if (channelMap != null) {
                                    channels = new ArrayList<>(channelMap.values());
                                } else {
                                    channels = null;
                                }
                                if (channels != null) {
                                    // The channel is removed from the copied list so it never
                                    // matches its own publications; for example, if channel B also
                                    // lists publication P, P is kept.
                                    channels.remove(channel);
                                    Iterator iterator = channels.iterator();
                                    while (iterator.hasNext()) {
                                        for (PSCPublication publication1 : ((PSCChannel) iterator.next())
                                                .getPublications()) {
                                            if (publication1.isEqual(publication)) {
                                                continue outer;
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached both for a null publication and for one no other channel
                            // shares; continue outer skips this line for shared ones.
                            PublicationManager.getInstance().removePublication(publication);
                            removedAny = 1;
                        }
                        // Persisting happens only when at least one publication was actually
                        // removed.
                        if (removedAny != 0) {
                            PublicationManager.getInstance().persist();
                        }
                        PushRegistrar.getInstance().unsubscribeFromTopic(channel);
                        AppSession session = AppSession.getInstance();
                        PSCChannel currentChannel = (PSCChannel) session.channel;
                        PSCChannelModel model = session.getChannelModel(channel);
                        // The session's current channel is cleared only when it is this same
                        // channel.
                        if (currentChannel != null && currentChannel.isEqual(channel)) {
                            session.setCurrentChannel(null);
                        }
                        HashMap modelsById = (HashMap) session.modelsById;
                        if (modelsById != null) {
                            modelsById.remove(model.getId());
                        }
                        HashMap channelMap = (HashMap) session.channelMap;
                        if (channelMap != null) {
                            channelMap.remove(model);
                        }
                        AppSession first;
                        AppSession second = first = AppSession.getInstance();
                        // Persisting is done while holding the session instance's monitor.
                        synchronized (first) {
                            second.persist();
                        }
                    }
                    return;
                }
            // Sends the session's channel models, tagged "_c", to the auto-close holder
            // asynchronously; if the model map is null nothing is sent.
            case 9:
                {
                    HashMap modelsById = (HashMap) ((AppSession) ((MultiCallbackAdapter) target).target).modelsById;
                    if (modelsById != null) {
                        values = modelsById.values();
                    }
                    if (values != null) {
                        TaggedHolder.getAutoCloseInstance().dispatchAsync(values, "_c");
                    }
                    return;
                }
            case 10:
                deliverResult();
                return;
            // Stops beacon detection once more than 60000 ms (60 s) have passed since the
            // scanner's last start; otherwise it checks again 60 s later.
            case 11:
                {
                    long currentTimeMillis = System.currentTimeMillis();
                    BeaconScanner scanner = (BeaconScanner) target;
                    if (currentTimeMillis - scanner.lastStartTime > 60000L) {
                        scanner.lastStartTime = -1L;
                        HashMap map = new HashMap<>();
                        map.put("action", "stopDetect");
                        scanner.handleCommand(map);
                    } else {
                        // Reposting this same runner creates the polling loop: a scan started 30 s
                        // ago is rechecked at 90 s and then stopped.
                        scanner.handler.postDelayed(this, 60000L);
                    }
                    return;
                }
            case 12:
                {
                    // Clears any Glide request bound to the target image view, using the
                    // application-level request manager.
                    com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(AppHelper.getApplication());
                    manager.getClass();
                    manager.clear(new com.bumptech.glide.h((ImageView) target));
                    return;
                }
            case 13:
                {
                    IOException timeout = new IOException("TIMEOUT");
                    // The timeout is passed to the handler as an IOException, and a warning is
                    // logged only when the handler reports that it consumed the timeout.
                    if (((RpcHandler) target).onTimeout(timeout)) {
                        Log.w("Rpc", "No response");
                    }
                    return;
                }
            case 14:
                {
                    // Simulates a tap on the text field's end icon; jumpDrawablesToCurrentState
                    // then skips the press state animation that the click would otherwise show.
                    View view = ((TextInputLayout) target).endLayout.endIconView;
                    view.performClick();
                    view.jumpDrawablesToCurrentState();
                    return;
                }
            case 15:
                {
                    // Cancels one notification from the notification manager, but only for the
                    // first call that flips the shared suppressed flag from false to true.
                    NotificationHolder holder = (NotificationHolder) target;
                    ErrorGuard guard = holder.guard;
                    Context context = holder.context;
                    guard.getClass();
                    if (!NotificationState.suppressed.getAndSet(true)) {
                        try {
                            NotificationManager systemService = (NotificationManager) context.getSystemService("notification");
                            if (systemService != null) {
                                systemService.cancel(10436);
                            }
                        } catch (SecurityException ex) {
                            Log.d("GooglePlayServicesUtil",
                                    "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", ex);
                        }
                    }
                    return;
                }
            case 16:
                ((ClientHolder) target).reconnect();
                return;
            case 17:
                {
                    ClientLogger logger = ((ClientHolder) ((MultiCallbackAdapter) target).target).logger;
                    logger.log(logger.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
            // Reports a ResultStatus built with code 4 to the holder's notifier.
            case 18:
                ((ResultHolder) target).notifier.onResult(new ResultStatus(4));
                return;
            // One animation frame of an auto-scroll on a list. It starts the timing state if a
            // start is pending, stops once the finish time plus duration has passed or the list
            // cannot scroll, and otherwise scrolls by a time-based delta and reposts itself.
            case 19:
                {
                    ScrollFling fling = (ScrollFling) target;
                    if (fling.running) {
                        boolean pendingStart = fling.pendingStart;
                        FlingState state = fling.state;
                        // A pending start resets the timing: start and last time become now,
                        // finishMillis becomes -1 (not finishing), and velocity becomes 0.5.
                        if (pendingStart) {
                            fling.pendingStart = false;
                            state.getClass();
                            long startMillis = state.startMillis = AnimationUtils.currentAnimationTimeMillis();
                            state.finishMillis = -1L;
                            state.lastMillis = startMillis;
                            state.velocity = 0.5F;
                        }
                        if (state.finishMillis > 0L && AnimationUtils.currentAnimationTimeMillis() > state.finishMillis + state.duration || !fling.canScroll()) {
                            fling.running = false;
                        } else {
                            boolean pendingCancel = fling.pendingCancel;
                            View view = fling.view;
                            // A pending cancel sends the view an ACTION_CANCEL (action 3) touch
                            // event, so any gesture already in progress is ended before scrolling
                            // begins.
                            if (pendingCancel) {
                                fling.pendingCancel = false;
                                long uptimeMillis;
                                long l = uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent event = MotionEvent.obtain(uptimeMillis, l, 3, 0.0F, 0.0F, 0);
                                view.onTouchEvent(event);
                                event.recycle();
                            }
                            if (state.lastMillis == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float speed = state.getValueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - state.lastMillis;
                            state.lastMillis = currentAnimationTimeMillis;
                            // The factor 4s(1-s) is 0 at s=0 and s=1 and peaks at 1 when s=0.5;
                            // for example, 16 ms elapsed, s=0.5 and scale 10 give (int)(16*1.0*10)
                            // = 160 pixels.
                            int delta = (int) (elapsed * (speed * 4.0F + -4.0F * speed * speed) * state.scale);
                            fling.listScroller.scrollListBy(delta);
                            WeakHashMap cache = ResourceCache.entries;
                            // Posting again on the next animation frame keeps the fling running
                            // until the stop condition above is met.
                            view.postOnAnimation(this);
                        }
                    }
                    return;
                }
            // Puts the side sheet drag helper back into state 0.
            case 20:
                ((SideSheetDragHelper) target).setState(0);
                return;
            // Lets the drawer on the settle's gravity side peek out by the drag helper's edge
            // size, closes the opposite drawer and cancels touches in the children. Gravity 3 is
            // LEFT and 5 is RIGHT.
            case 21:
                {
                    DrawerSettle settle = (DrawerSettle) target;
                    int edgeSize = settle.dragHelper.edgeSize;
                    int leftEdge = 3;
                    int gravity = settle.gravity;
                    int leftSide;
                    if (gravity == 3) {
                        leftSide = 1;
                    } else {
                        leftSide = 0;
                    }
                    DrawerLayout drawerLayout = settle.drawerLayout;
                    View drawer;
                    int targetX;
                    if (leftSide != 0) {
                        drawer = drawerLayout.findDrawerWithGravity(3);
                        // Left drawer: with width 300 and edge 20 the target left edge is -280; if
                        // the drawer is missing, the target is just the edge size.
                        targetX = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                    } else {
                        drawer = drawerLayout.findDrawerWithGravity(5);
                        // Right drawer: with layout width 1080 and edge 20 the target left edge is
                        // 1060.
                        targetX = drawerLayout.getWidth() - edgeSize;
                    }
                    // It only peeks when the drawer is still further off-screen than the target
                    // and its lock mode is 0 (unlocked); a drawer already at or past the target is
                    // left alone.
                    if (drawer != null && (leftSide != 0 && drawer.getLeft() < targetX || leftSide == 0 && drawer.getLeft() > targetX)
                            && drawerLayout.getDrawerLockMode(drawer) == 0) {
                        DrawerParams params = (DrawerParams) drawer.getLayoutParams();
                        settle.dragHelper.settleCapturedViewAt(drawer, targetX, drawer.getTop());
                        params.isPeeking = true;
                        drawerLayout.invalidate();
                        View other = drawerLayout.findDrawerWithGravity(gravity == 3 ? 5 : leftEdge);
                        if (other != null) {
                            drawerLayout.closeDrawer(other, true);
                        }
                        // The ACTION_CANCEL dispatch to the children happens once, and the
                        // mChildrenCanceledTouch flag stops it from repeating on later peeks.
                        if (!drawerLayout.mChildrenCanceledTouch) {
                            long uptimeMillis;
                            long l = uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, l, 3, 0.0F, 0.0F, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                drawerLayout.getChildAt(i).dispatchTouchEvent(event);
                            }
                            event.recycle();
                            drawerLayout.mChildrenCanceledTouch = true;
                        }
                    }
                    return;
                }
            // Shows the publications list as loading, then posts a DispatchTask with id 21 and a
            // false value to the UI thread through the SDK thread helper.
            case 22:
                {
                    RecyclerTask task = (RecyclerTask) target;
                    PublicationsRecyclerView recyclerView = task.holder.fragment.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setLoading(Boolean.TRUE);
                    }
                    PublicationsListFragment fragment = task.holder.fragment;
                    Boolean state = Boolean.FALSE;
                    fragment.getClass();
                    PSCHelper.THREAD().runOnUiThread(new DispatchTask(fragment, 21, state));
                    return;
                }
            // Re-enables the publications list and hides its progress bar (8 is View.GONE, which
            // frees the bar's layout space).
            case 23:
                {
                    ListUiTask task = (ListUiTask) target;
                    task.fragment.recyclerView.setEnabled(true);
                    task.fragment.progressBar.setVisibility(8);
                    return;
                }
            case 24:
                deliverPendingValue();
                return;
            // Notifies the filtered adapter through its b() call, then runs the optional
            // completion callback.
            case 25:
                {
                    PublicationsFilterTask task = (PublicationsFilterTask) target;
                    task.task.adapter.a.b();
                    Runnable onDone = task.task.callback;
                    if (onDone != null) {
                        onDone.run();
                    }
                    return;
                }
            // Binds a publication row: sets the title, shows the overlay (0, VISIBLE) only for
            // publications that are not the user's own, and loads the icon with the publication's
            // placeholder drawable.
            case 26:
                {
                    PublicationViewHolder holder = (PublicationViewHolder) target;
                    holder.titleText.setText(holder.publication.getName());
                    holder.overlay.setVisibility(!holder.publication.isMy() ? 0 : invisible);
                    ImageLoader loader = ImageLoader.getInstance();
                    Uri iconUri = holder.publication.getIconUri();
                    loader.getClass();
                    ImageRequestBuilder builder = new ImageRequestBuilder(loader, iconUri, 0);
                    Drawable placeHolder = holder.publication.getPlaceHolder();
                    // The builder refuses a placeholder drawable once a placeholder resource id is
                    // set, so the two placeholder forms are never combined.
                    if (builder.placeholderResId != 0) {
                        throw new IllegalStateException("Placeholder image already set.");
                    }
                    builder.placeholder = placeHolder;
                    builder.into(holder.thumbnail, null);
                    return;
                }
            // Registers the Glide request manager as a listener on its own lifecycle.
            case 27:
                {
                    com.bumptech.glide.RequestManager request = (com.bumptech.glide.RequestManager) target;
                    request.lifecycle.addListener(request);
                    return;
                }
            // After the publication cache work, refreshes the settings fragment's preferences and
            // shows resource 2131820845 in the status view, enabling it again; either step is
            // skipped if its view is absent.
            case 28:
                {
                    PublicationCacheCallback callback = (PublicationCacheCallback) target;
                    PublicationSettingsFragment settings = callback.activity.settingsFragment;
                    if (settings != null) {
                        settings.updatePreferences();
                    }
                    TextView view = callback.activity.statusView;
                    if (view != null) {
                        view.setText(2131820845);
                        callback.activity.statusView.setEnabled(true);
                    }
                    return;
                }
            // Opens the project folder activity for a publication, putting its id and revision in
            // the intent extras, then reports event 9 when the task keeps the view open or event 6
            // otherwise. No event is reported for a silent task.
            default:
                {
                    Context context = AppHelper.getCurrentActivity();
                    // With no current activity there is no context to start from, so nothing is
                    // launched and no event is reported.
                    if (context != null) {
                        Intent intent = new Intent(context, PSCProjectFolderActivity.class);
                        ResourceUrlFetcher fetcher = (ResourceUrlFetcher) target;
                        intent.putExtra("psc_p_id", ((PublicationUpdateTask) fetcher.source).publicationId);
                        PublicationUpdateTask task = (PublicationUpdateTask) fetcher.source;
                        intent.putExtra("psc_p_time", task.revision);
                        context.startActivity(intent);
                        if (task.keepOpen) {
                            if (!task.silent) {
                                DelegateRegistry.getInstance().notifyPublicationEvent(9, task.publication, null);
                            }
                        } else if (!task.silent) {
                            DelegateRegistry.getInstance().notifyPublicationEvent(6, task.publication, null);
                        }
                    }
                    return;
                }
        }
    }
}
