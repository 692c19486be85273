/*
 * Connects a V8 JavaScript runtime to native Android view proxies: script-side calls create, look
 * up, reparent, animate, configure and remove ViewNode objects kept in viewProxies under string
 * proxy ids. createViewProxy chooses a node kind from reserved ids or from the model's "stype" and
 * "type", then initializes and registers it. setProperty, getProperty and callViewMethod turn a
 * property or method name into a typed call on whichever node class matches first. startAnimation
 * gathers one MapOverlay effect per animatable property into a ProxyResult group, runs it with a
 * spring or a timed ValueAnimator, and cancels same-property effects of other running groups.
 * Messages back to the script, such as triggerEvent and registerViewProxy, are queued through
 * evaluateScript on the executor field, and release clears the proxies before queuing a runtime
 * task or shutting the executor down.
 */
package com.dratazo.sdk.core.ui.manager;

import analytics.AnalyticsManager;

import animation.MapOverlay;
import animation.ProxyResult;

import app.binding.BindResult;

import collections.ListUtils;

import config.ConfigHolder;

import sensor.SensorListenerBase;

import app.sdk.DispatchTask;


import annotation.AnnotationMap;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import app.bridge.JsonBridge;

import app.publication.LoadCallback;

import logging.Logger;

import reflection.ValueHolder;

import app.render.ViewNode;

import app.media.DispatchRunnable;

import app.sensor.BluetoothSensor;
import app.sensor.ShakeSensor;
import app.sensor.GpsSensor;
import app.sensor.GyroscopeSensor;
import app.sensor.MicrophoneSensor;
import app.sensor.MotionSensor;
import app.sensor.RangeSensor;
import app.sensor.SensorBase;

import app.contracts.MapSupport;
import app.contracts.UnitsObservable;

import tasks.RunnableWrapper;

import text.StringUtils;

import app.analytics.trackers.AnalyticsTracker;

import app.media.AbstractAnimationPlayer;
import app.media.AnimationDelegate;
import app.media.ArgsRunnable;
import app.media.AudioPlayer;
import app.media.ViewUpdateTask;
import app.media.ShapeTransition;
import app.media.BaseUiElement;
import app.media.BorderAnimation;
import app.media.BoundsAnimation;
import app.media.CameraOverlayToggle;
import app.media.CameraView;
import app.media.CleanupTask;
import app.media.ContentSizeTask;
import app.media.ContentSizeUpdater;
import app.media.CropImageView;
import app.media.CropTask;
import app.media.DownloadedModuleNotifier;
import app.media.DraggableObject;
import app.media.EffectLayout;
import app.media.ElementSnapshot;
import app.media.ExtraDataView;
import app.media.FadeTransition;
import app.media.FlatChildrenView;
import app.media.FloatAnimationTask;
import app.media.FramePlayer;
import app.media.OpacityUpdateTask;
import app.media.LottieFramePlayer;
import app.media.MapWidget;
import app.media.MediaUrlCollector;
import app.media.ModuleObject;
import app.media.OverviewContainerView;
import app.media.PageRunnable;
import app.media.PageWebView;
import app.media.PagedListView;
import app.media.PandaVideoWidget;
import app.media.ParamTween;
import app.media.PendingValueTask;
import app.media.PopupObject;
import app.media.ProgressSliderHandler;
import app.media.PurchaseComponent;
import app.media.ResourceLoader;
import app.media.RichTextView;
import app.media.ScaleParams;
import app.media.SchemaProvider;
import app.media.ScrollZoomSetter;
import app.media.SecondaryPagedListView;
import app.media.ShadowInterpolator;
import app.media.ShapeView;
import app.media.SimpleView;
import app.media.SimpleWidgetView;
import app.media.SnapScrollView;
import app.media.StackPlayer;
import app.media.StacksView;
import app.media.TextInputComponent;
import app.media.TimeAnimationPlayer;
import app.media.TimestampedWidget;
import app.media.ZoomContainer;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.eclipsesource.v8.V8;
import com.malmstein.fenster.view.FensterVideoView;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Nodes keep this object as their ScriptBridge manager and cast it back to ViewProxyManager, as
 * the synchronize, addItem, open, pause and stop branches of callViewMethod do. Through it, every
 * node reaches the same proxy map and executor.
 */
public final class ViewProxyManager implements ScriptBridge {

    public static String scriptSource;
    public V8VoidCallbackHandler receivedFromJavascriptCallback;
    public V8CallbackHandler getRawDataCallback;
    public V8VoidCallbackHandler windowLoadedCallback;
    public V8VoidCallbackHandler transactionCallback;
    public V8VoidCallbackHandler coreInstantiatedCallback;
    public V8VoidCallbackHandler coreInitializedCallback;
    public V8VoidCallbackHandler resourceUrlsRetrievedCallback;
    public V8VoidCallbackHandler worldCreatedCallback;
    public V8VoidCallbackHandler worldClearedCallback;
    public V8VoidCallbackHandler killAnimateCallback;
    public V8VoidCallbackHandler goToViewCallback;
    public V8VoidCallbackHandler openUrlCallback;
    public V8VoidCallbackHandler changeLanguageCallback;
    public V8VoidCallbackHandler shareCallback;
    public V8VoidCallbackHandler copyCallback;
    public V8VoidCallbackHandler saveCallback;
    public V8CallbackHandler getCurrentWorldIndexCallback;
    public V8VoidCallbackHandler vibrateCallback;
    public V8VoidCallbackHandler createProxyCallback;
    public V8VoidCallbackHandler updateProxyDataCallback;
    public V8VoidCallbackHandler addProxyCallback;
    /**
     * Raw map from proxy id to ViewNode. createViewProxy and registerViewProxy add entries only
     * for ids not yet present, removeViewProxy drops one entry, and release clears them all. Every
     * id-based method resolves through getViewProxy on this map.
     */
    public HashMap viewProxies;
    /**
     * Context handed to AnnotationMap.create for every node that createViewProxy builds. release
     * sets it to null, so nodes created after release receive a null activity.
     */
    public PSCProjectFolderActivity activity;
    public HashMap pendingViews;
    /**
     * Maps a child proxy id to the proxy id of the parent that asked to open it before the child
     * existed. callViewMethod's "open" on an OverviewContainerView writes the entry, and
     * createViewProxy consumes it when the child is created.
     */
    public HashMap pendingOpens;
    /** Animation ids whose animate event is taken over by a running request, and ids queued. */
    public HashMap pendingTriggers;
    public HashMap queuedTriggers;
    /**
     * Maps an animation id to the ProxyResult group built for it. startAnimation stores the group
     * before building any effect and removes it again when none was built. The map is also locked
     * while conflicting effects of other groups are cancelled.
     */
    public Map animationGroups;
    public LoadCallback listener;
    public String baseUrl;
    public boolean paused;
    public int retryCount;
    public String lastScript;
    /**
     * When this is set, release queues a V8RuntimeSetupTask on the executor instead of shutting
     * the executor down itself.
     */
    public V8 jsRuntime;
    public HashMap pendingCallbacks;
    /**
     * Every script evaluation is queued here. evaluateScript drops a script without error when
     * this is null, which is the state after release when no runtime was set.
     */
    public ScheduledExecutorService executor;
    public V8VoidCallbackHandler removeProxyCallback;
    public V8CallbackHandler getPropertyCallback;
    public V8VoidCallbackHandler loadCallback;
    public V8VoidCallbackHandler unloadCallback;
    public V8CallbackHandler dateFormatCallback;
    public V8VoidCallbackHandler clearCallback;
    public V8VoidCallbackHandler callMethodCallback;
    public V8VoidCallbackHandler setPropertyCallback;
    public ConfigHolder sensorSource;
    public V8VoidCallbackHandler addEventListenerCallback;
    public ValueHolder mapSource;
    public V8VoidCallbackHandler removeEventListenerCallback;
    public V8VoidCallbackHandler animateAllCallback;
    public V8VoidCallbackHandler animateCallback;
    public V8VoidCallbackHandler setTimeoutCallback;

    /**
     * Maps the exact lowercase names "full", "long", "medium" and "short" to the matching
     * java.time FormatStyle. Any other spelling, for example "Short" or an empty string, returns
     * null. style must not be null, since equals is called on it.
     */
    public static FormatStyle formatStyle(ViewProxyManager manager, String style) {
        return style.equals("full")? FormatStyle.FULL
            :style.equals("long")? FormatStyle.LONG
            :style.equals("medium")? FormatStyle.MEDIUM
            :style.equals("short")? FormatStyle.SHORT
            :null;
    }


    /**
     * Queues a DispatchTask carrying this manager, the callback and the script, so evaluation
     * happens on the executor and the caller never waits. Every caller in this class passes a null
     * callback. With no executor, the script is discarded.
     */
    public final void evaluateScript(String script, ResultCallback callback) {
        Executor ex = (executor);
        if (ex != null) ex.execute(new DispatchTask(this, callback, script, 17));
    }

    /**
     * Tears down in a fixed order. It drops the activity and listener references, empties the
     * bookkeeping maps, clears every proxy node and the proxy map, and only then ends the runtime
     * or executor. Nodes are therefore cleared while scripts can still be queued.
     */
    public final void release() {
        this.activity = null;
        this.listener = null;
        if (this.pendingViews != null) {
            this.pendingViews.clear();
            this.pendingViews = null;
        }
        if (this.pendingOpens != null) {
            this.pendingOpens.clear();
        }
        if (this.animationGroups != null) {
            this.animationGroups.clear();
            this.animationGroups = null;
        }
        // An exception thrown by one node's clear() ends the loop, leaving later nodes uncleared
        // and the map unemptied. The catch absorbs it, so the runtime or executor step below still
        // runs.
        final HashMap proxies = (viewProxies);
        try {
            Iterator iterator = (proxies.values()).iterator();
            for (;;) {
                boolean iter = iterator.hasNext();
                if (!iter) break;
                ViewNode node = (ViewNode) iterator.next();
                node.clear();
            }
            proxies.clear();
        } catch (Exception e) {
            Logger.getInstance();
        }
        // With a runtime, V8RuntimeSetupTask is queued behind any scripts already on the executor,
        // and the executor field is kept. Without one, shutdownNow cancels queued scripts and the
        // field is nulled, so later evaluateScript calls do nothing.
        if ((jsRuntime) != null) {
            (executor).execute(new V8RuntimeSetupTask(this, 1));
        } else {
            ScheduledExecutorService ex = (executor);
            if (ex != null) {
                ex.shutdownNow();
                this.executor = null;
            }
        }
    }

    /**
     * Asks each proxy to clean up, posts a CleanupTask to the main thread, then hints a garbage
     * collection with System.gc, which the VM may ignore. A Throwable from any node stops the
     * remaining cleanups but is swallowed, so the main-thread task and the GC hint still happen.
     */
    public final void trimMemory() {
        Logger.getInstance();
        try {
            for (ViewNode node : (Collection<ViewNode>) viewProxies.values()) {
                node.cleanup();
            }
        } catch (Throwable err) {}
        AppExecutors.runOnMainThread(new CleanupTask(1));
        System.gc();
    }

    /**
     * Plain map lookup with an unchecked cast; an unknown id yields null. reparentView,
     * startAnimation, getProperty, setProperty and createViewProxy check for that null, while
     * callViewMethod uses the result directly.
     */
    public final ViewNode getViewProxy(String proxyId) {
        return (ViewNode)(viewProxies).get(proxyId);
    }

