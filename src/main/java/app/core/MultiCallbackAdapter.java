/*
 * Routes many unrelated callbacks through one adapter whose behaviour depends on the kind code and
 * on the target object picked by the constructor. The methods that use target cast it without
 * checks, so a method works only on an adapter built with the matching target; a mismatched
 * non-null target throws ClassCastException. Several constructors choose their target by SDK
 * level. The larger paths cover packet dispatch, content provider queries, content info building,
 * a drawable memory check, marker enter and exit events driven by location fixes, error routing by
 * kind, and billing updates.
 */
package app.core;

import app.media.ArgsRunnable;
import app.media.BaseUiElement;
import app.media.CropImageView;
import app.media.LazyWidget;
import app.media.ViewTask;

import app.tasks.TaskRunner;

import app.view.ContentCallback;
import app.view.ContentInfoHolder;
import app.view.WindowInsetsHelper;

import app.clip.ClipUriRecord;

import app.async.AsyncResult;

import app.result.ResultCallback;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowInsetsController;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import app.billing.BillingManager;
import app.text.compat.TextViewHelper;
import app.wrapper.TaggedHolder;
import app.dispatch.PacketDispatcher;
import app.callback.ErrorCallback;
import app.callback.ResultErrorCallback;
import app.sensor.GpsSensor;
import app.error.ErrorListener;
import app.render.ViewNode;
import app.enums.Ordinals;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.tasks.Task;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import app.content.ContentInfoCompat;

import app.provider.ProviderClient;
import app.packet.Packet;

import app.purchase.PurchaseCallback;

import app.listener.ResultListener;

import app.io.CloseHandler;

import app.store.BillingResult;
import app.store.PurchaseUpdateListener;

import app.session.Session;

import app.state.ViewStateSetter;

import pipeline.Connection;
import pipeline.ErrorRelay;
import pipeline.PipelineStep;
import pipeline.Result;

import app.strings.StringUtils;

import sensor.LocationSensor;

import app.drawable.SizedDrawable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLException;

public final class MultiCallbackAdapter implements ContentInfoSource, ErrorListener, ProviderClient, PurchaseCallback, ResultListener, ContentCallback, CloseHandler, ErrorCallback, PurchaseUpdateListener, ResultCallback, android.location.LocationListener, controls.ControlsListener, images.Callback {
    /**
     * Read by toString and onError2. The constructors set the fixed codes 10, 15, 20, 21, 22 and
     * 26, while the two-argument constructor takes a code from its caller.
     */
    public final int kind;
    /**
     * Its runtime type depends on the constructor used, and each method casts it to the one type
     * it expects.
     */
    public Object target;

    public MultiCallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public String toString() {
        // Only kind 0 appends the target, cast to FragmentHolder; every other kind returns plain
        // Object.toString output.
        switch (this.kind) {
            case 0:
                FragmentHolder value = (FragmentHolder) this.target;
                return super.toString() + "{fragment=" + value + "}";
            default:
                return super.toString();
        }
    }

    /**
     * The caller must pair kind with a target of the type the intended methods cast to.
     */
    public MultiCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 11: the progress screen's logo is shown (or failed to load); the screen gets its colours and is ready. */
    @Override
    public final void onSuccess() {
        // runOnUiThread moves the colour update onto the activity's UI thread, so this callback
        // may arrive on any thread.
        app.progress.ProgressActivity activity = (app.progress.ProgressActivity) this.target;
        activity.runOnUiThread(new app.progress.ColorUpdater(activity, 0));
    }

    @Override
    public final void onError(Exception e) {
        // A failure takes the same path as success, so the screen still gets its colours when
        // loading fails.
        onSuccess();
    }

    public MultiCallbackAdapter() {
        this.kind = 10;
        this.target = new HashSet();
    }