    // Moves the child proxy view into the parent proxy view, placed by z-index when the parent supports it
    public final void reparentView(String parentId, String childId, Number zindex) {
        // Both ids must name EffectLayout proxies or be unknown, because each lookup is cast to
        // EffectLayout before any null check.
        EffectLayout node = (EffectLayout)this.getViewProxy(childId);
        if (node != null) {

            // Detach from the current parent
            if (node.getParent() != null) {
                ((ViewGroup) node.getParent()).removeView(node);
            }

            // Get parent viewproxy
            EffectLayout parent = (EffectLayout)this.getViewProxy(parentId);
            // The child has already been detached above, so an unknown parent id leaves it outside
            // every view group.
            if (parent != null) {

                // Find the insertion index from the z-index if needed
                int insertIndex = -1;
                // A z-index is recorded on the child and used for placement only when the parent
                // supports it. Otherwise insertIndex stays -1, and the position is left to
                // addChild.
                if (parent.supportsZindex()) {
                    if (zindex != null) node.zindex = zindex.intValue();

                    if (zindex != null) {
                        // The child goes before the first EffectLayout sibling with a strictly
                        // greater z-index. Example: siblings with z-indexes 0, 2 and 5 and a new
                        // z-index of 2 give insertIndex 2, after the existing 2 and before 5. A
                        // z-index of 9 finds no larger sibling and keeps -1. Children that are not
                        // EffectLayout are skipped.
                        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
                            View view = parent.getChildAt(i);
                            if (view instanceof EffectLayout &&((EffectLayout) view).getZindex() > zindex.intValue()) {
                                insertIndex = i;
                                break;
                            }
                        }
                    }
                }

                parent.addChild(node, insertIndex);
                // Placed in its world, the element is attached, as StackPagerAdapter attaches a gallery page.
                if (!node.attached) {
                    // Checking attached first keeps a view that moves between parents from being
                    // attached twice.
                    node.onAttach(null);
                }
            }
        }
    }



    /**
     * animations maps each proxy id to a list of maps holding "property" and "value". Each
     * property becomes a method-style name, for example "opacity" becomes "animateOpacity", and is
     * matched with the node's class to build a MapOverlay effect or to apply the value at once. If
     * at least one effect is built, the group is configured, conflicting effects elsewhere are
     * cancelled and the group is returned. Otherwise the script gets an immediate 'animate' event
     * for proxyId and null is returned.
     */
    public final ProxyResult startAnimation(final String animationId, final String proxyId, final Map animations, final Number duration, final Map options) {
        final ProxyResult group = new ProxyResult();
        (this.animationGroups).put(animationId, group);
        Set entrySet = animations.entrySet();
        Iterator iterator = entrySet.iterator();
        for (;;) {
            boolean iter = iterator.hasNext();
            if (!iter) break;
            Map.Entry entry = (Map.Entry) iterator.next();
            final String key = (String) entry.getKey();
            // Ids with no proxy are skipped; only the logger is fetched for them, and their
            // properties have no effect.
            ViewNode node = getViewProxy(key);
            if (node != null) {
                ArrayList values = (ArrayList)entry.getValue();
                int size = values.size();
                // The names list is only presized, to size plus 5 plus a tenth of size, for
                // example 27 for 20 properties. It carries every requested property name to
                // setFlatChildIds before any effect is built.
                ArrayList names = new ArrayList((int) (size + 5L + size / 10));
                for (Map obj : (ArrayList<Map>)values) {
                    String nme = (String) (obj).get("property");
                    names.add(nme);
                }
                node.setFlatChildIds(names);
                for (Map animMap : (ArrayList<Map>)values) {
                    String property = (String)(animMap).get("property");
                    Object val = (animMap).get("value");
                    // property must be a non-empty string, since charAt(0) is read; "cornerRadius"
                    // becomes "animateCornerRadius". The branches below test this name and the
                    // node class in order, and the first match wins. A name with no branch for the
                    // node's class changes nothing.
                    String aniNme = "animate" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
                    MapOverlay effect = null;
                    if ((aniNme).equals("animateBackground") && node instanceof EffectLayout) {
                        EffectLayout view = (EffectLayout) node;
                        Map bg = (Map) val;
                        Map currentBg = (view.background);
                        // A blur-capable view whose old and new backgrounds pass
                        // EffectLayout.bothSolid always gets a tween. ShapeTransition interpolates
                        // between the two backgrounds on each update, and ViewUpdateTask carries
                        // the new background as the end action.
                        if (view.supportsBlur() && EffectLayout.bothSolid(currentBg, bg)) {
                            effect = new MapOverlay(view, "animateBackground");
                            (effect.updateListeners).add(new ShapeTransition(view, currentBg, bg, 0));
                            (effect.endActions).add(new ViewUpdateTask(view, bg, 0));
                        } else {
                            // Otherwise the two backgrounds are tweened only if both are linear
                            // gradients with the same entry count, both are radial with the same
                            // count, or EffectLayout.bothSolid accepts the pair. Example: a
                            // 3-entry linear gradient going to another 3-entry one tweens. A
                            // 3-entry going to a 4-entry one, or a missing old or new background,
                            // falls through to the immediate set below.
                            boolean equal = false;
                            if (currentBg == null || bg == null) {
                                equal = false;
                            }
                            else if ((currentBg.containsKey("linear") && bg.containsKey("linear"))) {
                                Map currentLinear = (Map) (currentBg).get("linear");
                                Map gradientLinear = (Map) (bg).get("linear");
                                equal = (currentLinear.containsKey("entries") && gradientLinear.containsKey("entries") ?
                                        ((ArrayList)currentLinear.get("entries")).size() == ((ArrayList)gradientLinear.get("entries")).size() : false);
                            } else {
                                if (currentBg.containsKey("radial") && bg.containsKey("radial")) {
                                    Map currentRadial = (Map) (currentBg).get("radial");
                                    Map gradientRadial = (Map) (bg).get("radial");
                                    equal = (currentRadial.containsKey("entries") && gradientRadial.containsKey("entries") ?
                                            ((ArrayList)currentRadial.get("entries")).size() == ((ArrayList)gradientRadial.get("entries")).size() : false);
                                } else {
                                    equal = EffectLayout.bothSolid(currentBg, bg);
                                }
                            }
                            if (equal) {
                                effect = new MapOverlay(view, "animateBackground");
                                (effect.updateListeners).add(new ShapeTransition(view, currentBg, bg, 0));
                                (effect.endActions).add(new ViewUpdateTask(view, bg, 0));
                            }
                            else {
                                // A background that cannot be tweened is set straight away and a
                                // PageRunnable is posted to the main thread; no effect is added
                                // for it.
                                view.setBackground(bg);
                                AppExecutors.runOnMainThread(new PageRunnable(view, 0));
                            }
                        }
                    } else if ((aniNme).equals("animateCornerRadius") && node instanceof EffectLayout) {
                        EffectLayout view = (EffectLayout) node;
                        // One corner radius is spread to all four corners, so 8 becomes [8, 8, 8,
                        // 8] for animateRadius. An end action carries the single value once the
                        // effect finishes.
                        Integer radius = ((Number) val).intValue();
                        effect = view.animateRadius(new ArrayList<Integer>(Arrays.asList(radius, radius, radius, radius)));
                        (effect.endActions).add(new app.dispatch3.DispatchTask(view, radius, 12, false));
                    } else if ((aniNme).equals("animateRadius") && node instanceof EffectLayout) {
                        // Unlike cornerRadius, the per-corner list is passed through unchanged.
                        effect = ((EffectLayout) node).animateRadius((ArrayList) val);
                    } else if ((aniNme).equals("animateShadow") && node instanceof EffectLayout) {
                        EffectLayout view = (EffectLayout) node;
                        ArrayList shadowList = (ArrayList) val;
                        ArrayList currentList = (view.shadows);
                        ArrayList newList = new ArrayList();
                        // One empty working map is created per shadow slot, using the larger of
                        // the old and new shadow counts. Going from 1 shadow to 3 gives 3 maps.
                        // Both lists and these maps go to ShadowInterpolator.
                        int max = Math.max((currentList == null ? 0 : currentList.size()), (shadowList == null ? 0 : shadowList.size()));
                        for (int i = 0; i < max; i++) {
                            newList.add(new HashMap());
                        }
                        // noTransform is true when "transform" is not among the view's current
                        // effects.
                        boolean noTransform = (!(view.effects).contains("transform"));
                        // The start frame is measured outside the shadow area: x and y move back
                        // by the shadow bounds' left and top. Width and height grow by the shadow
                        // bounds' size, except for a ShapeView, whose own size is used.
                        float x = view.getX() - view.shadowBounds.left;
                        float y = view.getY() - view.shadowBounds.top;
                        float width = view.getCurrentWidth() + (view instanceof ShapeView ? 0 : view.shadowBounds.width());
                        float height = view.getCurrentHeight() + (view instanceof ShapeView ? 0 : view.shadowBounds.height());
                        MapOverlay newEffect = new MapOverlay(view, "animateShadow");
                        (newEffect.updateListeners).add(new ShadowInterpolator(view, newList, currentList, shadowList, noTransform, x, y, width, height));
                        (newEffect.endActions).add(new app.dispatch3.DispatchTask(view, shadowList, 11, false));
                        effect = newEffect;
                    } else if ((aniNme).equals("animateOpacity") && node instanceof EffectLayout) {
                        // Opacity and transform effects are built by the view itself; the
                        // transform effect comes from animateScaleWhenLaidOut.
                        effect = ((EffectLayout) node).animateOpacity((Number) val);
                    } else if ((aniNme).equals("animateTransform") && node instanceof EffectLayout) {
                        EffectLayout view = (EffectLayout) node;
                        Map transformMap = (Map) val;
                        effect = view.animateScaleWhenLaidOut(transformMap);
                    } else if ((aniNme).equals("animateUserInteraction") && node instanceof EffectLayout) {
                        ((EffectLayout) node).setUserInteraction((Boolean) val);
                    } else if ((aniNme).equals("animateZindex") && node instanceof EffectLayout) {
                        // A z-index is stored at once, without animation and without reordering
                        // siblings; a null value is ignored.
                        EffectLayout view = (EffectLayout) node;
                        Number z = (Number) val;
                        if (z != null) {
                            view.zindex = (z.intValue());
                        }
                    } else if ((aniNme).equals("animateIncludeInLayout") && node instanceof EffectLayout) {
                        EffectLayout view = (EffectLayout) node;
                        Boolean flag = (Boolean) val;
                        view.setIncludeInLayout(flag);
                    } else if ((aniNme).equals("animateVisible") && node instanceof EffectLayout) {
                        // Hiding fades from the current alpha to 0, with an OpacityUpdateTask
                        // carrying the stored opacity as the end action. Showing first posts a
                        // PageRunnable to the main thread, then fades up to the stored opacity.
                        // Example: an invisible view with opacity 0.8 that is shown fades from 0
                        // to 0.8, since the start alpha is 0 whenever visible is false.
                        EffectLayout view = (EffectLayout) node;
                        boolean flag = (Boolean) val;
                        float opacity = (view.opacity.floatValue());
                        float endAlpha = flag ? (view.opacity.floatValue()) : 0.0F;
                        effect = new MapOverlay(view, "animateVisible");
                        (effect.visibilityAnimation) = true;
                        if (!flag) {
                            (effect.endActions).add(new OpacityUpdateTask(view, opacity, 1));
                        } else {
                            AppExecutors.runOnMainThread(new PageRunnable(view, 1));
                        }
                        float animatedAlpha = (!view.visible.booleanValue() ? 0.0F : view.getAlpha());
                        (effect.updateListeners).add(new FadeTransition(view, animatedAlpha, endAlpha, 1));
                    } else if ((aniNme).equals("animateDefaultContentOffset") && node instanceof SnapScrollView) {
                        // The offset list goes to the scroll view's own builder, and the effect it
                        // returns is used as is.
                        effect = ((SnapScrollView) node).buildOffsetAnimation((ArrayList) val);
                    } else if ((aniNme).equals("animateContentSize") && node instanceof SnapScrollView) {
                        ArrayList newSize = (ArrayList) val;
                        MapOverlay newEffect = null;
                        SnapScrollView scrollView = (SnapScrollView) node;
                        // When newSize is null or empty no effect is built, yet contentSize is
                        // still replaced by it below. The new size needs at least two numeric
                        // entries; a scroll created without a content size starts from 0 by 0.
                        if (newSize != null && newSize.size() > 0) {
                            boolean hasContentSize = scrollView.contentSize != null && scrollView.contentSize.size() > 0;
                            int currentW = hasContentSize ? ((Number) scrollView.contentSize.get(0)).intValue() : 0;
                            int currentH = hasContentSize ? ((Number) scrollView.contentSize.get(1)).intValue() : 0;
                            int newW = (((Number) newSize.get(0)).intValue());
                            int newH = (((Number) newSize.get(1)).intValue());
                            newEffect = new MapOverlay(scrollView, "animateContentSize");
                            // A start action grows the content first only when the new size is
                            // larger in at least one dimension, for example 100 by 200 going to
                            // 100 by 300. A pure shrink gets no start action, and the new size is
                            // carried only by the end action.
                            if (currentW < newW || currentH < newH) {
                                (newEffect.startActions).add(new ContentSizeUpdater(scrollView, currentW, newW, currentH, newH));
                            }
                            (newEffect.endActions).add(new app.dispatch3.DispatchTask(scrollView, newSize, 10, false));
                            // When "defaultContentOffset" is not among the active effects, current
                            // scroll positions are clamped to the new range. Example: scrollX 500
                            // with a new width of 800 and a view width of 400 gives min(500, 400)
                            // = 400. An axis without a scroll view gets 0. The offset animation is
                            // attached only when at least one axis has a scroll view, and it rides
                            // as an AnimationDelegate update listener so it advances with this
                            // effect.
                            if ((scrollView.effects).indexOf("defaultContentOffset") == -1) {
                                ArrayList offsets = new ArrayList();
                                boolean hasOffset;
                                View horizontalView = scrollView.horizontalScrollView;
                                if (horizontalView != null) {
                                    (offsets).add(Integer.valueOf(Math.min(horizontalView.getScrollX(), newW - (scrollView).getWidth())));
                                    hasOffset = true;
                                } else {
                                    (offsets).add(Integer.valueOf(0));
                                    hasOffset = false;
                                }
                                View verticalView = scrollView.verticalScrollView;
                                if (verticalView != null) {
                                    (offsets).add(Integer.valueOf(Math.min(verticalView.getScrollY(), newH - (scrollView).getHeight())));
                                    hasOffset = true;
                                } else {
                                    (offsets).add(Integer.valueOf(0));
                                }
                                if (hasOffset) {
                                    MapOverlay offsetEffect = (scrollView).buildOffsetAnimation(offsets);
                                    (newEffect.updateListeners).add(new AnimationDelegate(offsetEffect));
                                }
                            }
                        }
                        (scrollView).contentSize = newSize;
                        effect = newEffect;
                    } else if ((aniNme).equals("animateIsUserScroll") && node instanceof SnapScrollView) {
                        ((SnapScrollView) node).setIsUserScroll((Boolean) val);
                    } else if ((aniNme).equals("animateIsUserScroll") && node instanceof ZoomContainer) {
                        ZoomContainer view = (ZoomContainer) node;
                        Boolean flag = (Boolean) val;
                        // The flag is applied on the main thread without animation.
                        AppExecutors.runOnMainThread(new ScrollZoomSetter(view, flag, 0));
                    } else if ((aniNme).equals("animateIsUserZoom") && node instanceof ZoomContainer) {
                        ZoomContainer view = (ZoomContainer) node;
                        Boolean flag = (Boolean) val;
                        AppExecutors.runOnMainThread(new ScrollZoomSetter(view, flag, 1));
                    } else if ((aniNme).equals("animateZoomFocusPoint") && node instanceof ZoomContainer) {
                        ZoomContainer view = (ZoomContainer) node;
                        ArrayList focusPoint = (ArrayList) val;
                        // The focus point is set directly; no effect is built.
                        view.setZoomFocusPoint(focusPoint);
                    } else if ((aniNme).equals("animateMinZoom") && node instanceof ZoomContainer) {
                        ZoomContainer view = (ZoomContainer) node;
                        Number minZoom = (Number) val;
                        PendingValueTask applyTask = new PendingValueTask(view, minZoom, 1);
                        // A new minimum above the current zoom animates the zoom up to it and
                        // applies the minimum at the end. Otherwise, or when no zoom animation can
                        // be built, the minimum is applied at once. Example: a real zoom of 0.5
                        // with minZoom 1 animates, while a real zoom of 2 applies immediately.
                        if ((view.zoomView.getRealZoom()) < (minZoom).floatValue()
                                && (effect = view.createZoomAnimation(new ScaleParams(minZoom, 4))) != null) {
                            (effect.endActions).add(applyTask);
                        } else {
                            applyTask.run();
                            effect = null;
                        }
                    } else if ((aniNme).equals("animateMaxZoom") && node instanceof ZoomContainer) {
                        ZoomContainer view = (ZoomContainer) node;
                        Number maxZoom = (Number) val;
                        PendingValueTask applyTask = new PendingValueTask(view, maxZoom, 0);
                        // This mirrors the minimum case: a new maximum below the current zoom
                        // animates down first, for example a real zoom of 3 with maxZoom 2.
                        // Otherwise the maximum is applied at once.
                        if ((view.zoomView.getRealZoom()) > (maxZoom).floatValue()
                                && (effect = view.createZoomAnimation(new ScaleParams(maxZoom, 5))) != null) {
                            (effect.endActions).add(applyTask);
                        } else {
                            applyTask.run();
                            effect = null;
                        }
                    } else if ((aniNme).equals("animateMarker") && node instanceof ZoomContainer) {
                        ZoomContainer view = (ZoomContainer) node;
                        String markerKey = (String) val;
                        // A known marker animates to its zoom map. If no animation can be built,
                        // that map is stored under the proxy id in the static
                        // ZoomContainer.zoomStates instead. An unknown marker key is only stored
                        // in view.marker.
                        Map markerCfg = (Map) (view.markerStates).get(markerKey);
                        if (markerCfg != null) {
                            HashMap zoomAttrs = view.toZoomMap(markerCfg);
                            effect = view.createZoomAnimation(zoomAttrs);
                            if (effect == null) {
                                HashMap zoomStates = ZoomContainer.zoomStates;
                                (zoomStates).put(view.proxyId, zoomAttrs);
                                effect = null;
                            }
                        } else {
                            view.marker = (markerKey);
                            effect = null;
                        }
                    } else if ((aniNme).equals("animateDefMarker") && node instanceof ZoomContainer) {
                        ZoomContainer view = (ZoomContainer) node;
                        String markerKey = (String) val;
                        // The marker task runs at the end of a zoom animation to the marker. It
                        // runs immediately when the marker is unknown or no animation can be
                        // built.
                        app.dispatch3.DispatchTask task = new app.dispatch3.DispatchTask(view, markerKey, 15, false);
                        Map markerCfg = (Map) (view.markerStates).get(markerKey);
                        if (markerCfg != null && (effect = view.createZoomAnimation(view.toZoomMap(markerCfg))) != null) {
                            (effect.endActions).add(task);
                        } else {
                            task.run();
                            effect = null;
                        }
                    } else if ((aniNme).equals("animateContentSize") && node instanceof ZoomContainer) {
                        ZoomContainer view = (ZoomContainer) node;
                        ArrayList contentSize = (ArrayList) val;
                        zoom.ZoomImageView zoomView = view.zoomView;
                        // Nothing happens without a zoom view. Pan values scaled by zoom are
                        // clamped so the content's far edge is not pulled inside the viewport.
                        // Example: zoom 2 with pan -300 gives -600, and a content width of 400 in
                        // a view 500 wide gives -800 + 500 = -300. newX is then max(-600, -300) =
                        // -300, so an animation moves the pan. When neither axis moves, the size
                        // is applied on the main thread and no effect is built.
                        if (zoomView != null) {
                            float zoomLevel = zoomView.getRealZoom();
                            float originalX = (zoomView.getPanX()) * zoomLevel;
                            float originalY = (zoomView.getPanY()) * zoomLevel;
                            float newX = Math.max(originalX, -((Number) contentSize.get(0)).floatValue() * zoomLevel + (zoomView.getWidth()));
                            float newY = Math.max(originalY, -((Number) contentSize.get(1)).floatValue() * zoomLevel + (zoomView.getHeight()));
                            if (newX == originalX && newY == originalY) {
                                AppExecutors.runOnMainThread(new ContentSizeTask(view, contentSize, 1));
                            } else {
                                ScaleParams params = new ScaleParams();
                                (params).put("x", newX);
                                (params).put("y", newY);
                                effect = view.createZoomAnimation(params);
                                (effect.endActions).add(new ContentSizeTask(view, contentSize, 0));
                            }
                        }
                    } else if ((aniNme).equals("animateIsUserScroll") && node instanceof StacksView) {
                        StacksView view = (StacksView) node;
                        Boolean flag = (Boolean) val;
                        view.setIsUserScroll(flag);
                    } else if ((aniNme).equals("animateDefaultIndex") && node instanceof StacksView) {
                        StacksView view = (StacksView) node;
                        Number newIndexNum = (Number) val;
                        // The current item comes from listView when present, else from pagerView.
                        // ProgressSliderHandler steps from it to the target index as the effect
                        // updates.
                        int currentIdx = view.listView != null ? view.listView.getCurrentItem()
                                : view.pagerView.getCurrentItem();
                        int targetIdx = newIndexNum.intValue();
                        effect = new MapOverlay(view, "animateDefaultIndex");
                        (effect.updateListeners).add(new ProgressSliderHandler(view, currentIdx, targetIdx));
                    } else if ((aniNme).equals("animateIsUserScroll") && node instanceof PagedListView) {
                        PagedListView view = (PagedListView) node;
                        Boolean flag = (Boolean) val;
                        view.setIsUserScroll(flag);
                    } else if ((aniNme).equals("animateBorder") && node instanceof ShapeView) {
                        ShapeView view = (ShapeView) node;
                        Map borderMap = (Map) val;
                        Map solid = (Map) (borderMap).get("solid");
                        // The border map must hold a "solid" map with a numeric "weight". The
                        // tween runs from the current weight and color to that weight and to the
                        // color from EffectLayout.solidColor.
                        float startWeight = (view.borderWeight);
                        float endWeight = ((Number) (solid).get("weight")).floatValue();
                        int startColor = (view.borderColor);
                        int endColor = EffectLayout.solidColor(borderMap);
                        effect = new MapOverlay(view, "animateBorder");
                        (effect.updateListeners).add(new BorderAnimation(view, startWeight, endWeight, startColor, endColor, 1));
                    } else if ((aniNme).equals("animateShapeBounds") && node instanceof ShapeView) {
                        ShapeView view = (ShapeView) node;
                        Map boundsMap = (Map) val;
                        // Both the current and the new bounds must hold numeric left, top, width
                        // and height. Each of the four is tweened from its current value to the
                        // new one.
                        float startX = ((Number) (view.shapeBounds).get("left")).floatValue();
                        float endX = ((Number) (boundsMap).get("left")).floatValue();
                        float startY = ((Number) (view.shapeBounds).get("top")).floatValue();
                        float endY = ((Number) (boundsMap).get("top")).floatValue();
                        float startW = ((Number) (view.shapeBounds).get("width")).floatValue();
                        float endW = ((Number) (boundsMap).get("width")).floatValue();
                        float startH = ((Number) (view.shapeBounds).get("height")).floatValue();
                        float endH = ((Number) (boundsMap).get("height")).floatValue();
                        effect = new MapOverlay(view, "animateShapeBounds");
                        (effect.updateListeners).add(new BoundsAnimation(view, startX, endX, startY, endY, startW, endW, startH, endH, 1));
                    } else if ((aniNme).equals("animateCrop") && node instanceof CropImageView) {
                        CropImageView view = (CropImageView) node;
                        Map cropMap = (Map) val;
                        (view.crop) = (cropMap);
                        // The crop map was stored just above, so both continue paths below still
                        // keep it. continue moves on to this proxy's next property without adding
                        // an effect.
                        View cropView = view.cropView;
                        if (cropView == null) {
                            continue;
                        }
                        // A crop view that is not laid out and still has zero width plus height is
                        // handed to a CropTask on the main thread instead. The scale ratios below
                        // divide by its size.
                        if (!(cropView.isLaidOut())) {
                            int w = (view.cropView).getWidth();
                            if ((view.cropView).getHeight() + w == 0) {
                                AppExecutors.runOnMainThread(new CropTask(view, cropMap, 0));
                                continue;
                            }
                        }
                        // An empty or null crop resets to position 0, 0 and scale 1. Otherwise the
                        // target scale is the crop size over the view size, for example a crop
                        // width of 150 on a view 300 wide gives 0.5. The target position is the
                        // crop's left and top.
                        boolean isReset = (cropMap == null) || (cropMap.size() == 0);
                        float startCropX = (view.cropView).getX();
                        float endCropX = (!isReset) ? ((Number)(cropMap).get("left")).floatValue() : 0f;
                        float startCropY = (view.cropView).getY();
                        float endCropY = (!isReset) ? ((Number)(cropMap).get("top")).floatValue() : 0f;
                        float startScaleX = (view.cropView).getScaleX();
                        float endScaleX = (!isReset) ? ((float) view.getCropWidth(Boolean.FALSE)) / ((view.cropView).getWidth()) : 1f;
                        float startScaleY = (view.cropView).getScaleY();
                        float endScaleY = (!isReset) ? ((float) view.getCropHeight(Boolean.FALSE)) / ((view.cropView).getHeight()) : 1f;
                        effect = new MapOverlay(view, "animateCrop");
                        (effect.endActions).add(new CropTask(view, cropMap, 1));
                        (effect.updateListeners).add(new BoundsAnimation(view, startCropX, endCropX, startCropY, endCropY, endScaleX, startScaleX, endScaleY, startScaleY, 0));
                    } else if ((aniNme).equals("animateBorder") && node instanceof CropImageView) {
                        CropImageView view = (CropImageView) node;
                        Map borderMap = (Map) val;
                        Map solid = (Map) (borderMap).get("solid");
                        float startWeight = (view.borderWeight);
                        float endWeight = ((Number) (solid).get("weight")).floatValue();
                        int startColor = (view.borderColor);
                        int endColor = EffectLayout.solidColor(borderMap);
                        effect = new MapOverlay(view, "animateBorder");
                        (effect.updateListeners).add(new BorderAnimation(view, startWeight, endWeight, startColor, endColor, 0));
                    } else if ((aniNme).equals("animateVolume") && node instanceof PandaVideoWidget) {
                        PandaVideoWidget view = (PandaVideoWidget) node;
                        Number volume = (Number) val;
                        // Volume and rate tween from the widget's current value to the new one.
                        // The last ParamTween argument differs between the volume and rate
                        // branches.
                        float startVolume = (view.volume);
                        float endVolume = (volume).floatValue();
                        effect = new MapOverlay(view, "animateVolume");
                        (effect.updateListeners).add(new ParamTween(view, startVolume, endVolume, 0));
                    } else if ((aniNme).equals("animateRate") && node instanceof PandaVideoWidget) {
                        PandaVideoWidget view = (PandaVideoWidget) node;
                        Number rate = (Number) val;
                        float startRate = (view.playbackRate);
                        float endRate = (rate).floatValue();
                        effect = new MapOverlay(view, "animateRate");
                        (effect.updateListeners).add(new ParamTween(view, startRate, endRate, 1));
                    } else if ((aniNme).equals("animateVolume") && node instanceof AudioPlayer) {
                        AudioPlayer view = (AudioPlayer) node;
                        Number volume = (Number) val;
                        // The audio player uses FloatAnimationTask for the same volume and rate
                        // tweens.
                        float startVolume = (view.volume);
                        float endVolume = (volume).floatValue();
                        effect = new MapOverlay(view, "animateVolume");
                        (effect.updateListeners).add(new FloatAnimationTask(view, startVolume, endVolume, 0));
                    } else if ((aniNme).equals("animateRate") && node instanceof AudioPlayer) {
                        AudioPlayer view = (AudioPlayer) node;
                        Number rate = (Number) val;
                        float startRate = (view.playbackRate);
                        float endRate = (rate).floatValue();
                        effect = new MapOverlay(view, "animateRate");
                        (effect.updateListeners).add(new FloatAnimationTask(view, startRate, endRate, 1));
                    } else if ((aniNme).equals("animateDefMarker") && node instanceof MapWidget) {
                        // The marker task is posted to the map view's own message queue and is not
                        // animated.
                        View mapView = (MapWidget) node;
                        String markerKey = (String) val;
                        mapView.post(new app.dispatch3.DispatchTask(mapView, markerKey, 6, false));
                    } else if ((aniNme).equals("animateMIds") && node instanceof ModuleObject) {
                        ModuleObject view = (ModuleObject) node;
                        ArrayList midList = (ArrayList) val;
                        // Module ids are replaced directly, with no effect.
                        view.moduleIds = (midList);
                    }
                    // Branches that apply their value at once leave effect null, so only built
                    // effects join the group.
                    if (effect != null) {
                        group.addAnimation(effect);
                    }
                }
            } else {
                Logger.getInstance();
            }
        }
        if (group.animations.size() > 0) {
            // ArgsRunnable, holding the animation id, group and proxy id, is the completion action
            // for both drivers: the spring's end listener, or AnimatorCallbackListener on the
            // timed animator.
            ArgsRunnable ani = new ArgsRunnable(this, animationId, group, proxyId, 6);
            // The spring path is taken whenever options has "springDamping", which then also
            // requires a numeric "springTension". duration and any "bezier" option are not used on
            // this path.
            if (options != null && (options).containsKey("springDamping")) {
                SpringAnimation spring = group.getSpringAnimation();
                spring.getSpring().setStiffness(((Number)(options).get("springTension")).floatValue());
                spring.getSpring().setDampingRatio(((Number)(options).get("springDamping")).floatValue());
                spring.addEndListener(new FrameCallbackHolder(ani));
            } else {
                // duration is in seconds, so 0.35 gives 350 ms. A "bezier" list must hold four
                // numbers, x1, y1, x2 and y2, used as the control points of a cubic timing curve.
                ValueAnimator animator = group.getValueAnimator();
                (animator).setDuration((long) (duration.floatValue() * 1000.0F));
                if (options != null && (options).containsKey("bezier")) {
                    ArrayList bz = (ArrayList)(options).get("bezier");
                    float x1 = ((Number) (bz.get(0))).floatValue();
                    float y1 = ((Number) (bz.get(1))).floatValue();
                    float x2 = ((Number) (bz.get(2))).floatValue();
                    float y2 = ((Number) (bz.get(3))).floatValue();
                    animator.setInterpolator(PathInterpolatorCompat.create(x1, y1, x2, y2));
                }
                animator.addListener(new AnimatorCallbackListener(this, animationId, ani));
            }
            // Cancel animations of other running groups that target the same property
            if (!(this.animationGroups.isEmpty())) {
                // Each effect of this group whose target is an EffectLayout looks up an effect
                // with the same key in every other registered group and cancels it, so the newest
                // request for a property wins. This group is already in the map and is skipped by
                // the equals check. The loop holds the map's monitor while iterating.
                final Set running = Collections.unmodifiableSet(group.animations);
                Map anim = this.animationGroups;
                synchronized(anim) {
                    for (ProxyResult value : (Collection<ProxyResult>) this.animationGroups.values()) {
                        if (!(group.equals(value))) {
                            for (MapOverlay current : (Set<MapOverlay>) running) {
                                MapOverlay otherEffect = (current.target instanceof EffectLayout) ?
                                        (MapOverlay) value.animationsByKey.get(ProxyResult.keyOf(current)) : null;
                                if (otherEffect != null) {
                                    value.cancelAnimation(otherEffect);
                                }
                            }
                        }
                    }
                }
            }
            return group;
        }
        (this.animationGroups).remove(animationId);
        // With no effects, because every proxy was missing or every property was applied at once,
        // the group is forgotten and the script gets the animate event for proxyId right away.
        this.evaluateScript("window.core.triggerEvent('" + proxyId + "', 'animate')", null);
        return null;
    }

    /**
     * Dispatches a script method call by method name and node class; the first match wins. It does
     * nothing for renderer nodes or unmatched pairs. proxyId must name an existing proxy, since
     * isRenderer is called on the lookup result without a null check. Argument positions and types
     * are fixed per method and cast without checks.
     */
    public final void callViewMethod(String proxyId, String methodName, ArrayList methodArgs) {
        ViewNode node = getViewProxy(proxyId);
        if (node.isRenderer()) {
            return;
        }
        Object viewObj = (Object) node;
        // Of the id, type and config arguments, only the third, a config map, is applied to the
        // view.
        if ((methodName.equals("onObjectLoaded")) && (viewObj instanceof FlatChildrenView)) {
            FlatChildrenView flatView = (FlatChildrenView) viewObj;
            String loadedId = (String) methodArgs.get(0);
            String loadedType = (String) methodArgs.get(1);
            flatView.applyConfig((Map) methodArgs.get(2));
        } else if ((methodName.equals("startSensor")) && (viewObj instanceof SensorListenerBase)) {
            ((SensorListenerBase) viewObj).start();
        } else if ((methodName.equals("stopSensor")) && (viewObj instanceof SensorListenerBase)) {
            ((SensorListenerBase) viewObj).stop();
        } else if ((methodName.equals("synchronize")) && (viewObj instanceof ExtraDataView)) {
            ExtraDataView expandableView = (ExtraDataView) viewObj;
            String synchroList = (String) methodArgs.get(0);
            String synchroName = (String) methodArgs.get(1);
            Number timestamp = (Number) methodArgs.get(2);
            Boolean fromCommand = (Boolean) methodArgs.get(3);
            // options maps a list name to a map of sync names, each holding target entries with
            // "_id", "property" and a Boolean "reverse". The timestamp is a percentage, and
            // reversed targets get 100 minus it, so 30 becomes 70. Targets are looked up through
            // the view's own manager, and only MapSupport proxies receive the value.
            if ((expandableView.options).get(synchroList) != null &&
                    ((Map) (expandableView.options).get(synchroList)).get(synchroName) != null) {
                ArrayList remoteList = (ArrayList) ((Map) (expandableView.options).get(synchroList)).get(synchroName);
                Iterator jItr = remoteList.iterator();
                while (jItr.hasNext()) {
                    Map nodeConfig = (Map) jItr.next();
                    String remoteProxyId = (String) nodeConfig.get("_id");
                    String remoteField = (String) nodeConfig.get("property");
                    ViewNode remoteNode = ((ViewProxyManager)
                            expandableView.manager).getViewProxy(remoteProxyId);
                    if (remoteNode != null && remoteNode instanceof MapSupport) {
                        float val = (timestamp).floatValue();
                        boolean reversed = (Boolean) (nodeConfig.get("reverse"));
                        if (reversed) {
                            val = 100.0f - val;
                        }
                        MapSupport remoteExtra = (MapSupport) remoteNode;
                        remoteExtra.applySyncValue(remoteField, val, fromCommand);
                    }
                }
            }
        } else if ((methodName.equals("refreshDropTargetUnits")) && (viewObj instanceof DraggableObject)) {
            DraggableObject draggable = (DraggableObject) viewObj;
            ArrayList updatedTargets = (ArrayList) methodArgs.get(0);
            // A null list counts as empty.
            if (updatedTargets == null) {
                updatedTargets = new ArrayList();
            }
            ArrayList currentTargets = (draggable).candidateIds;
            // New ids are appended before removals run. Each id in the first difference is then
            // reported with onUnitRemoved, dropped from overlappingIds if present, and removed
            // from candidateIds by index, which requires it to be in candidateIds.
            // updateDragTargets runs once after all changes.
            ArrayList difference = ListUtils.difference(currentTargets, updatedTargets);
            ArrayList added = ListUtils.difference(updatedTargets, currentTargets);
            ((currentTargets)).addAll(added);
            Iterator jItr = difference.iterator();
            while (jItr.hasNext()) {
                String removedId = (String) jItr.next();
                draggable.onUnitRemoved(removedId);
                ArrayList currentHits = (draggable).overlappingIds;
                int i = currentHits.indexOf(removedId);
                if (i != -1) {
                    currentHits.remove(i);
                }
                ((currentTargets)).remove(currentTargets.indexOf(removedId));
            }
            draggable.updateDragTargets();
        } else if ((methodName.equals("resetDrop")) && (viewObj instanceof DraggableObject)) {
            DraggableObject draggable2 = (DraggableObject) viewObj;
            String code = (String) methodArgs.get(0);
            draggable2.onUnitRemoved(code);
        } else if ((methodName.equals("layer")) && (viewObj instanceof StackPlayer)) {
            // The optional third argument is the command flag; absent or null counts as false. The
            // new stack name is stored before syncProgress runs.
            Boolean fromCommand = false;
            if (methodArgs.size() > 2) {
                fromCommand = (Boolean) (methodArgs.get(2));
            }
            StackPlayer stackView = (StackPlayer) viewObj;
            String currentStack = (String) methodArgs.get(0);
            Number stackIndex = (Number) methodArgs.get(1);
            stackView.currentStack = (currentStack);
            stackView.syncProgress((fromCommand != null) ? fromCommand : false, false);
        } else if ((methodName.equals("layer")) && (viewObj instanceof PagedListView)) {
            if (methodArgs.size() > 2) {
                Boolean fromCommand = (Boolean) methodArgs.get(2);
            }
            PagedListView expandableView = (PagedListView) viewObj;
            String currentPageName = (String) methodArgs.get(0);
            // For a paged list, the second argument is applied as the animation duration.
            expandableView.setAnimationDuration((Number) methodArgs.get(1));
        } else if ((methodName.equals("reload")) && (viewObj instanceof PagedListView)) {
            PagedListView expandableView = (PagedListView) viewObj;
            expandableView.refreshPages();
        } else if ((methodName.equals("refresh")) && (viewObj instanceof PagedListView)) {
            PagedListView expandableView = (PagedListView) viewObj;
            expandableView.setAnimationDuration((Number) methodArgs.get(0));
        } else if ((methodName.equals("scrollToItem")) && (viewObj instanceof PagedListView)) {
            PagedListView expandableView = (PagedListView) viewObj;
            Number indexToMove = (Number) methodArgs.get(0);
            Number align = (Number) methodArgs.get(1);
            // The duration argument is in seconds, so 0.4 becomes 400 ms, and a zero duration
            // jumps straight to the item. Otherwise the presenter gets the index, the duration and
            // a mode taken from the alignment: 2 gives 1, 1 gives 1234, any other value gives -1.
            // It is then handed to the recycler's layout manager when one is set.
            Number duration = ((Number) methodArgs.get(2)).floatValue() * 1000.0F;
            if (duration.intValue() == 0) {
                (expandableView.recycler).g0(indexToMove.intValue());
            } else {
                (expandableView.presenter).a = indexToMove.intValue();
                (expandableView.presenter).fixedSize = duration.intValue();
                (expandableView.presenter).mode = (align.intValue() == 2) ? 1 :
                        (align.intValue() == 1) ? 1234 : -1;
                androidx.recyclerview.widget.RecyclerView.LayoutManager manager = (expandableView.recycler).getLayoutManager();
                if (manager != null) {
                    (manager).I0(expandableView.presenter);
                }
            }
        } else if ((methodName.equals("addItem")) && (viewObj instanceof SecondaryPagedListView)) {
            // The arguments are the item proxy id, a root id, a map of proxy ids and renderer
            // properties. The item proxy must exist; it is flagged as a proxy, and the map is
            // inverted for reorderChildren, so {"a": "b"} becomes {"b": "a"}. Each renderer
            // property found on a key's proxy is replayed through setProperty onto the proxy named
            // by its value. Finally the item is appended to secondaryPages.
            SecondaryPagedListView expandableView = (SecondaryPagedListView) viewObj;
            String newItemName = (String) methodArgs.get(0);
            String rootId = (String) methodArgs.get(1);
            Map zindexMap = (Map) methodArgs.get(2);
            Map rendererProperties = (Map) methodArgs.get(3);
            EffectLayout relationshipView = (EffectLayout)
                    ((ViewProxyManager) (expandableView.manager)).getViewProxy(newItemName);
            relationshipView.setProxy(Boolean.TRUE);
            HashMap poolRows = new HashMap();
            Iterator jItr = zindexMap.keySet().iterator();
            while (jItr.hasNext()) {
                String jValue = (String) jItr.next();
                (poolRows).put((String) zindexMap.get(jValue), jValue);
            }
            relationshipView.reorderChildren(poolRows);
            Iterator pItr = zindexMap.keySet().iterator();
            while (pItr.hasNext()) {
                String iteratorPValue = (String) pItr.next();
                String value = (String) zindexMap.get(iteratorPValue);
                ViewNode movedView =
                        ((ViewProxyManager) (expandableView.manager)).getViewProxy(iteratorPValue);
                if (movedView != null) {
                    ArrayList renderProps = (ArrayList) movedView.getRendererProperties();
                    if (renderProps != null) {
                        Iterator nItr = renderProps.iterator();
                        while (nItr.hasNext()) {
                            HashMap renderAttr = (HashMap) nItr.next();
                            ((ViewProxyManager) (expandableView.manager)).setProperty(
                                    value, (String) renderAttr.get("property"),
                                    renderAttr.get("value"));
                        }
                    }
                }
            }
            (expandableView.secondaryPages).add(relationshipView);
        } else if ((methodName.equals("removeItem")) && (viewObj instanceof SecondaryPagedListView)) {
            SecondaryPagedListView expandableView = (SecondaryPagedListView) viewObj;
            String removedName = (String) methodArgs.get(0);
            String proxyId2 = (String) methodArgs.get(1);
            Map entries = (Map) methodArgs.get(2);
            EffectLayout relationshipView = (EffectLayout)
                    ((ViewProxyManager) (expandableView.manager)).getViewProxy(removedName);
            // The same inversion as in addItem goes to updateChildren before the item proxy leaves
            // secondaryPages. The item proxy must exist.
            HashMap orderRows = new HashMap();
            Iterator jItr = entries.keySet().iterator();
            while (jItr.hasNext()) {
                String jValue = (String) jItr.next();
                (orderRows).put((String) entries.get(jValue), jValue);
            }
            relationshipView.updateChildren(orderRows);
            (expandableView.secondaryPages).remove(relationshipView);
        } else if ((methodName.equals("open")) && (viewObj instanceof OverviewContainerView)) {
            EffectLayout parentView = (OverviewContainerView) viewObj;
            String childProxyId = (String) methodArgs.get(0);
            // An existing child is activated now. A missing one is remembered in pendingOpens so
            // that createViewProxy activates it when it appears.
            ViewNode childView = ((ViewProxyManager) (parentView.manager)).getViewProxy(childProxyId);
            if (childView != null) {
                childView.activate();
            } else {
                HashMap pendingOpens = ((ViewProxyManager) (parentView.manager)).pendingOpens;
                (pendingOpens).put(childProxyId, parentView.proxyId);
            }
        } else if ((methodName.equals("close")) && (viewObj instanceof OverviewContainerView)) {
            EffectLayout parentView = (OverviewContainerView) viewObj;
            // Closing needs the child proxy to exist, since deactivate is called on the lookup
            // directly.
            String childProxyId2 = (String) methodArgs.get(0);
            ((ViewProxyManager) (parentView.manager)).getViewProxy(childProxyId2).deactivate();
        } else if ((methodName.equals("open")) && (viewObj instanceof PopupObject)) {
            PopupObject popupView = (PopupObject) viewObj;
            // Opening a popup is posted to the main thread, while closing runs on the calling
            // thread.
            AppExecutors.runOnMainThread(new DispatchRunnable(2, popupView));
        } else if ((methodName.equals("close")) && (viewObj instanceof PopupObject)) {
            PopupObject popupView = (PopupObject) viewObj;
            popupView.close();
        } else if ((methodName.equals("play")) && (viewObj instanceof PandaVideoWidget)) {
            PandaVideoWidget videoView = (PandaVideoWidget) viewObj;
            videoView.play(false);
        } else if ((methodName.equals("stop")) && (viewObj instanceof PandaVideoWidget)) {
            PandaVideoWidget videoView = (PandaVideoWidget) viewObj;
            // A null cleanup flag is treated as false.
            Boolean fullCleanup = (Boolean) methodArgs.get(0);
            videoView.pausePlayback(false,
                    (fullCleanup == null) ? Boolean.FALSE : fullCleanup, Boolean.FALSE);
        } else if ((methodName.equals("togglePlayPause")) && (viewObj instanceof PandaVideoWidget)) {
            PandaVideoWidget videoView = (PandaVideoWidget) viewObj;
            FensterVideoView mediaInstance = (videoView.videoView);
            if (mediaInstance != null) {
                // Without a FensterVideoView instance, the toggle does nothing.
                if (mediaInstance.isPlaying()) {
                    videoView.pausePlayback(false, Boolean.FALSE, Boolean.FALSE);
                } else {
                    videoView.play(false);
                }
            }
        } else if ((methodName.equals("rewind")) && (viewObj instanceof PandaVideoWidget)) {
            PandaVideoWidget videoView = (PandaVideoWidget) viewObj;
            // The step is given in seconds and seeks that many milliseconds back from the current
            // position, so 5 means 5000 ms. The result is not clamped here.
            int step = (int)(((Number) methodArgs.get(0)).floatValue() * 1000.0F);
            FensterVideoView mediaInstance = (videoView.videoView);
            if (mediaInstance != null) {
                mediaInstance.seekTo(mediaInstance.getCurrentPosition() - step);
            }
        } else if ((methodName.equals("forward")) && (viewObj instanceof PandaVideoWidget)) {
            PandaVideoWidget videoView = (PandaVideoWidget) viewObj;
            // Same conversion as rewind, seeking forward: 2.5 seconds moves 2500 ms ahead.
            int step = (int)(((Number) methodArgs.get(0)).floatValue() * 1000.0F);
            FensterVideoView mediaInstance = (videoView.videoView);
            if (mediaInstance != null) {
                mediaInstance.seekTo(mediaInstance.getCurrentPosition() + step);
            }
        } else if ((methodName.equals("toggleFullscreen")) && (viewObj instanceof PandaVideoWidget)) {
            PandaVideoWidget videoView = (PandaVideoWidget) viewObj;
        } else if ((methodName.equals("play")) && (viewObj instanceof AudioPlayer)) {
            AudioPlayer audioView = (AudioPlayer) viewObj;
            audioView.play();
        } else if ((methodName.equals("stop")) && (viewObj instanceof AudioPlayer)) {
            AudioPlayer audioView = (AudioPlayer) viewObj;
            audioView.stopPlayback(Boolean.FALSE);
        } else if ((methodName.equals("pause")) && (viewObj instanceof AudioPlayer)) {
            AudioPlayer audioView = (AudioPlayer) viewObj;
            // Only a prepared, playing player is paused. The script then gets OBJECT_PAUSED for
            // this proxy, state becomes 4 and units are notified. The progress timer is cancelled
            // and syncing is cleared in every case.
            if (audioView.isPrepared() && (audioView.mediaPlayer).isPlaying()) {
                (audioView.mediaPlayer).pause();
                ScriptBridge manager = audioView.manager;
                String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"),
                        audioView.proxyId, "', 'OBJECT_PAUSED')");
                ((ViewProxyManager) manager).evaluateScript(script, null);
                audioView.state = 4;
                audioView.notifyUnitsChanged();
            }
            Timer progTimer = (audioView.progressTimer);
            if (progTimer != null) {
                progTimer.cancel();
                audioView.progressTimer = null;
            }
            audioView.getSyncable().syncing = false;
        } else if ((methodName.equals("relaunch")) && (viewObj instanceof AudioPlayer)) {
            AudioPlayer audioView = (AudioPlayer) viewObj;
            // startTime is in seconds and is stored as positionMs even when the player is not
            // prepared. A prepared player seeks there and starts if it was not playing.
            audioView.positionMs = (int)((audioView.startTime) * 1000.0f);
            if (audioView.isPrepared()) {
                (audioView.mediaPlayer).seekTo(audioView.positionMs);
                if (!((audioView.mediaPlayer).isPlaying())) {
                    audioView.play();
                }
            }
        } else if ((methodName.equals("retrieveSource")) && (viewObj instanceof AudioPlayer)) {
            AudioPlayer audioView = (AudioPlayer) viewObj;
            Map sourceDef = (Map) methodArgs.get(0);
            if (sourceDef != null) {
                String sourceUrl = (String) sourceDef.get("data");
                Object isRemote = sourceDef.get("external");
                Object isLocal = sourceDef.get("local");
                // The URL is replaced by its cached file path unless "external" is true and
                // "local" is false; a missing flag means the cached path is used. Example:
                // {external: true, local: false} keeps the URL, but {external: true} does not. A
                // null resulting path leaves the player untouched.
                if (isRemote == null || !(Boolean) isRemote || isLocal == null || (Boolean) isLocal) {
                    sourceUrl = AppHelper.getCachedFilePath(sourceUrl);
                }
                if (sourceUrl != null) {
                    String currentUrl = (audioView.url);
                    // A different URL stops, clears and reshows the player. The first URL is
                    // prepared at once when the player is already active (else activate() does
                    // it), and the same URL is just stored again.
                    if (currentUrl != null && !((currentUrl).equals(sourceUrl))) {
                        audioView.stopPlayback(Boolean.FALSE);
                        audioView.url = (sourceUrl);
                        audioView.clear();
                        audioView.activate();
                    } else {
                        boolean state = (audioView.url) == null && audioView.active;
                        audioView.url = (sourceUrl);
                        if (state) {
                            audioView.activate();
                        }
                    }
                }
            }
        } else if ((methodName.equals("play")) && (viewObj instanceof AbstractAnimationPlayer)) {
            AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewObj;
            animView.startPlayback();
        } else if ((methodName.equals("stop")) && (viewObj instanceof AbstractAnimationPlayer)) {
            // The cleanup flag is read only when the first argument is a Boolean; anything else
            // leaves it false.
            Boolean fullCleanup = false;
            if (methodArgs.size() > 0 && methodArgs.get(0) instanceof Boolean) {
                fullCleanup = (Boolean) methodArgs.get(0);
            }
            AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewObj;
            animView.stopPlayback(fullCleanup);
        } else if ((methodName.equals("pause")) && (viewObj instanceof AbstractAnimationPlayer)) {
            AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewObj;
            animView.pausePlayback();
        } else if ((methodName.equals("relaunch")) && (viewObj instanceof AbstractAnimationPlayer)) {
            AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewObj;
            // Relaunch sets the paused time to -1 and the repeat index to 0 and cancels the
            // running animator before starting again.
            animView.pausedTime = -1L;
            animView.repeatIndex = 0L;
            animView.animator.cancel();
            animView.startPlayback();
        } else if ((methodName.equals("rewind")) && (viewObj instanceof AbstractAnimationPlayer)) {
            AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewObj;
            animView.skipBackward((Number) methodArgs.get(0));
        } else if ((methodName.equals("forward")) && (viewObj instanceof AbstractAnimationPlayer)) {
            AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewObj;
            animView.skipForward((Number) methodArgs.get(0));
        } else if ((methodName.equals("logView")) && (viewObj instanceof SimpleView)) {
            SimpleView model = (SimpleView) viewObj;
            String storyName = (String) methodArgs.get(0);
            if (storyName != null) {
                // A non-null screen name is sent to every non-null tracker registered in
                // AnalyticsManager.
                HashMap handlerMap = AnalyticsManager.getInstance().trackers;
                if (handlerMap != null && handlerMap.size() > 0) {
                    Iterator keySetIter = (handlerMap.keySet()).iterator();
                    while (keySetIter.hasNext()) {
                        String entryKey = (String) keySetIter.next();
                        AnalyticsTracker handler = (AnalyticsTracker) handlerMap.get(entryKey);
                        if (handler != null) {
                            handler.trackScreen(storyName);
                        }
                    }
                }
            }
        } else if ((methodName.equals("logEvent")) && (viewObj instanceof SimpleView)) {
            SimpleView model = (SimpleView) viewObj;
            String category = (String) methodArgs.get(0);
            String eventName = (String) methodArgs.get(1);
            String eventLabel = (String) methodArgs.get(2);
            // The event name sets the type: "Application" gives 1, "Display" 2, "User Interaction"
            // keeps 3, "Action" 4, and any other name 5. Nothing is tracked unless both category
            // and event name are non-null. The label and data map pass through as given.
            int eventType = 3;
            Map eventData = (Map) methodArgs.get(3);
            if (category != null && eventName != null) {
                switch (eventName) {
                    case "Application": eventType = 1; break;
                    case "Display": eventType = 2; break;
                    case "User Interaction": break;
                    case "Action": eventType = 4; break;
                    default: eventType = 5; break;
                }
                AnalyticsManager.getInstance().track(category, eventType, eventLabel, eventData);
            }
        } else if ((methodName.equals("changeLocation")) && (viewObj instanceof PageWebView)) {
            PageWebView webView = (PageWebView) viewObj;
            String targetUrl = (String) methodArgs.get(0);
            webView.loadMainUrl(targetUrl, Boolean.TRUE);
        } else if ((methodName.equals("reload")) && (viewObj instanceof PageWebView)) {
            PageWebView webView = (PageWebView) viewObj;
            webView.loadMainUrl((webView.currentUrl), Boolean.TRUE);
        } else if ((methodName.equals("sendEvent")) && (viewObj instanceof PageWebView)) {
            Object emptyAttributes = new ArrayList();
            // The event name is the first argument. The attributes default to an empty list when
            // only the name is sent.
            Object attributes = methodArgs.size() > 1 ? methodArgs.get(1) : emptyAttributes;
            PageWebView webView = (PageWebView) viewObj;
            webView.dispatchToPage(attributes, (String) (methodArgs.get(0)));
        } else if ((methodName.equals("sendEvent")) && (viewObj instanceof LottieFramePlayer)) {
            // Attributes default to an empty list. Every event except play, playPause, pause and
            // stop needs at least one attribute, and an event that fails its condition is ignored.
            ArrayList attributes = new ArrayList();
            if (methodArgs.size() > 1) {
                attributes = (ArrayList) (methodArgs.get(1));
            }
            LottieFramePlayer animationView = (LottieFramePlayer) viewObj;
            String eventName = (String) methodArgs.get(0);
            if (eventName.equals("play")) {
                animationView.startPlayback();
            } else if (eventName.equals("playPause")) {
                if (animationView.getIsPlaying()) {
                    animationView.pausePlayback();
                } else {
                    animationView.startPlayback();
                }
            } else if (eventName.equals("pause")) {
                animationView.pausePlayback();
            } else if (eventName.equals("stop")) {
                animationView.stopPlayback(Boolean.FALSE);
                // After stopping, the script receives OBJECT_END for this proxy through the view's
                // manager.
                ScriptBridge manager = animationView.manager;
                String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"),
                        animationView.proxyId, "', 'OBJECT_END')");
                ((ViewProxyManager) manager).evaluateScript(script, null);
            } else if (eventName.equals("seek") && (attributes).size() > 0) {
                Map attrs = (Map) (attributes.get(0));
                int seekFrame = ((Number) (attrs).get("frame")).intValue();
                animationView.setFrame(seekFrame);
            } else if (eventName.equals("forward") && (attributes).size() > 0) {
                Map attrs = (Map) (attributes.get(0));
                // forward and rewind move by the "frame" count relative to currentFrame, so at
                // frame 40 a step of 10 gives 50 or 30. setFrame receives the raw result.
                int baseFrame = animationView.currentFrame;
                int stepFrames = ((Number) (attrs).get("frame")).intValue();
                animationView.setFrame(stepFrames + baseFrame);
            } else if (eventName.equals("rewind") && (attributes).size() > 0) {
                Map attrs = (Map) (attributes.get(0));
                int targetFrame = animationView.currentFrame - ((Number) (attrs).get("frame")).intValue();
                animationView.setFrame(targetFrame);
            } else if (eventName.equals("restartFromBeginning") && (attributes).size() > 0) {
                animationView.stopPlayback(Boolean.FALSE);
                animationView.startPlayback();
            } else if (eventName.equals("__ps_setSnapshotData") && (attributes).size() > 0) {
                Map attrs = (Map) (attributes.get(0));
                Number preferredFrame = null;
                // The snapshot id may be a number or a numeric string. A string is parsed with
                // Integer.parseInt, which throws NumberFormatException for text such as "a1". Any
                // other type sets no frame.
                if ((attrs).get("id") instanceof Number) {
                    preferredFrame = (Number) ((attrs).get("id"));
                } else if ((attrs).get("id") instanceof String) {
                    int idxValue = Integer.parseInt((String) ((attrs).get("id")));
                    preferredFrame = idxValue;
                }
                if (preferredFrame != null) {
                    animationView.setFrame(preferredFrame.intValue());
                }
            } else if (eventName.equals("setSpeed") && (attributes).size() > 0) {
                Map attrs = (Map) (attributes.get(0));
                float speedValue = ((Number) (attrs).get("speed")).floatValue();
                animationView.setSpeed(speedValue);
            } else if (eventName.equals("increaseSpeed") && (attributes).size() > 0) {
                Map attrs = (Map) (attributes.get(0));
                // increaseSpeed and decreaseSpeed add or subtract the given "speed" from the
                // current speed, so 1.0 plus 0.5 gives 1.5.
                float currentSpeed = (animationView.speed);
                float delta = ((Number) (attrs).get("speed")).floatValue();
                animationView.setSpeed(delta + currentSpeed);
            } else if (eventName.equals("decreaseSpeed") && (attributes).size() > 0) {
                Map attrs = (Map) (attributes.get(0));
                float currentSpeed = (animationView.speed);
                float delta = ((Number) (attrs).get("speed")).floatValue();
                animationView.setSpeed(currentSpeed - delta);
            } else if (eventName.equals("synchronize") && (attributes).size() > 0) {
                // The attributes are a progress percentage p and a mode string. In "frame" mode
                // with repeatCount r not -1, repeatIndex is max(0, r - floor(p / (100 / (r +
                // 1)))), with integer division inside. The frame is (p * (r * lastIndex +
                // lastIndex) / 100) modulo frameCount, clamped to 0..lastIndex. Example: 101
                // frames, r = 1, p = 60 gives repeatIndex 0 and frame 120 % 101 = 19. With r = -1,
                // the frame is just p percent of lastIndex, 60 here.
                float progress = ((Number) attributes.get(0)).floatValue();
                if ((attributes.get(1)).equals("frame")) {
                    animationView.getSyncable().syncing = true;
                    int useCount = animationView.frameCount;
                    int lastIndex = useCount - 1;
                    int segment = animationView.repeatCount;
                    int base;
                    if (segment != -1) {
                        animationView.repeatIndex = (long) Math.max(0.0,
                                segment - Math.floor(progress / (100 / (segment + 1))));
                        base = animationView.repeatCount * lastIndex;
                    } else {
                        base = 0;
                    }
                    int segProgress1 = (int)(progress * (base + lastIndex) / 100.0f) % useCount;
                    int safeProgress = Math.min(Math.max(0, segProgress1), lastIndex);
                    animationView.setFrame(safeProgress);
                } else if ((attributes.get(1)).equals("speed")) {
                    // "speed" mode only marks the view as syncing.
                    animationView.getSyncable().syncing = true;
                }
            }
        } else if ((methodName.equals("sendEvent")) && (viewObj instanceof TextInputComponent)) {
            ArrayList parameters = new ArrayList();
            if (methodArgs.size() > 1) {
                parameters = (ArrayList) (methodArgs.get(1));
            }
            TextInputComponent inputView = (TextInputComponent) viewObj;
            String eventName = (String) (methodArgs.get(0));
            // Parameters default to an empty list and are dispatched with the event name, as in
            // the web page branch.
            inputView.dispatchToPage(parameters, eventName);
        } else if ((methodName.equals("capturePhoto")) && (viewObj instanceof CameraView)) {
            ((CameraView) viewObj).takePicture();
        } else if ((methodName.equals("capturePhoto")) && (viewObj instanceof ElementSnapshot)) {
            ((ElementSnapshot) viewObj).snapshot();
        } else if ((methodName.equals("capture")) && (viewObj instanceof ResourceLoader)) {
            ResourceLoader snapshotView = (ResourceLoader) viewObj;
            CameraOverlayToggle toggleCb = new CameraOverlayToggle(snapshotView, 0);
            // The toggle runs inline when the caller is already on the main thread. Otherwise it
            // is posted to a main-looper Handler inside a RunnableWrapper.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                toggleCb.run();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new RunnableWrapper(toggleCb, 1));
            }
        } else if ((methodName.equals("initProcess")) && (viewObj instanceof ResourceLoader)) {
            ResourceLoader snapshotView = (ResourceLoader) viewObj;
        } else if ((methodName.equals("sendEvent")) && (viewObj instanceof BluetoothSensor)) {
            // Parameters default to an empty map when only the event name is given.
            Map nativeParams = new HashMap();
            if (methodArgs.size() > 1) {
                nativeParams = (Map) (methodArgs.get(1));
            }
            BluetoothSensor beaconView2 = (BluetoothSensor) viewObj;
            String event = (String) (methodArgs.get(0));
            beaconView2.writeMap(event, nativeParams);
        } else if ((methodName.equals("sendData")) && (viewObj instanceof BluetoothSensor)) {
            BluetoothSensor beaconView2 = (BluetoothSensor) viewObj;
            String characteristic = (String) (methodArgs.get(0));
            Object values = methodArgs.get(1);
            // sendData takes the characteristic first and the values second, and passes them to
            // writeValue in the reverse order.
            beaconView2.writeValue(values, characteristic);
        } else if ((methodName.equals("download")) && (viewObj instanceof ModuleObject)) {
            ModuleObject repeaterView = (ModuleObject) viewObj;
            repeaterView.fetchModules();
        } else if ((methodName.equals("cancel")) && (viewObj instanceof ModuleObject)) {
            ModuleObject repeaterView = (ModuleObject) viewObj;
            DownloadedModuleNotifier moduleListener = repeaterView.getModuleListener();
            ArrayList ids = (repeaterView).moduleIds;
            // Cancelling hands the module ids to a DispatchRunnable run through
            // AppExecutors.execute rather than on this thread.
            AppExecutors.execute(new DispatchRunnable(4, ids));
        } else if ((methodName.equals("delete")) && (viewObj instanceof ModuleObject)) {
            ModuleObject repeaterView = (ModuleObject) viewObj;
            repeaterView.notifyModulesChanged();
        } else if ((methodName.equals("onSchemaUpdated")) && (viewObj instanceof SchemaProvider)) {
            SchemaProvider networkCfg = (SchemaProvider) viewObj;
            Object updateData = methodArgs.get(0);
            networkCfg.saveUpdate(updateData);
        } else if ((methodName.equals("refresh")) && (viewObj instanceof SchemaProvider)) {
            SchemaProvider networkCfg = (SchemaProvider) viewObj;
            Boolean fromCommand = (Boolean) methodArgs.get(0);
            networkCfg.fetchRemote(fromCommand);
        } else if ((methodName.equals("manageSubscriptions")) && (viewObj instanceof PurchaseComponent)) {
            PurchaseComponent billingCtrl = (PurchaseComponent) viewObj;
            Activity currentActivity = AppHelper.getCurrentActivity();
            // Opens a fixed subscriptions page with an ACTION_VIEW intent from the current
            // activity; with no current activity, nothing happens.
            if (currentActivity != null) {
                (currentActivity).startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/account/subscriptions")));
            }
        } else if ((methodName.equals("buy")) && (viewObj instanceof PurchaseComponent)) {
            PurchaseComponent billingCtrl = (PurchaseComponent) viewObj;
            // buy calls checkPurchase, while restore reports a purchase result of true.
            billingCtrl.checkPurchase();
        } else if ((methodName.equals("restore")) && (viewObj instanceof PurchaseComponent)) {
            PurchaseComponent billingCtrl = (PurchaseComponent) viewObj;
            billingCtrl.notifyPurchaseResult(Boolean.TRUE);
        } else if ((methodName.equals("unitChangeProperties")) && (viewObj instanceof DownloadedModuleNotifier)) {
            DownloadedModuleNotifier stopWord = (DownloadedModuleNotifier) viewObj;
            String unitId2 = (String) (methodArgs.get(0));
            Boolean shouldUpdate = (Boolean) (methodArgs.get(1));
            stopWord.stopUnit(unitId2, shouldUpdate);
        } else if ((methodName.equals("vibrate")) && (viewObj instanceof EffectLayout)) {
            EffectLayout vibrationUnit = (EffectLayout) viewObj;
            String pattern = (String) (methodArgs.get(0));
            // The comma-separated pattern is read in milliseconds, and a leading 0 is added so
            // vibration starts without delay. "200,100,200" becomes [0, 200, 100, 200], and repeat
            // -1 plays it once. Every token must parse as a long, so a pattern like "200, 100"
            // makes parseLong throw. Devices without a vibrator skip the call.
            Vibrator vibrator = (Vibrator) AppHelper.getApplication().getSystemService("vibrator");
            if (vibrator != null && vibrator.hasVibrator()) {
                String[] tokens = pattern.split(",");
                long[] timingPattern = new long[tokens.length + 1];
                timingPattern[0] = 0;
                int timingIdx = 1;
                int tokenIndex = 0;
                int tokenCount = tokens.length;
                while (tokenIndex < tokenCount) {
                    String token = tokens[tokenIndex];
                    long tokenVal = Long.parseLong(token);
                    timingPattern[timingIdx] = tokenVal;
                    timingIdx++;
                    tokenIndex++;
                }
                vibrator.vibrate(timingPattern, -1);
            }
        } else if ((methodName.equals("log")) && (viewObj instanceof SimpleWidgetView)) {
            SimpleWidgetView geoView2 = (SimpleWidgetView) viewObj;
            Map logData = (Map) (methodArgs.get(0));
            Object meta = (logData).get("context");
            String msg = (String) (logData).get("message");
            if (meta != null) {
                JsonBridge.toJson(meta, null);
            }
            Logger.getInstance();
            (logData).get("badge");
            (logData).get("label");
        } else if ((methodName.equals("sendSynchronizationStatus")) && (viewObj instanceof MapSupport)) {
            MapSupport remoteExtra2 = (MapSupport) viewObj;
            // Both arguments must be Booleans, passed in order to syncProgress.
            remoteExtra2.syncProgress((Boolean) (methodArgs.get(0)), (Boolean) (methodArgs.get(1)));
        }
    }

    /**
     * When called on the main looper, it runs removeViewProxy at once. From any other thread, it
     * posts a dispatch task carrying this manager and the id to the main looper instead.
     */
    public final void init(final String proxyId) {
        boolean isMain = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            isMain = true;
        }
        if (isMain) {
            this.removeViewProxy(proxyId);
        } else {
            Handler mainHandlerWrapper = new Handler(Looper.getMainLooper());
            mainHandlerWrapper.post(new dispatch.DispatchTask(this, 23, proxyId));
        }
    }

    /**
     * Returns the BindResult only when a new node is built. An existing node is initialized again
     * only if it has no data yet, and null is returned. A null model for an unknown id does
     * nothing.
     */
    public final BindResult createViewProxy(String proxyId, Map modelUpdater) {
        ViewNode node = getViewProxy(proxyId);
        if (node == null) {
            if (modelUpdater != null) {
                // The shared AnnotationMap factory is created lazily on first use, with an empty
                // annotations map, and kept in the static defaultMap.
                if (AnnotationMap.defaultMap == null) {
                    AnnotationMap createdFactory = new AnnotationMap(1);
                    createdFactory.annotations = new HashMap();
                    AnnotationMap.defaultMap = createdFactory;
                }
                AnnotationMap factory = AnnotationMap.defaultMap;
                String proxyType = (String) modelUpdater.get("type");
                String proxySubtype = (String) modelUpdater.get("stype");
                // Reserved proxy ids are tested first, then "stype", then "type" for primitive,
                // dataProvider and root, then the sensor subtypes, falling back to "Unit". Outside
                // the reserved ids, "stype" must be present because equals is called on it.
                if (proxyId.equals("synchroListener")) {
                    node = factory.create(activity, "SynchroListener");
                } else if (proxyId.equals("analyticsListener")) {
                    node = factory.create(activity, "AnalyticsListener");
                } else if (proxyId.equals("accelerometerDetector")) {
                    node = factory.create(activity, "AccelerometerDetector");
                } else if (proxyId.equals("blowDetector")) {
                    node = factory.create(activity, "BlowDetector");
                } else if (proxyId.equals("locationDetector")) {
                    node = factory.create(activity, "LocationDetector");
                } else if (proxyId.equals("motionDetector")) {
                    node = factory.create(activity, "MotionDetector");
                } else if (proxyId.equals("networkDetector")) {
                    node = factory.create(activity, "NetworkDetector");
                } else if (proxyId.equals("beaconDetector")) {
                    node = factory.create(activity, "BeaconDetector");
                } else if (proxyId.equals("bleDetector")) {
                    node = factory.create(activity, "BLEDetector");
                } else if (proxyId.equals("cameraDetector")) {
                    node = factory.create(activity, "CameraDetector");
                } else if (proxyId.equals("moduleListener")) {
                    node = factory.create(activity, "ModuleListener");
                } else if (proxyId.equals("projectListener")) {
                    node = factory.create(activity, "ProjectListener");
                } else if (proxyId.equals("idleListener")) {
                    node = factory.create(activity, "IdleListener");
                } else if (proxyId.equals("localResourcesListener")) {
                    node = factory.create(activity, "LocalResourcesListener");
                } else if (proxyId.equals("logListener")) {
                    node = factory.create(activity, "LogListener");
                } else if (proxySubtype.equals("audio")) {
                    node = factory.create(activity, "Audio");
                } else if (proxySubtype.equals("image")) {
                    node = factory.create(activity, "Image");
                } else if (proxySubtype.equals("video")) {
                    node = factory.create(activity, "FullVideo");
                } else if (proxySubtype.equals("videoplayer")) {
                    node = factory.create(activity, "Video");
                } else if (proxySubtype.equals("camera")) {
                    node = factory.create(activity, "Camera");
                } else if (proxySubtype.equals("screenshot")) {
                    node = factory.create(activity, "Screenshot");
                } else if (proxySubtype.equals("sequence")) {
                    node = factory.create(activity, "Sequence");
                } else if (proxySubtype.equals("timer")) {
                    node = factory.create(activity, "Timer");
                } else if (proxySubtype.equals("html")) {
                    Object config = modelUpdater.get("properties");
                    String mainUrl = (String) modelUpdater.get("mainUrl");
                    // A main URL ending in ".pdf" in any case, such as "Guide.PDF", picks PDF.
                    // Otherwise a properties map with "qichatFileName" picks PepperChat, and
                    // anything else gets HTML.
                    if (mainUrl != null && (mainUrl).toLowerCase().endsWith(".pdf")) {
                        node = factory.create(activity, "PDF");
                    } else if (config instanceof Map && (((Map) config).get("qichatFileName") != null)) {
                        node = factory.create(activity, "PepperChat");
                    }
                    if (node == null) {
                        node = factory.create(activity, "HTML");
                    }
                } else if (proxySubtype.equals("bodymovin")) {
                    node = factory.create(activity, "bodymovin");
                } else if (proxySubtype.equals("object3d")) {
                    node = factory.create(activity, "object3d");
                } else if (proxySubtype.equals("qrReader")) {
                    node = factory.create(activity, "qrReader");
                } else if (proxySubtype.equals("search")) {
                    node = factory.create(activity, "search");
                } else if (proxySubtype.equals("input")) {
                    node = factory.create(activity, "input");
                } else if (proxySubtype.equals("Text")) {
                    node = factory.create(activity, "Text");
                } else if (proxySubtype.equals("layerstack") ||
                        proxySubtype.equals("button") ||
                        proxySubtype.equals("group") ||
                        proxySubtype.equals("statestack")) {
                    // button, group and statestack all resolve to LayerStack at this branch.
                    node = factory.create(activity, "LayerStack");
                } else if (proxySubtype.equals("flexbox") ||
                        proxySubtype.equals("list")) {
                    node = factory.create(activity, "Layout");
                } else if (proxySubtype.equals("collection")) {
                    node = factory.create(activity, "Collection");
                } else if (proxySubtype.equals("popup") ||
                        proxySubtype.equals("popupss")) {
                    node = factory.create(activity, "Popup");
                } else if (proxySubtype.equals("popUpRootStateStack")) {
                    node = factory.create(activity, "PopupRootStateStack");
                } else if (proxySubtype.equals("dragdrop")) {
                    node = factory.create(activity, "DragNDrop");
                } else if (proxySubtype.equals("graphicWorld")) {
                    node = factory.create(activity, "GraphicWorld");
                } else if (proxySubtype.equals("statestack")) {
                    node = factory.create(activity, "GraphicWorld");
                } else if (proxySubtype.equals("imagehd")) {
                    node = factory.create(activity, "Mapbox");
                } else if (proxySubtype.equals("group")) {
                    node = factory.create(activity, "GraphicWorld");
                } else if (proxySubtype.equals("scrollable")) {
                    int scrollFlags = 0;
                    try {
                        scrollFlags = ((Number) modelUpdater.get("scrollFlags")).intValue();
                    } catch (Exception e) {
                        scrollFlags = 0;
                    }
                    // Bit 1 of scrollFlags means horizontal and bit 2 vertical. A value of 3 gives
                    // GraphicWorld, 1 gives HScroll and 2 gives VScroll. A value of 0, a missing
                    // value or a non-number gives HVScroll.
                    boolean hasHorizontal = (scrollFlags & 1) != 0;
                    boolean hasVertical = (scrollFlags & 2) != 0;
                    if ((hasHorizontal && hasVertical)) {
                        node = factory.create(activity, "GraphicWorld");
                    } else if (hasHorizontal) {
                        node = factory.create(activity, "HScroll");
                    } else if (hasVertical) {
                        node = factory.create(activity, "VScroll");
                    } else {
                        node = factory.create(activity, "HVScroll");
                    }
                } else if (proxySubtype.equals("zoomable")) {
                    node = factory.create(activity, "Zoomable");
                } else if (proxySubtype.equals("gallery")) {
                    // "direction" must be present; 1 gives VGallery and any other value gives
                    // HGallery.
                    int direction = ((Number) modelUpdater.get("direction")).intValue();
                    if (direction != 1) {
                        node = factory.create(activity, "HGallery");
                    } else {
                        node = factory.create(activity, "VGallery");
                    }
                } else if (proxySubtype.equals("TMWorld")) {
                    node = factory.create(activity, "World");
                } else if (proxySubtype.equals("module")) {
                    node = factory.create(activity, "Module");
                } else if (proxySubtype.equals("inapppurchase")) {
                    node = factory.create(activity, "InAppPurchase");
                } else if (proxySubtype.equals("recognizer")) {
                    node = factory.create(activity, "Recognizer");
                } else if (proxyType.equals("primitive")) {
                    node = factory.create(activity, "Primitive");
                } else if (proxyType.equals("dataProvider")) {
                    node = factory.create(activity, "DataProvider");
                } else if (proxyType.equals("root")) {
                    node = factory.create(activity, "RootUnit");
                } else if (proxySubtype.equals("motionsensor")) {
                    node = factory.create(activity, "MotionSensor");
                } else if (proxySubtype.equals("compasssensor")) {
                    node = factory.create(activity, "CompassSensor");
                } else if (proxySubtype.equals("locationsensor")) {
                    node = factory.create(activity, "LocationSensor");
                } else if (proxySubtype.equals("blowsensor")) {
                    node = factory.create(activity, "BlowSensor");
                } else if (proxySubtype.equals("shakesensor")) {
                    node = factory.create(activity, "ShakeSensor");
                } else if (proxySubtype.equals("beaconsensor")) {
                    node = factory.create(activity, "BeaconSensor");
                } else if (proxySubtype.equals("blesensor")) {
                    node = factory.create(activity, "BLESensor");
                } else {
                    node = factory.create(activity, "Unit");
                }
                // The node is initialized before it enters the map. If the id was registered
                // during initialization, that entry stays and this node is not stored, although
                // its result is still returned.
                BindResult result = node.initialize(this, proxyId, modelUpdater);
                HashMap pxyList = (viewProxies);
                if (!(pxyList.containsKey(proxyId))) {
                    (pxyList).put(proxyId, node);
                }
                // A parent asked to open this proxy before it existed
                HashMap ovView = (pendingOpens);
                // A parent's earlier "open" is honored now, and the entry is removed. The child is
                // activated when the parent accepts it through canAddChild, or unconditionally
                // when the parent proxy no longer exists.
                if (ovView.containsKey(proxyId)) {
                    String pId = (String) (ovView).get(proxyId);
                    (ovView).remove(proxyId);
                    ViewNode parentNode = this.getViewProxy(pId);
                    if (parentNode != null) {
                        if (parentNode.canAddChild(node)) {
                            node.activate();
                        }
                    } else {
                        node.activate();
                    }
                }
                return result;
            }
        }
        // The result of this re-initialization is discarded.
        if ((node) != null && (node).getData() == null) {
            (node).initialize(this, proxyId, modelUpdater);
        }
        return null;
    }

    /**
     * Builds a getter name, for example "isPlaying" becomes "getIsPlaying", and answers only the
     * listed name and class pairs. Any other pair, or an unknown id, returns null. fieldName must
     * be non-empty.
     */
    public final Object getProperty(String ownerName, String fieldName) {
        ViewNode viewBean = getViewProxy(ownerName);
        if (viewBean != null) {
            String methodName = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
            if ((methodName.equals("getUserInteraction")) && (viewBean instanceof EffectLayout)) {
                return ((EffectLayout) viewBean).getUserInteraction();
            }
            if ((methodName.equals("getPosition")) && (viewBean instanceof PandaVideoWidget)) {
                return ((PandaVideoWidget) viewBean).getPosition();
            }
            if ((methodName.equals("getPosition")) &&
                    (viewBean instanceof AudioPlayer)) {
                AudioPlayer audioView = (AudioPlayer) viewBean;
                try {
                    if (audioView.isPrepared()) {
                        // A prepared player reports its live position in seconds. When it is not
                        // prepared or the player throws, the stored positionMs is used instead, so
                        // 12500 ms returns 12.5.
                        int clock = (audioView.mediaPlayer).getCurrentPosition();
                        return clock / 1000.0f;
                    }
                } catch (Exception exception) {
                    Logger.getInstance();
                }
                return audioView.positionMs / 1000.0f;
            }
            if ((methodName.equals("getDuration")) && (viewBean instanceof AudioPlayer)) {
                AudioPlayer audioView = (AudioPlayer) viewBean;
                // Duration is in seconds, with -1 when the player is not prepared or fails to
                // report.
                float duration;
                try {
                    if (audioView.isPrepared()) {
                        duration = (audioView.mediaPlayer).getDuration() / 1000.0f;
                    } else {
                        duration = -1.0f;
                    }
                } catch (Exception exception) {
                    Logger.getInstance();
                    duration = -1.0f;
                }
                return duration;
            }
            if ((methodName.equals("getIsPlaying")) && (viewBean instanceof AudioPlayer)) {
                AudioPlayer audioView = (AudioPlayer) viewBean;
                // Playing means state 3; the pause branch of callViewMethod sets state 4.
                return audioView.state == 3;
            }
            if ((methodName.equals("getIsPlaying")) && (viewBean instanceof AbstractAnimationPlayer)) {
                return ((AbstractAnimationPlayer) viewBean).getIsPlaying();
            }
            if ((methodName.equals("getFrame")) && (viewBean instanceof FramePlayer)) {
                return ((FramePlayer) viewBean).getFrame();
            }
            if ((methodName.equals("getTime")) && (viewBean instanceof TimeAnimationPlayer)) {
                return ((TimeAnimationPlayer) viewBean).getTime();
            }
            if ((methodName.equals("getInputValue")) && (viewBean instanceof TextInputComponent)) {
                return ((TextInputComponent) viewBean).getInputValue();
            }
            if ((methodName.equals("getValidationState")) && (viewBean instanceof TextInputComponent)) {
                return ((TextInputComponent) viewBean).getValidationState();
            }
            if ((methodName.equals("getCoordinate")) && (viewBean instanceof GpsSensor)) {
                GpsSensor locationView2 = (GpsSensor) viewBean;
                // Returns a map with "lat" and "lng" from the stored location, or null when no
                // location is stored.
                HashMap coordMap = null;
                if (locationView2.location != null) {
                    coordMap = new HashMap();
                    (coordMap).put("lat", (locationView2.location).getLatitude());
                    (coordMap).put("lng", (locationView2.location).getLongitude());
                }
                return coordMap;
            }
            if ((methodName.equals("getZoom")) && (viewBean instanceof ZoomContainer)) {
                return ((ZoomContainer) viewBean).getZoom();
            }
            if ((methodName.equals("getTriggeredMarkers")) && (viewBean instanceof ZoomContainer)) {
                return ((ZoomContainer) viewBean).getTriggeredMarkers();
            }
            try {
                Logger.getInstance();
            } catch (Exception exception) {}
        }
        return null;
    }

    /**
     * Builds a setter name, for example "opacity" becomes "setOpacity", and applies the value
     * through the first branch whose name and node class match. Unmatched pairs and unknown ids
     * are ignored. Each value is cast to the type its branch expects without checks, and
     * propertyName must be non-empty.
     */
    public final void setProperty(String proxyId, String propertyName, Object value) {
        ViewNode viewBean = getViewProxy(proxyId);
        if (viewBean != null) {
            String setterName = "set" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
            // Attached proxies only forward their visual properties
            if (viewBean.isRenderer()) {
                // For renderer nodes, only these seven visual properties are passed to
                // addRendererProperty. Every other property is dropped, and no setter below runs.
                if (propertyName.equals("transform") || propertyName.equals("background") || propertyName.equals("border")
                        || propertyName.equals("shadow") || propertyName.equals("cornerRadius")
                        || propertyName.equals("hidden") || propertyName.equals("opacity")) {
                    viewBean.addRendererProperty(value, propertyName);
                }
                return;
            }
            if (setterName.equals("setBackground") && viewBean instanceof EffectLayout) {
                EffectLayout styleView = (EffectLayout) viewBean;
                Map bgConfig = (Map) value;
                (styleView).setBackground(bgConfig);
                (styleView).invalidate();
            } else if (setterName.equals("setCornerRadius") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Number radiusValue = (Number) value;
                layoutView.setCornerRadius(radiusValue.intValue());
            } else if (setterName.equals("setRadius") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                ArrayList radiusList = (ArrayList) value;
                layoutView.setRadius(radiusList);
            } else if (setterName.equals("setShadow") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                ArrayList shadowList = (ArrayList) value;
                (layoutView).setShadow(shadowList);
                (layoutView).invalidate();
            } else if (setterName.equals("setHidden") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Boolean flag = (Boolean) value;
                layoutView.setHidden(flag);
            } else if (setterName.equals("setMarkers") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Map markers = (Map) value;
                layoutView.setMarkers(markers);
            } else if (setterName.equals("setOpacity") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                try {
                    // Opacity accepts a number or a numeric string, so "0.5" becomes 0.5. An
                    // unparsable string prints its stack trace and leaves opacity unchanged.
                    Object finalOpac = value instanceof String ? Float.valueOf((String) value) : value;
                    layoutView.setOpacity((Number) finalOpac);
                } catch (NumberFormatException numErr) {
                    numErr.printStackTrace();
                }
            } else if (setterName.equals("setTransform") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Map xfMap = (Map) value;
                layoutView.setTransform(xfMap);
            } else if (setterName.equals("setUserInteraction") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Boolean flag = (Boolean) value;
                (layoutView).setUserInteraction(flag);
            } else if (setterName.equals("setAnchorPoint") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                ArrayList anchorList = (ArrayList) value;
                layoutView.setAnchorPoint(anchorList);
            } else if (setterName.equals("setMuted") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Boolean flag = (Boolean) value;
                layoutView.setMuted(flag);
            } else if (setterName.equals("setZindex") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Number zIdx = (Number) value;
                // A null z-index is ignored, and the value is stored without reordering siblings.
                if (zIdx != null) {
                    layoutView.zindex = zIdx.intValue();
                }
            } else if (setterName.equals("setIncludeInLayout") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Boolean flag = (Boolean) value;
                layoutView.setIncludeInLayout(flag);
            } else if (setterName.equals("setVisible") && viewBean instanceof EffectLayout) {
                EffectLayout layoutView = (EffectLayout) viewBean;
                Boolean flag = (Boolean) value;
                layoutView.setVisible(flag);
            } else if (setterName.equals("setHidden") && viewBean instanceof BaseUiElement) {
                BaseUiElement pandaView = (BaseUiElement) viewBean;
                Boolean isHiddenFlag = (Boolean) value;
                // The hidden flag drives activation: unhiding an inactive element activates it,
                // and hiding an active one deactivates it. The other two combinations only store
                // the flag.
                pandaView.hidden = (isHiddenFlag);
                if (!((pandaView.hidden)) && !((pandaView.active))) {
                    pandaView.activate();
                } else if ((pandaView.hidden) && (pandaView.active)) {
                    pandaView.deactivate();
                }
            } else if (setterName.equals("setMarkers") && viewBean instanceof BaseUiElement) {
                BaseUiElement pandaView = (BaseUiElement) viewBean;
                Map marks = (Map) value;
                pandaView.restoreData(marks);
            } else if (setterName.equals("setMuted") && viewBean instanceof BaseUiElement) {
                BaseUiElement pandaView = (BaseUiElement) viewBean;
                Boolean flag = (Boolean) value;
                pandaView.setEnabled(flag);
            } else if (setterName.equals("setSource") && viewBean instanceof RichTextView) {
                RichTextView textView = (RichTextView) viewBean;
                Map srcMap = (Map) value;
                textView.setSource(srcMap);
            } else if (setterName.equals("setMainUrl") && viewBean instanceof PageWebView) {
                PageWebView webView = (PageWebView) viewBean;
                String url = (String) value;
                webView.setMainUrl(url);
            } else if (setterName.equals("setIsOnline") && viewBean instanceof PageWebView) {
                PageWebView webView = (PageWebView) viewBean;
                Boolean flag = (Boolean) value;
                webView.setIsOnline(flag);
            } else if (setterName.equals("setIsZoom") && viewBean instanceof PageWebView) {
                PageWebView webView = (PageWebView) viewBean;
                Boolean flag = (Boolean) value;
                webView.setIsZoom(flag);
            } else if (setterName.equals("setIsScroll") && viewBean instanceof PageWebView) {
                PageWebView webView = (PageWebView) viewBean;
                Boolean flag = (Boolean) value;
                webView.setIsScroll(flag);
            } else if (setterName.equals("setCustomUA") && viewBean instanceof PageWebView) {
                PageWebView webView = (PageWebView) viewBean;
                String uaValue = (String) value;
                webView.setCustomUA(uaValue);
            } else if (setterName.equals("setContentSize") && viewBean instanceof SnapScrollView) {
                SnapScrollView scrollView = (SnapScrollView) viewBean;
                ArrayList focusPoint = (ArrayList) value;
                scrollView.setContentSize(focusPoint);
            } else if (setterName.equals("setDefaultContentOffset") && viewBean instanceof SnapScrollView) {
                SnapScrollView scrollView = (SnapScrollView) viewBean;
                ArrayList offsetList = (ArrayList) value;
                scrollView.setDefaultContentOffset(offsetList);
            } else if (setterName.equals("setScrollFlags") && viewBean instanceof SnapScrollView) {
                SnapScrollView scrollView = (SnapScrollView) viewBean;
                Number flags = (Number) value;
                scrollView.setScrollFlags(flags.intValue());
            } else if (setterName.equals("setIsUserScroll") && viewBean instanceof SnapScrollView) {
                SnapScrollView scrollView = (SnapScrollView) viewBean;
                Boolean flag = (Boolean) value;
                scrollView.setIsUserScroll(flag);
            } else if (setterName.equals("setSnapMarkers") && viewBean instanceof SnapScrollView) {
                SnapScrollView scrollView = (SnapScrollView) viewBean;
                Map snaps = (Map) value;
                scrollView.setSnapMarkers(snaps);
            } else if (setterName.equals("setIsUserScroll") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                Boolean isScrollUser = (Boolean) value;
                zoomView.setIsUserScroll(isScrollUser);
            } else if (setterName.equals("setIsUserZoom") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                Boolean flag = (Boolean) value;
                zoomView.setIsUserZoom(flag);
            } else if (setterName.equals("setZoomFocusPoint") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                ArrayList points = (ArrayList) value;
                zoomView.setZoomFocusPoint(points);
            } else if (setterName.equals("setMinZoom") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                Number minVal = (Number) value;
                zoomView.setMinZoom(minVal);
            } else if (setterName.equals("setMaxZoom") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                Number maxVal = (Number) value;
                zoomView.setMaxZoom(maxVal);
            } else if (setterName.equals("setDefMarker") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                String markName = (String) value;
                zoomView.setDefMarker(markName);
            } else if (setterName.equals("setExcludes") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                ArrayList skips = (ArrayList) value;
                zoomView.setExcludes(skips);
            } else if (setterName.equals("setContentSize") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                ArrayList focusPoint = (ArrayList) value;
                zoomView.setContentSize(focusPoint);
            } else if (setterName.equals("setZoom") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                Number zoom = (Number) value;
                zoomView.setZoom(zoom);
            } else if (setterName.equals("setMarker") && viewBean instanceof ZoomContainer) {
                ZoomContainer zoomView = (ZoomContainer) viewBean;
                String mark = (String) value;
                zoomView.setMarker(mark);
            } else if (setterName.equals("setIsUserScroll") && viewBean instanceof StacksView) {
                StacksView sliderView = (StacksView) viewBean;
                Boolean flag = (Boolean) value;
                sliderView.setIsUserScroll(flag);
            } else if (setterName.equals("setDefaultIndex") && viewBean instanceof StacksView) {
                StacksView sliderView = (StacksView) viewBean;
                Number idxObj = (Number) value;
                sliderView.setDefaultIndex(idxObj);
            } else if (setterName.equals("setIsUserScroll") && viewBean instanceof PagedListView) {
                PagedListView sliderView = (PagedListView) viewBean;
                Boolean flag = (Boolean) value;
                sliderView.setIsUserScroll(flag);
            } else if (setterName.equals("setBorder") && viewBean instanceof ShapeView) {
                ShapeView shapeView = (ShapeView) viewBean;
                Map borderCfg = (Map) value;
                shapeView.setBorder(borderCfg);
            } else if (setterName.equals("setShapeBounds") && viewBean instanceof ShapeView) {
                ShapeView shapeView = (ShapeView) viewBean;
                Map bounds = (Map) value;
                shapeView.setShapeBounds(bounds);
            } else if (setterName.equals("setBorder") && viewBean instanceof CropImageView) {
                CropImageView cropView = (CropImageView) viewBean;
                Map borderMap = (Map) value;
                cropView.setBorder(borderMap);
            } else if (setterName.equals("setCrop") && viewBean instanceof CropImageView) {
                CropImageView cropView = (CropImageView) viewBean;
                Map cropMap = (Map) value;
                cropView.setCrop(cropMap);
            } else if (setterName.equals("setCroppingPath") && viewBean instanceof CropImageView) {
                CropImageView cropView = (CropImageView) viewBean;
                Map pathMap = (Map) value;
                cropView.setCroppingPath(pathMap);
            } else if (setterName.equals("setSource") && viewBean instanceof CropImageView) {
                CropImageView cropView = (CropImageView) viewBean;
                Map srcMap = (Map) value;
                cropView.setSource(srcMap);
            } else if (setterName.equals("setSource") && viewBean instanceof PopupObject) {
                PopupObject popupView = (PopupObject) viewBean;
                String targetKey = PandaVideoWidget.extractSource((Map) value);
                // The source map is reduced to a key by PandaVideoWidget.extractSource, which must
                // not return null here. The key is stored only when it differs from the current
                // one.
                if (!targetKey.equals(popupView.resources)) {
                    popupView.resources = targetKey;
                }
            } else if (setterName.equals("setSource") && viewBean instanceof PandaVideoWidget) {
                PandaVideoWidget videoView = (PandaVideoWidget) viewBean;
                Map sourceMap = (Map) value;
                videoView.setSource(sourceMap);
            } else if (setterName.equals("setVolume") && viewBean instanceof PandaVideoWidget) {
                PandaVideoWidget videoView = (PandaVideoWidget) viewBean;
                Number volMap = (Number) value;
                videoView.setVolume(volMap);
            } else if (setterName.equals("setMaxVolume") && viewBean instanceof PandaVideoWidget) {
                PandaVideoWidget videoView = (PandaVideoWidget) viewBean;
                Number maxVolumeValue = (Number) value;
                videoView.setMaxVolume(maxVolumeValue);
            } else if (setterName.equals("setMinVolume") && viewBean instanceof PandaVideoWidget) {
                PandaVideoWidget videoView = (PandaVideoWidget) viewBean;
                Number sourceMapNum = (Number) value;
                videoView.setMinVolume(sourceMapNum);
            } else if (setterName.equals("setRate") && viewBean instanceof PandaVideoWidget) {
                PandaVideoWidget pandaView = (PandaVideoWidget) viewBean;
                Number val = (Number) value;
                pandaView.setRate(val);
            } else if (setterName.equals("setMaxRate") && viewBean instanceof PandaVideoWidget) {
                PandaVideoWidget videoView = (PandaVideoWidget) viewBean;
                Number sourceMapNum = (Number) value;
                videoView.setMaxRate(sourceMapNum);
            } else if (setterName.equals("setMinRate") && viewBean instanceof PandaVideoWidget) {
                PandaVideoWidget pandaView = (PandaVideoWidget) viewBean;
                Number val = (Number) value;
                pandaView.setMinRate(val);
            } else if (setterName.equals("setPosition") && viewBean instanceof PandaVideoWidget) {
                PandaVideoWidget videoView = (PandaVideoWidget) viewBean;
                Number posObj = (Number) value;
                videoView.setPosition(posObj);
            } else if (setterName.equals("setPosition") && viewBean instanceof CameraView) {
                CameraView cameraView = (CameraView) viewBean;
                String pos = (String) value;
                cameraView.setPosition(pos);
            } else if (setterName.equals("setPreferredType") && viewBean instanceof CameraView) {
                CameraView cameraView = (CameraView) viewBean;
                String pref = (String) value;
                cameraView.setPreferredType(pref);
            } else if (setterName.equals("setPreviewTargets") && viewBean instanceof CameraView) {
                CameraView cameraView = (CameraView) viewBean;
                ArrayList previewsTarget = (ArrayList) value;
                cameraView.setPreviewTargets(previewsTarget);
            } else if (setterName.equals("setTarget") && viewBean instanceof ElementSnapshot) {
                ElementSnapshot viewPart = (ElementSnapshot) viewBean;
                String tag = (String) value;
                viewPart.elementName = (tag);
            } else if (setterName.equals("setIsLoop") && viewBean instanceof AudioPlayer) {
                AudioPlayer audioView = (AudioPlayer) viewBean;
                Boolean loopVal = (Boolean) value;
                // A null loop flag is stored as false.
                audioView.looping = loopVal == null ? Boolean.FALSE : loopVal;
            } else if (setterName.equals("setVolume") && viewBean instanceof AudioPlayer) {
                AudioPlayer audioView = (AudioPlayer) viewBean;
                Number volNum = (Number) value;
                audioView.setVolumeLevel(volNum);
            } else if (setterName.equals("setMaxVolume") && viewBean instanceof AudioPlayer) {
                AudioPlayer volView = (AudioPlayer) viewBean;
                Number volObj = (Number) value;
                // The audio player's volume and rate limits are stored as floats and not applied
                // to current playback here.
                volView.volumeMax = volObj.floatValue();
            } else if (setterName.equals("setMinVolume") && viewBean instanceof AudioPlayer) {
                AudioPlayer volView = (AudioPlayer) viewBean;
                Number volObj = (Number) value;
                volView.volumeMin = volObj.floatValue();
            } else if (setterName.equals("setRate") && viewBean instanceof AudioPlayer) {
                AudioPlayer audioView = (AudioPlayer) viewBean;
                Number rateVal = (Number) value;
                audioView.setPlaybackRate(rateVal);
            } else if (setterName.equals("setMaxRate") && viewBean instanceof AudioPlayer) {
                AudioPlayer volView = (AudioPlayer) viewBean;
                Number volObj = (Number) value;
                volView.rateMax = volObj.floatValue();
            } else if (setterName.equals("setMinRate") && viewBean instanceof AudioPlayer) {
                AudioPlayer volView = (AudioPlayer) viewBean;
                Number volObj = (Number) value;
                volView.rateMin = volObj.floatValue();
            } else if (setterName.equals("setPosition") && viewBean instanceof AudioPlayer) {
                AudioPlayer audioView = (AudioPlayer) viewBean;
                Number posVal = (Number) value;
                audioView.seekToSeconds(posVal);
            } else if (setterName.equals("setRepeatCount") && viewBean instanceof AbstractAnimationPlayer) {
                AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewBean;
                Number repeatVal = (Number) value;
                animView.setRepeatCount(repeatVal);
            } else if (setterName.equals("setDuration") && viewBean instanceof AbstractAnimationPlayer) {
                AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewBean;
                Number durVal = (Number) value;
                animView.setDuration(durVal);
            } else if (setterName.equals("setIsAutoPlay") && viewBean instanceof AbstractAnimationPlayer) {
                AbstractAnimationPlayer animView = (AbstractAnimationPlayer) viewBean;
                Boolean autoPlayFlag = (Boolean) value;
                animView.setIsAutoPlay(autoPlayFlag);
            } else if (setterName.equals("setAutoStart") && viewBean instanceof FramePlayer) {
                FramePlayer animView = (FramePlayer) viewBean;
                Object startVal = value;
                animView.setAutoStart(startVal);
            } else if (setterName.equals("setFrame") && viewBean instanceof FramePlayer) {
                FramePlayer animView = (FramePlayer) viewBean;
                Number frameValue = (Number) value;
                animView.setFrame(frameValue);
            } else if (setterName.equals("setResourceData") && viewBean instanceof FramePlayer) {
                FramePlayer animView = (FramePlayer) viewBean;
                Map dataVal = (Map) value;
                animView.setResourceData(dataVal);
            } else if (setterName.equals("setTime") && viewBean instanceof TimeAnimationPlayer) {
                TimeAnimationPlayer animView = (TimeAnimationPlayer) viewBean;
                Number time = (Number) value;
                animView.setTime(time);
            } else if (setterName.equals("setDefMarker") && viewBean instanceof MapWidget) {
                MapWidget mapView = (MapWidget) viewBean;
                String markerName = (String) value;
                mapView.setDefMarker(markerName);
            } else if (setterName.equals("setMinZoom") && viewBean instanceof MapWidget) {
                MapWidget mapView = (MapWidget) viewBean;
                Object zoomObj = value;
                mapView.setMinZoom(zoomObj);
            } else if (setterName.equals("setMaxZoom") && viewBean instanceof MapWidget) {
                MapWidget mapView = (MapWidget) viewBean;
                Object zoomObj = value;
                mapView.setMaxZoom(zoomObj);
            } else if (setterName.equals("setBounds") && viewBean instanceof MapWidget) {
                MapWidget mapView = (MapWidget) viewBean;
                String bounds = (String) value;
                mapView.setBounds(bounds);
            } else if (setterName.equals("setLinks") && viewBean instanceof ExtraDataView) {
                ExtraDataView expandableView = (ExtraDataView) viewBean;
                Map ranges = (Map) value;
                expandableView.options = (ranges);
            } else if (setterName.equals("setObjectsReverse") && viewBean instanceof ExtraDataView) {
                ExtraDataView expandableView = (ExtraDataView) viewBean;
                Map keys = (Map) value;
                expandableView.extras = (keys);
            } else if (setterName.equals("setObjects") && viewBean instanceof TimestampedWidget) {
                TimestampedWidget customView = (TimestampedWidget) viewBean;
                Map itemList = (Map) value;
                customView.properties = (itemList);
            } else if (setterName.equals("setObjects") && viewBean instanceof MediaUrlCollector) {
                MediaUrlCollector shortenerView = (MediaUrlCollector) viewBean;
                ArrayList itemsList = (ArrayList) value;
                // Collecting media URLs is handed to AppExecutors.execute instead of running on
                // this thread.
                AppExecutors.execute(new app.dispatch3.DispatchTask(shortenerView, itemsList, 5, false));
            } else if (setterName.equals("setDelegates") && viewBean instanceof SensorListenerBase) {
                SensorListenerBase sensorView = (SensorListenerBase) viewBean;
                Map delegateMap = (Map) value;
                sensorView.setBindings(delegateMap);
            } else if (setterName.equals("setSFlags") && viewBean instanceof SensorBase) {
                SensorBase sensorView = (SensorBase) viewBean;
                Number flag = (Number) value;
                sensorView.flags = (flag.intValue());
            } else if (setterName.equals("setDuration") && viewBean instanceof ShakeSensor) {
                ShakeSensor expandableView = (ShakeSensor) viewBean;
                Number duration = (Number) value;
                // Duration arrives in seconds and is kept in milliseconds, so 1.5 gives 1500.
                expandableView.duration = (long)(duration.floatValue() * 1000.0F);
            } else if (setterName.equals("setIsVelocity") && viewBean instanceof ShakeSensor) {
                ShakeSensor motionView = (ShakeSensor) viewBean;
                Boolean velocity = (Boolean) value;
            } else if (setterName.equals("setDuration") && viewBean instanceof MicrophoneSensor) {
                MicrophoneSensor detectorView = (MicrophoneSensor) viewBean;
                Number period = (Number) value;
                detectorView.duration = (long)(period.floatValue() * 1000.0F);
            } else if (setterName.equals("setIsVelocity") && viewBean instanceof MicrophoneSensor) {
                MicrophoneSensor motionView = (MicrophoneSensor) viewBean;
                motionView.running = (Boolean) value;
            } else if (setterName.equals("setId1") && viewBean instanceof RangeSensor) {
                RangeSensor motionView = (RangeSensor) viewBean;
                String markerLabel = (String) value;
                motionView.markerLabel = (markerLabel);
            } else if (setterName.equals("setId2") && viewBean instanceof RangeSensor) {
                RangeSensor motionView = (RangeSensor) viewBean;
                String unit = (String) value;
                motionView.unit = (unit);
            } else if (setterName.equals("setId3") && viewBean instanceof RangeSensor) {
                RangeSensor motionView = (RangeSensor) viewBean;
                String id3 = (String) value;
            } else if (setterName.equals("setProfil") && viewBean instanceof RangeSensor) {
                RangeSensor detectorView = (RangeSensor) viewBean;
                Number profile = (Number) value;
            } else if (setterName.equals("setRadius") && viewBean instanceof RangeSensor) {
                RangeSensor detectorView = (RangeSensor) viewBean;
                Number radius = (Number) value;
                // A null radius sets the maximum value to 0.
                if (radius == null) {
                    detectorView.maxValue = 0.0;
                } else {
                    detectorView.maxValue = radius.doubleValue();
                }
            } else if (setterName.equals("setCharacteristicIds") && viewBean instanceof BluetoothSensor) {
                BluetoothSensor beaconView = (BluetoothSensor) viewBean;
                ArrayList markerList = (ArrayList) value;
                if (markerList != null) {
                    beaconView.pendingMarkers = new ArrayList();
                    // Each id is parsed as a UUID. An invalid string prints its stack trace and is
                    // skipped while valid ones are kept, so ["x", a valid id] yields one entry. A
                    // null list sets the field to null.
                    for (String jObj : (ArrayList<String>) markerList) {
                        try {
                            (beaconView.pendingMarkers).add(UUID.fromString(jObj));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    beaconView.pendingMarkers = null;
                }
            } else if (setterName.equals("setServiceID") && viewBean instanceof BluetoothSensor) {
                BluetoothSensor labelView = (BluetoothSensor) viewBean;
                String technical = (String) value;
                labelView.label = (technical);
            } else if (setterName.equals("setIsCentral") && viewBean instanceof BluetoothSensor) {
                BluetoothSensor beaconView = (BluetoothSensor) viewBean;
                Boolean central = (Boolean) value;
            } else if (setterName.equals("setIsPeripheral") && viewBean instanceof BluetoothSensor) {
                BluetoothSensor beaconView = (BluetoothSensor) viewBean;
                Boolean peripheral = (Boolean) value;
            } else if (setterName.equals("setMinX") && viewBean instanceof MotionSensor) {
                MotionSensor sensorView = (MotionSensor) viewBean;
                Number floatObj = (Number) value;
                // Motion bounds are given in degrees and stored in radians, so 90 becomes about
                // 1.5708.
                float minX = (float) Math.toRadians(floatObj.doubleValue());
                sensorView.minX = (minX);
            } else if (setterName.equals("setMaxX") && viewBean instanceof MotionSensor) {
                MotionSensor sensorView = (MotionSensor) viewBean;
                Number floatObj = (Number) value;
                float maxX = (float) Math.toRadians(floatObj.doubleValue());
                sensorView.maxX = (maxX);
            } else if (setterName.equals("setMinY") && viewBean instanceof MotionSensor) {
                MotionSensor sensorView = (MotionSensor) viewBean;
                Number floatObj = (Number) value;
                float minY = (float) Math.toRadians(floatObj.doubleValue());
                sensorView.minY = (minY);
            } else if (setterName.equals("setMaxY") && viewBean instanceof MotionSensor) {
                MotionSensor sensorView = (MotionSensor) viewBean;
                Number floatObj = (Number) value;
                float maxY = (float) Math.toRadians(floatObj.doubleValue());
                sensorView.maxY = (maxY);
            } else if (setterName.equals("setIsAccelerometer") && viewBean instanceof MotionSensor) {
                MotionSensor motionView = (MotionSensor) viewBean;
                Boolean isAccelerometerFlag = (Boolean) value;
                motionView.isAccelerometer = (isAccelerometerFlag);
            } else if (setterName.equals("setMotionType") && viewBean instanceof MotionSensor) {
                MotionSensor motionView = (MotionSensor) viewBean;
                Number numVal = (Number) value;
                motionView.motionType = numVal.intValue();
            } else if (setterName.equals("setMinValue") && viewBean instanceof GyroscopeSensor) {
                GyroscopeSensor motionView = (GyroscopeSensor) viewBean;
                Number gVal = (Number) value;
                // Gyroscope start and end angles are converted from degrees to radians the same
                // way.
                float gyroMin = (float) Math.toRadians(gVal.doubleValue());
                motionView.startAngle = (gyroMin);
            } else if (setterName.equals("setMaxValue") && viewBean instanceof GyroscopeSensor) {
                GyroscopeSensor motionView = (GyroscopeSensor) viewBean;
                Number gVal = (Number) value;
                float gyroMax = (float) Math.toRadians(gVal.doubleValue());
                motionView.endAngle = (gyroMax);
            } else if (setterName.equals("setDraggable") && viewBean instanceof DraggableObject) {
                DraggableObject draggableView = (DraggableObject) viewBean;
                Number drag = (Number) value;
                draggableView.setDraggable(drag);
            } else if (setterName.equals("setMax") && viewBean instanceof DraggableObject) {
                DraggableObject draggableView = (DraggableObject) viewBean;
                Number maxNum = (Number) value;
                draggableView.setMax(maxNum);
            } else if (setterName.equals("setMIds") && viewBean instanceof ModuleObject) {
                ModuleObject repeaterView = (ModuleObject) viewBean;
                ArrayList modIds = (ArrayList) value;
                (repeaterView).moduleIds = (modIds);
            } else if (setterName.equals("setProductId") && viewBean instanceof PurchaseComponent) {
                PurchaseComponent billingCtrl = (PurchaseComponent) viewBean;
                String pId = (String) value;
                billingCtrl.productId = (pId);
                // Setting a product id immediately reports a purchase result of false through
                // notifyPurchaseResult.
                billingCtrl.notifyPurchaseResult(Boolean.FALSE);
            } else if (setterName.equals("setProductType") && viewBean instanceof PurchaseComponent) {
                PurchaseComponent billingCtrl = (PurchaseComponent) viewBean;
                String pType = (String) value;
                billingCtrl.productType = (pType);
            } else if (setterName.equals("setConsumable") && viewBean instanceof PurchaseComponent) {
                PurchaseComponent billingCtrl = (PurchaseComponent) viewBean;
                Boolean consumable = (Boolean) value;
                billingCtrl.consumeOnPurchase = (consumable);
            } else if (setterName.equals("setSynchronisableProperties") && viewBean instanceof MapSupport) {
                MapSupport remoteExtra = (MapSupport) viewBean;
                Map synProps = (Map) value;
                // The map is stored on the node's syncable object rather than on the node itself.
                remoteExtra.getSyncable().synchronisableProperties = (synProps);
            } else if (setterName.equals("setObservableUnits") && viewBean instanceof UnitsObservable) {
                UnitsObservable inputView = (UnitsObservable) viewBean;
                Map inputUnits = (Map) value;
                inputView.setObservableUnits(inputUnits);
            }
        }
    }

    /**
     * Only an id not yet in the map is stored, and the script is then told through
     * registerViewProxy. An id already present leaves the map unchanged and sends nothing. The id
     * is placed between single quotes in the script as given.
     */
    public final void registerViewProxy(String modelKey, ViewNode modelValue) {
        boolean modelContains = (viewProxies).containsKey(modelKey);
        if (!modelContains) {
            boolean modelContains1 = (viewProxies).containsKey(modelKey);
            if (!modelContains1) {
                (viewProxies).put(modelKey, modelValue);
            }
            this.evaluateScript("window.core.registerViewProxy('" + modelKey + "')", null);
        }
    }

    /**
     * Clears the node, removes it from the map and, for an EffectLayout, detaches it from its
     * parent view. An unknown id does nothing, and the script is not told.
     */
    public final void removeViewProxy(String proxyId) {
        ViewNode listView = (ViewNode) (viewProxies).get(proxyId);
        if (listView != null) {
            (listView).clear();
            (viewProxies).remove(proxyId);
            if (listView instanceof EffectLayout) {
                EffectLayout rootView = (EffectLayout) listView;
                if (((rootView).getParent()) != null) {
                    ViewGroup parentView = (ViewGroup) ((rootView).getParent());
                    (parentView).removeView(rootView);
                }
            }
        }
    }

    /**
     * Only a registered id is removed and then reported to the script through unregisterViewProxy;
     * unknown ids send nothing.
     */
    public final void unregisterViewProxy(String proxyId) {
        boolean registered = (viewProxies).containsKey(proxyId);
        if (registered) {
            this.removeViewProxy(proxyId);
            this.evaluateScript("window.core.unregisterViewProxy('" + proxyId + "')", null);
        }
    }
}