    public MultiCallbackAdapter(View anchor) {
        this.kind = 22;
        // From API 30 the target is a WindowInsetsHelper that holds the view; older versions get a
        // TaggedHolder. Both are created with code 27.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(27, anchor);
            windowInsetsHelper.view = anchor;
            this.target = windowInsetsHelper;
            return;
        }
        this.target = new TaggedHolder(27, anchor);
    }

    public MultiCallbackAdapter(WindowInsetsController windowInsetsController) {
        this.kind = 22;
        // Unlike the View constructor, this one uses WindowInsetsHelper with no SDK check and a
        // null view.
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(27, null);
        windowInsetsHelper.controller = windowInsetsController;
        this.target = windowInsetsHelper;
    }

    public MultiCallbackAdapter(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 21;
        // With a null Handler, GestureDetector binds to the calling thread's Looper, so this
        // constructor needs a thread that has one.
        this.target = new GestureDetector(context, listener, null);
    }

    public MultiCallbackAdapter(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 26;
        // From API 25 the target is a ClipUriRecord; older versions get a Session created with
        // code 12.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ClipUriRecord(contentUri, description, linkUri);
        } else {
            this.target = new Session(contentUri, description, linkUri, 12);
        }
    }

    public MultiCallbackAdapter(Context context, Uri uri) {
        this.kind = 15;
        // The unstable client may be null when no provider matches the uri, which is why query and
        // close both check for null. close must be called to release it.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public MultiCallbackAdapter(ClipData clip, int source) {
        this.kind = 20;
        // buildContentInfo and the three setters later cast this target to ContentInfo.Builder.
        this.target = ContentInfoCompat.createBuilder(clip, source);
    }

    /**
     * The first packet seen in state 1 moves the dispatcher to state 2 and emits "open" once. Then
     * a "close" packet sets state 3, emits "close" and returns false so the caller stops feeding
     * packets; any other packet is emitted as "packet" and returns true. For example, a "close"
     * packet arriving in state 1 emits "open" and then "close".
     */
    public final boolean handlePacket(Packet packet) {
        PacketDispatcher socket = (PacketDispatcher) this.target;
        if (socket.state == 1) {
            socket.state = 2;
            socket.opened = true;
            socket.dispatch("open");
        }
        // Comparing from the literal keeps a null packet type from throwing; it is treated as an
        // ordinary packet.
        if ("close".equals(packet.type)) {
            socket.state = 3;
            socket.dispatch("close");
            return false;
        }
        socket.dispatch("packet", packet);
        return true;
    }

    @Override
    public final boolean isReady() {
        return ((AsyncResult) this.target).isReady();
    }

    @Override
    public final ContentInfoHolder buildContentInfo() {
        return new ContentInfoHolder(new TaggedHolder(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Estimates how many bytes the drawable occupies and asks AppHelper.hasMemoryFor whether that
     * fits the view's update mode. On every path notifyUpdate is called exactly once: with true
     * when the drawable is null or fits, and with false when it does not.
     */
    public final void checkBitmapMemory(Drawable drawable, int flag) {
        app.core2.AppHelper helper = TextViewHelper.getArrayPool();
        ViewTask viewTask = (ViewTask) this.target;
        viewTask.owner.getProxyId();
        CropImageView imageView = viewTask.owner;
        imageView.source.get("uri");
        helper.getClass();
        if (drawable != null) {
            long size;
            // When flag matches ordinal 5, the size is forced to 0 and the drawable is not
            // measured.
            if (Ordinals.same(flag, 5)) {
                size = 0L;
            } else {
                int byteCount;
                // Only BitmapDrawable and SizedDrawable are measured; any other drawable, or a
                // BitmapDrawable without a bitmap, counts as 0 bytes.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        try {
                            byteCount = bitmap.getAllocationByteCount();
                        } catch (NullPointerException e) {
                            // Fall back to row bytes times height.
                            int height = bitmap.getHeight();
                            // For example, a bitmap with 400 row bytes and height 50 counts as
                            // 20000 bytes.
                            byteCount = bitmap.getRowBytes() * height;
                        }
                    } else {
                        byteCount = 0;
                    }
                } else if (drawable instanceof SizedDrawable) {
                    byteCount = ((SizedDrawable) drawable).getSizeInBytes();
                } else {
                    byteCount = 0;
                }
                size = byteCount;
            }
            // On a failed check the memory warning is set on worldView when present, and the early
            // return skips the success notice.
            if (!AppHelper.hasMemoryFor(size, imageView.updateMode)) {
                LazyWidget widget = imageView.worldView;
                if (widget != null) {
                    widget.setMemoryWarning(true);
                }
                imageView.notifyUpdate(false, imageView.updateMode);
                return;
            }
        }
        imageView.notifyUpdate(true, imageView.updateMode);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        // The selection is fixed to "query = ?", so selectionArgs must supply exactly one value. A
        // null client or a RemoteException yields a null cursor, and callers must handle that.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            try {
                return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
            } catch (RemoteException e) {
                Log.w("FontsProvider", "Unable to query the content provider", e);
                return null;
            }
        }
        return null;
    }

    @Override
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * 8 is View.GONE. The view is hidden only when it has a parent, but the target state is reset
     * to 0 in either case.
     */
    public final void hideView(View target) {
        if (target.getParent() != null) {
            target.setVisibility(8);
        }
        ((ViewStateSetter) this.target).setState(0);
    }

    /**
     * Kind 12 in onError2 reaches this method through another adapter whose target is a
     * ResultErrorCallback.
     */
    public final void notifyError(Exception error, Connection connection) {
        ((ResultErrorCallback) this.target).onErrorResult(error, connection);
    }

    public final void onLocationChanged(Location location) {
        LocationSensor locationSensor = (LocationSensor) this.target;
        // Only sensor ids whose proxy is an active GpsSensor are processed; other bindings are
        // skipped.
        for (String sensorId : (Set<String>) locationSensor.bindings.keySet()) {
            ViewNode proxy = ((ViewProxyManager) locationSensor.manager).getViewProxy(sensorId);
            if ((proxy instanceof GpsSensor) && ((BaseUiElement) proxy).active) {
                GpsSensor gpsSensor = (GpsSensor) proxy;
                // The fix counts as moved unless both latitude and longitude exactly equal the
                // previous fix, so the first fix always counts as moved.
                boolean moved = true;
                Location previous = gpsSensor.location;
                if (previous != null && previous.getLatitude() == location.getLatitude() && gpsSensor.location.getLongitude() == location.getLongitude()) {
                    moved = false;
                }
                // The new fix is stored before the markers are evaluated.
                gpsSensor.location = location;
                for (Object key : gpsSensor.markerLabels.keySet()) {
                    Map marker = (Map) key;
                    Object center = marker.get("center");
                    double latitude;
                    double longitude;
                    // Coordinates come from "center" when present, else from the marker itself; -1 marks a missing value.
                    if (center instanceof Map) {
                        Map centerMap = (Map) center;
                        Object lat = centerMap.get("lat");
                        Object lng = centerMap.get("lng");
                        if (lat instanceof String) {
                            // Double.parseDouble throws NumberFormatException on a non-numeric
                            // string, which ends the whole callback for the remaining markers and
                            // sensors.
                            latitude = Double.parseDouble((String) lat);
                        } else {
                            latitude = lat instanceof Number ? ((Number) lat).doubleValue() : -1.0d;
                        }
                        if (lng instanceof String) {
                            longitude = Double.parseDouble((String) lng);
                        } else {
                            longitude = lng instanceof Number ? ((Number) lng).doubleValue() : -1.0d;
                        }
                    } else {
                        Object lat = marker.get("lat");
                        Object lng = marker.get("lng");
                        if (lat instanceof String) {
                            latitude = Double.parseDouble((String) lat);
                        } else {
                            latitude = lat instanceof Number ? ((Number) lat).doubleValue() : -1.0d;
                        }
                        if (lng instanceof String) {
                            longitude = Double.parseDouble((String) lng);
                        } else {
                            longitude = lng instanceof Number ? ((Number) lng).doubleValue() : -1.0d;
                        }
                    }
                    // A marker with either coordinate equal to -1 is skipped entirely, and its
                    // stored inside state is left unchanged.
                    if (latitude != -1.0d && longitude != -1.0d) {
                        Location markerLocation = new Location(location.getProvider());
                        markerLocation.setLatitude(latitude);
                        markerLocation.setLongitude(longitude);
                        String id = (String) gpsSensor.markerLabels.get(key);
                        // A marker that has never been evaluated counts as outside, so the first
                        // fix inside an enter marker fires.
                        Boolean wasInside = (Boolean) gpsSensor.markerData.get(id);
                        if (wasInside == null) {
                            wasInside = Boolean.FALSE;
                        }
                        Object enterValue = marker.get("enter");
                        // The same FALSE object is also the default for enter, so a missing or
                        // non-Boolean flag means false.
                        Boolean exit = Boolean.FALSE;
                        Boolean enter;
                        if (enterValue != null && enterValue instanceof Boolean) {
                            enter = (Boolean) enterValue;
                        } else {
                            enter = exit;
                        }
                        Object exitValue = marker.get("exit");
                        if (exitValue != null && exitValue instanceof Boolean) {
                            exit = (Boolean) exitValue;
                        }
                        Object radiusValue = marker.get("radius");
                        // A missing radius falls back to the sensor's detectionDistance and then
                        // to 0. With 0 the marker can never be inside, because distanceTo is never
                        // negative. Example: no radius and a detectionDistance of 50 puts a fix 30
                        // m away inside.
                        double radius = radiusValue instanceof String ? Double.parseDouble((String) radiusValue) : radiusValue instanceof Number ? ((Number) radiusValue).doubleValue() : -1.0d;
                        if (radius == -1.0d) {
                            Object distance = gpsSensor.data.get("detectionDistance");
                            radius = distance instanceof Number ? ((Number) distance).doubleValue() : 0.0d;
                        }
                        // distanceTo returns metres, and the strict comparison means a fix exactly
                        // on the radius counts as outside.
                        boolean inside = location.distanceTo(markerLocation) < radius;
                        // Without enter/exit flags the event fires while inside; otherwise only on entering or leaving.
                        if ((inside && !enter && !exit) || (inside && enter && !wasInside) || (!inside && exit && wasInside)) {
                            // Example with enter true and exit false: an outside-to-inside change
                            // fires once, and the next fix that is still inside finds wasInside
                            // true and does not fire again.
                            String markerId = (String) gpsSensor.markerLabels.get(key);
                            ScriptBridge scriptBridge = gpsSensor.manager;
                            String script = com.eclipsesource.v8.a_2.m(new StringBuilder("window.core.triggerEvent('"),
                                    gpsSensor.proxyId, "', 'MARKER', ['", markerId, "'])");
                            ViewProxyManager manager = (ViewProxyManager) scriptBridge;
                            manager.evaluateScript(script, null);
                        }
                        // The inside state is stored whether or not an event fired, so the next
                        // fix compares against this one.
                        gpsSensor.markerData.put((String) gpsSensor.markerLabels.get(key), Boolean.valueOf(inside));
                    }
                }
                // notifyUnits runs after all markers are handled, and only when the position
                // changed and observableUnits is set.
                if (moved && gpsSensor.observableUnits != null) {
                    ScriptBridge scriptBridge2 = gpsSensor.manager;
                    String script = StringUtils.concat(new StringBuilder("window.core.triggerFunction('"), gpsSensor.proxyId, "', 'notifyUnits')");
                    ViewProxyManager manager2 = (ViewProxyManager) scriptBridge2;
                    manager2.evaluateScript(script, null);
                }
            }
        }
    }

    @Override
    public final void onError2(Exception error) {
        switch (this.kind) {
            case 12:
                MultiCallbackAdapter listener = (MultiCallbackAdapter) this.target;
                // A null error is replaced by an SSLException, so the downstream callback always
                // receives a non-null error.
                if (error != null) {
                    listener.notifyError(error, null);
                    break;
                } else {
                    listener.notifyError(new SSLException("socket closed during handshake"), null);
                    break;
                }
            case 13:
                PipelineStep Step = (PipelineStep) this.target;
                // Only the first error is kept, because done is set before forwarding. If the
                // step's state is already done, the error is recorded but the callback is not
                // called.
                if (!Step.done) {
                    Step.done = true;
                    Step.error = error;
                    if (!Step.state.isDone()) {
                        ErrorCallback callback = Step.errorCallback;
                        if (callback != null) {
                            callback.onError2(error);
                        }
                    }
                }
                break;
            case 14:
                ((ErrorRelay) this.target).onError2(error);
                break;
            default:
                // Every kind other than 12, 13 and 14 treats target as a Result, clears its value
                // to null and closes it.
                Result task = (Result) this.target;
                task.setValue(null);
                task.close();
                break;
        }
    }

    @Override
    public final void onTaskComplete(Task task) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, ArrayList list) {
        int responseCode = billingResult.responseCode;
        ArgsRunnable args = (ArgsRunnable) this.target;
        // SkuDetails are cached only for response code 0 with a non-empty list. A later entry with
        // the same productId replaces the earlier one.
        if (responseCode == 0 && list != null && list.size() > 0) {
            for (SkuDetails skuDetails : (ArrayList<SkuDetails>) list) {
                ((BillingManager) args.owner).skuDetailsMap.put(skuDetails.b.optString("productId"), skuDetails);
            }
        }
        // The wrapped listener is notified on every response, including failures and empty lists.
        PurchaseUpdateListener apiListener = (PurchaseUpdateListener) args.source;
        if (apiListener != null) {
            apiListener.onPurchasesUpdated(billingResult, list);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Integer num = (Integer) obj;
        // The work runs on AppExecutors.serialPool instead of on the calling thread, with this
        // adapter passed to TaskRunner kind 9.
        TaskRunner runner = new TaskRunner(9, this);
        AppExecutors.serialPool.execute(runner);
    }

    @Override
    public final void setContentUri(Uri uri) {
        // The setters change the builder that buildContentInfo reads, so they must run before it
        // to show up in the built ContentInfo.
        ContentInfoCompat.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public final void setExtras(Bundle bundle) {
        ContentInfoCompat.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public final void setFlags(int flags) {
        ContentInfoCompat.setFlags((ContentInfo.Builder) this.target, flags);
    }
}
