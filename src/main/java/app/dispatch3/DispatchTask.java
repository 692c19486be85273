/*
 * Runs one small action, picked by the integer type, against an untyped target and payload that
 * each branch casts to the classes it needs. Branches cover view updates, a JavaScript bridge into
 * web views, deleting cached local files no view still uses, matching camera frames against
 * reference images to fire MARKER events, and connection steps whose log messages mention
 * readyState, acks, polling, writing and xhr errors. Type 24 builds a type 23 task that completes
 * a pause once pending polls and writes finish. The two constructors take target and payload in
 * opposite orders, so callers must pick the matching one.
 */
package app.dispatch3;

import app.media.MediaPreparedListener;
import app.media.ArgsRunnable;
import app.media.SourceContentView;
import app.media.PandaVideoWidget;
import app.media.ShapeView;
import app.media.BaseCropView;
import app.media.MapHolderBase;
import app.media.ResourceLoader;
import app.media.CropImageView;
import app.media.SnapScrollView;
import app.media.ListDiffCallback;
import app.media.PageAdapter;
import app.media.PagedListView;
import app.media.MediaUrlCollector;
import app.media.MapWidget;
import app.media.SchemaProvider;
import app.media.EffectLayout;
import app.media.DispatchRunnable;

import C8.j_2;
import C8.l_2;
import C8.q_2;
import C8.r_2;

import app.bridge.FileUtils;
import app.bridge.AppExecutors;

import N7.i_2;

import T9.d_2;
import T9.f_2;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;

import com.google.android.gms.internal.measurement.K1_2;
import com.malmstein.fenster.view.FensterVideoView;

import g2.h;
import g2.m_2;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import k2.e_2;

import marker.MarkerMatcher;

import n3.f1_2;
import n3.h0_2;
import n3.u_2;
import n3.v0_2;

import org.json.JSONArray;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.features2d.DescriptorExtractor;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.FeatureDetector;

import app.render.ViewNode;
import app.text.compat.TextViewHelper;
import app.wrapper.TaggedHolder;

import z0.k_2;
import z0.o_2;

/**
 * Runs one of several small tasks, chosen by {@code type}, on a target with a payload.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run and toString; any value above 27 falls to the default xhr poll
     * error branch.
     */
    public final int type;
    /**
     * Cast per branch, so a payload of the wrong class fails with ClassCastException when run
     * executes, not at construction.
     */
    public final Object payload;
    public final Object target;

    /**
     * Payload comes first here and target last, unlike the four-argument constructor.
     */
    public DispatchTask(Object message, int type, Object messageClass) {
        this.type = type;
        this.payload = message;
        this.target = messageClass;
    }

    @Override
    public void run() {
        // Each branch returns on its own, so no two actions ever run for one task.
        switch(this.type) {
            case 0: {
                // The payload must be a ResultFuture; R9.a_2.l is called on it and any failure is
                // handed to the target's J before returning.
                m_2 t = (m_2) this.target;
                try {
                    // An ExecutionException is unwrapped to its cause, while RuntimeException and
                    // Error are passed on as they are.
                    R9.a_2.l((ResultFuture) this.payload);
                } catch(ExecutionException a) {
                    t.J(a.getCause());
                    return;
                } catch(RuntimeException t2) {
                    t.J(t2);
                    return;
                } catch(Error a0) {
                    t.J(a0);
                    return;
                }
                // Reached only when the future call threw nothing; the rest reads fields of the
                // target's e and i.
                v0_2 a1 = (v0_2) t.i;
                a1.z();
                // Only when this check passes is the target's e entry stored in the SparseArray
                // and z set to 1; both paths clear y and call a0, and log different messages.
                if(((h0_2) a1.e).v.K(null, u_2.F0)) {
                    SparseArray a2 = a1.w().K();
                    a2.put(((f1_2) t.e).i, ((f1_2) t.e).e);
                    a1.w().D(a2);
                    a1.y = false;
                    a1.z = 1;
                    a1.b().C.d(((f1_2) t.e).d, "Successfully registered trigger URI");
                    a1.a0();
                    return;
                }
                a1.y = false;
                a1.a0();
                a1.b().C.d(((f1_2) t.e).d, "registerTriggerAsync ran. uri");
                return;
            }
            // Payload is the transform map handed straight to the crop view.
            case 1:
                ((BaseCropView) this.target).setTransform((Map) this.payload);
                return;
            case 2:
                WebView t3 = ((MapHolderBase) this.target).map.webView;
                if(t3 != null) {
                    // The payload is pasted unescaped into JSON.stringify(...), so it must already
                    // be a valid JavaScript expression such as a JSON literal; the script does
                    // nothing if the page defines no window.sendMessage.
                    t3.evaluateJavascript("window.sendMessage && window.sendMessage(JSON.stringify(" + (String) this.payload + "));", null);
                }
                return;
            // The crop view is created before the payload Runnable runs, so the callback can rely
            // on it.
            case 3:
                CropImageView.createCropView((CropImageView) this.target);
                ((Runnable) this.payload).run();
                return;
            case 4: {
                PageAdapter t4 = ((PagedListView) this.target).adapter;
                ArrayList a3 = (ArrayList) t4.items;
                ListDiffCallback a4 = new ListDiffCallback();
                a4.oldItems = a3;
                // The payload list becomes the diff's new items while the adapter's current list
                // stays the old items.
                ArrayList a5 = (ArrayList) (a4.newItems = (ArrayList) this.payload);
                k_2 a6  = o_2.c(a4);
                // Items are replaced before the computed result is passed to the adapter, so the
                // adapter already holds the new list when the result is applied.
                t4.items = a5;
                a6.a(t4);
                return;
            }
            // Deletes local resources that no listed view refers to any more
            case 5: {
                // The payload lists view proxy ids; non-string entries, unknown ids and proxies
                // that are not SchemaProviders are skipped.
                MediaUrlCollector t5 = (MediaUrlCollector) this.target;
                for(Object a7 : (ArrayList) this.payload) {
                    if(a7 instanceof String) {
                        ViewNode a8 = ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) t5.manager).getViewProxy((String) a7);
                        if(a8 instanceof SchemaProvider) {
                            Object a9 = ((SchemaProvider) a8).schemaSnapshot;
                            // A snapshot that is not a HashMap is passed on as null.
                            HashMap t6 = a9 instanceof HashMap ? (HashMap) a9 : null;
                            t5.collectMediaUrls(t6);
                        }
                    }
                }
                HashMap a10 = t5.mediaUrls;
                HashMap t7 = FileUtils.getLocalResources();
                HashMap t8 = new HashMap();
                HashMap t9 = new HashMap();
                Iterator i0 = t7.entrySet().iterator();
                while (i0.hasNext()) {
                    Map.Entry a11 = (Map.Entry) i0.next();
                    String t10 = (String) a11.getKey();
                    // Splits the saved local resources by key into those whose key the collector's
                    // mediaUrls contains (kept) and the rest (unused).
                    if (a10.containsKey(t10)) {
                        t8.put(t10, (HashMap) a11.getValue());
                    } else {
                        t9.put(t10, (HashMap) a11.getValue());
                    }
                }
                // Nothing is deleted or saved when no resources are stored or every one is still
                // used; for example 5 stored and 5 kept means no work.
                if (!t7.isEmpty() && t7.size() != t8.size()) {
                    Iterator i1 = t9.entrySet().iterator();
                    while (i1.hasNext()) {
                        // Each unused entry must be a map with a url string, which is appended to
                        // the files directory path to locate its file.
                        String t11 = (String) ((HashMap) ((Map.Entry) i1.next()).getValue()).get("url");
                        File a12 = new File(FileUtils.getFilesDirPath() + t11);
                        if(a12.exists()) a12.delete();
                    }
                    // Only the kept entries are written back, so the unused records are dropped
                    // along with their files.
                    FileUtils.saveLocalResources(t8);
                    return;
                }
                return;
            }
            case 6: {
                MapWidget t12 = (MapWidget) this.target;
                if(t12.mapView != null) {
                    String a13 = (String) this.payload;
                    t12.zoomToMarker(a13);
                    // The map zooms to the marker every time, but the MARKER event fires only when
                    // the marker differs from the last selected one; selecting "a" twice fires
                    // once.
                    if(t12.selectedMarker == null || !t12.selectedMarker.equals(a13)) {
                        t12.selectedMarker = a13;
                        com.dratazo.sdk.core.ui.manager.ViewProxyManager t13 = (com.dratazo.sdk.core.ui.manager.ViewProxyManager) t12.manager;
                        StringBuilder a14 = new StringBuilder();
                        a14.append("window.core.triggerEvent('");
                        a14.append(t12.proxyId);
                        a14.append("', 'MARKER', ['");
                        a14.append(a13);
                        a14.append("'])");
                        // The proxy id and marker id are inserted between single quotes without
                        // escaping, so ids must not contain quotes.
                        t13.evaluateScript(a14.toString(), null);
                        return;
                    }
                    return;
                }
                return;
            }
            case 7: {
                SourceContentView t14 = (SourceContentView) this.target;
                e_2 a15 = t14.pdfView;
                // A missing PDF view or null payload leaves the branch without work.
                if (a15 != null && this.payload != null) {
                    try {
                        // String and File payloads go the same way: the file is set on a new
                        // q2.a_2 and handed with the view to h.
                        if ((this.payload instanceof String)) {
                            File t15 = new File((String) this.payload);
                            q2.a_2 a16 = new q2.a_2();
                            a16.d = t15;
                            new h(a15, a16).d();
                        } else if ((this.payload instanceof File)) {
                            File t16 = (File) this.payload;
                            q2.a_2 a17 = new q2.a_2();
                            a17.d = t16;
                            new h(a15, a17).d();
                        } else if ((this.payload instanceof Uri)) {
                            String t17 = ((Uri) this.payload).toString();
                            String t18 = t17.substring(t17.lastIndexOf('/') + 1);
                            Context t19 = t14.getContext();
                            Thread t20 = new Thread(new ArgsRunnable(t14, t19, t18, t17, 0));
                            t20.start();
                        }
                    } catch (Exception e) {
                        TextViewHelper.getArrayPool().getClass();
                    }
                }
                return;
            }

            case 8:
                ((ShapeView) this.target).setTransform((Map) this.payload);
                return;

            // Matches a camera frame against the reference images and fires a MARKER event
            case 9: {
                // The matcher holds parallel lists: referenceImages, keypoints, descriptors and
                // markerInfos share one index per reference image.
                MarkerMatcher t22 = ((ResourceLoader) this.target).dataCache;
                S7.a_2 a18 = (S7.a_2) this.payload;
                byte[] a19 = a18.b;
                i_2 t23 = a18.a;
                // The frame buffer is wrapped in a Mat whose rows come from b and columns from a
                // of the frame size.
                int t24 = t23.a;
                ArrayList t25 = (ArrayList) t22.referenceImages;
                if(!t25.isEmpty()) {
                    Mat t26 = new Mat();
                    T9.e_2 t27 = new T9.e_2();
                    Mat t28 = new Mat(t23.b, t24, T9.a_2.a);
                    t28.h(a19);
                    Mat t29 = t28.l(t28.k(), t28.b());
                    Mat t30 = t29.m();
                    // The rotation in degrees picks how Core calls reshape the frame; values other
                    // than 0, 90, 180 and 270 leave it as built.
                    int t31 = a18.c;
                    if(t31 == 0) {
                        Core.c(t30, t30);
                    } else if(t31 == 90) {
                        Core.a(t30, t30, 0);
                    } else if(t31 == 180) {
                        Core.c(t30, t30);
                        Core.a(t30, t30, -1);
                    } else if(t31 == 270) {
                        Core.a(t30, t30, 1);
                    }
                    ((FeatureDetector) t22.detector).b(t30, t27);
                    ((DescriptorExtractor) t22.extractor).a(t30, t27, t26);

                    // Each reference image is tried in turn, so one frame can fire events for
                    // several markers.
                    for (int i10 = 0; i10 < t25.size(); ++i10) {
                        Mat t32 = (Mat) t25.get(i10);
                        T9.e_2 t33 = (T9.e_2) ((ArrayList) t22.keypoints).get(i10);
                        Mat t34 = (Mat) ((ArrayList) t22.descriptors).get(i10);
                        // Index 0 of a marker's info list is its id, used in events and counts,
                        // and index 2 is an optional number that sets the match threshold.
                        String t35 = (String) ((ArrayList) ((ArrayList) t22.markerInfos).get(i10)).get(0);
                        Number t36 = (Number) ((ArrayList) ((ArrayList) t22.markerInfos).get(i10)).get(2);
                        DescriptorMatcher a20 = DescriptorMatcher.a();
                        // Matching is skipped when either descriptor Mat reports empty.
                        if(!t34.d() && !t26.d()) {
                            Object a21 = new ArrayList();
                            a20.b(t34, t26, (ArrayList) a21);
                            LinkedList t37 = new LinkedList();
                            Iterator i11 = ((ArrayList) a21).iterator();
                            // Ratio test on the two nearest matches
                            while (i11.hasNext()) {
                                d_2 t38 = (d_2) i11.next();
                                // Keeps the first candidate only when exactly two exist, its
                                // distance is at most 0.7 times the second's, and both distances
                                // are under 64; for distances 20 and 40, 20 ≤ 28 passes.
                                if(t38.p().length == 2 && (t38.p()[0].d <= t38.p()[1].d * 0.699999988079071) && t38.p()[0].d < 64.0 && t38.p()[1].d < 64.0) {
                                    t37.add(t38.p()[0]);
                                }
                            }
                            // At least 8 good matches are needed by default; with a marker number
                            // the need becomes 8 divided by it, floored and at least 1: 2 gives 4,
                            // and 16 gives 0, so 1.
                            int t39 = 8;
                            if(t36 != null) {
                                t39 = Math.max(1, ((int) ((double) 1 / t36.doubleValue() * (double) 8)));
                            }
                            if(t37.size() >= t39) {
                                LinkedList t40 = new LinkedList();
                                LinkedList t41 = new LinkedList();
                                Object a22 = t33.p();
                                Object t42 = t27.p();
                                for(int i12 = 0; i12 < t37.size(); ++i12) {
                                    // Pairs each good match's reference keypoint (by index a) with
                                    // its frame keypoint (by index b), giving two point lists in
                                    // the same order for Calib3d.
                                    t40.addLast(((T9.c_2) ((List) a22).get(((T9.b_2) t37.get(i12)).a)).a);
                                    t41.addLast(((T9.c_2) ((List) t42).get(((T9.b_2) t37.get(i12)).b)).a);
                                }
                                f_2 a23 = new f_2();
                                a23.p(t40);
                                f_2 a24 = new f_2();
                                a24.p(t41);
                                Mat a25 = Calib3d.a(a23, a24);
                                a23.j();
                                a24.j();
                                boolean t43 = false;
                                // An empty result from Calib3d means no match for this reference.
                                if(!a25.d()) {
                                    // A marker number of 8 or more accepts any non-empty
                                    // homography without the shape checks below.
                                    if(t36 != null && !(t36.doubleValue() < 8.0)) {
                                        t43 = true;
                                    } else {
                                        // Rejects homographies that flip, scale too much or are too skewed
                                        double[] t44 = a25.g(0, 0);
                                        double[] t45 = a25.g(1, 1);
                                        double[] t46 = a25.g(1, 0);
                                        double[] t47 = a25.g(0, 1);
                                        double[] t48 = a25.g(2, 0);
                                        double[] t49 = a25.g(2, 1);
                                        // A negative determinant of the top-left 2×2 part means a
                                        // mirrored image; with a uniform scale of 2 the
                                        // determinant is 4 and passes.
                                        boolean t50 = t44 != null && t45 != null && t46 != null && t47 != null && !(t44[0] * t45[0] - t46[0] * t47[0] < 0.0);

                                        // Each column length of the linear part must lie between
                                        // 0.1 and 4; a uniform scale of 5 gives 5 and is rejected.
                                        if(t44 != null && t46 != null) {
                                            double t51 = Math.sqrt(t44[0] * t44[0] + (t46[0] * t46[0]));
                                            if(t51 > 4.0 || t51 < 0.1) {
                                                t50 = false;
                                            }
                                        } else {
                                            t50 = false;
                                        }
                                        if(t45 != null && t47 != null) {
                                            double t53 = Math.sqrt(t45[0] * t45[0] + t47[0] * t47[0]);
                                            if(t53 > 4.0 || t53 < 0.1) {
                                                t50 = false;
                                            }
                                        } else {
                                            t50 = false;
                                        }
                                        // The perspective terms in the bottom row must have a
                                        // combined length of at most 0.002, which rejects strong
                                        // tilt.
                                        if(t48 != null && t49 != null) {
                                            double t55 = Math.sqrt(t48[0] * t48[0] + t49[0] * t49[0]);
                                            if(t55 > 0.002) {
                                                t50 = false;
                                            }
                                        } else {
                                            t50 = false;
                                        }
                                        t43 = t50;
                                    }
                                }
                                // Match handling needs a listener whose value is an
                                // app.media.DispatchTask owned by a ResourceLoader.
                                if(t43) {
                                    TaggedHolder t57 = (TaggedHolder) t22.listener;
                                    if(t57 != null) {
                                        app.media.DispatchTask a26 = (app.media.DispatchTask) t57.value;
                                        // Only markers with a map entry in dataMap are counted;
                                        // its nMatches sets how many detections are needed.
                                        Object t58 = ((ResourceLoader) a26.owner).dataMap.get(t35);
                                        if(t58 instanceof Map) {
                                            // Defaults to 1, so a marker without nMatches fires on
                                            // its first detection.
                                            Object t59 = 1;
                                            Map t60 = (Map) t58;
                                            if(t60.get("nMatches") instanceof Number) {
                                                t59 = (Number) t60.get("nMatches");
                                            }
                                            ResourceLoader t61 = (ResourceLoader) a26.owner;
                                            String t62 = t61.lastMarker;
                                            HashMap t63 = t61.matchCounts;
                                            // Counts are cleared when a different marker than the
                                            // last one is detected, so only consecutive detections
                                            // of one marker add up.
                                            if(t62 != null && !t62.equals(t35)) {
                                                t63.clear();
                                            }
                                            if(!t63.containsKey(t35)) {
                                                t63.put(t35, 0);
                                            }
                                            // With nMatches 3 the count goes 1, 2, 3 and the event
                                            // fires on the third consecutive detection.
                                            t63.put(t35, ((Number) t63.get(t35)).intValue() + 1);
                                            Object t64 = TextViewHelper.getArrayPool();
                                            ((Number) t63.get(t35)).intValue();
                                            t64.getClass();

                                            if(((Number) t59).intValue() == 1 || ((Number) t63.get(t35)).intValue() >= ((Number) t59).intValue()) {
                                                StringBuilder a27 = new StringBuilder();
                                                a27.append("window.core.triggerEvent('");
                                                a27.append((String) a26.callback);
                                                a27.append("', 'MARKER', ['");
                                                a27.append(t35);
                                                a27.append("'])");
                                                ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) a26.extra).evaluateScript(a27.toString(), null);
                                                // Counts reset after firing, so the next event needs
                                                // a fresh run of detections.
                                                t63.clear();
                                                if(t61.closeOnMatch) {
                                                    t61.close();
                                                }
                                            }
                                            // Set whether or not the event fired, so the next
                                            // frame's comparison uses this marker.
                                            t61.lastMarker = t35;
                                        }
                                    }
                                }
                                a25.j();
                            }
                        }
                    }
                    // Called on the per-frame Mats only after every reference has been tried; the
                    // reference data held by the matcher is left as is.
                    t30.j();
                    t29.j();
                    t28.j();
                    t27.j();
                    t26.j();
                }
                return;
            }
            // Payload is the list passed to setContentSize.
            case 10:
                ((SnapScrollView) this.target).setContentSize((ArrayList) this.payload);
                return;
            case 11:
                ((EffectLayout) this.target).shadows = (ArrayList) this.payload;
                return;
            case 12:
                ((EffectLayout) this.target).cornerRadius = (Integer) this.payload;
                return;
            // Payload is a Boolean; unboxing fails with NullPointerException if it is null.
            case 13: {
                EffectLayout t65 = (EffectLayout) this.target;
                // Enabling keeps any listeners already set, while disabling also removes them.
                if((Boolean) this.payload) {
                    t65.setClickable(true);
                    t65.setLongClickable(true);
                } else {
                    t65.setOnClickListener(null);
                    t65.setClickable(false);
                    t65.setOnLongClickListener(null);
                    t65.setLongClickable(false);
                }
                return;
            }
            // Nothing happens when the video view or the URL is null.
            case 14:
                PandaVideoWidget a28 = (PandaVideoWidget) this.target;
                if(a28.videoView != null) {
                    String a29 = (String) this.payload;
                    if(a29 != null) {
                        a28.videoView.setVideo(a29);
                        // The listener receives this task, so the prepare callback can read its
                        // target and payload.
                        a28.videoView.setOnPreparedListener(new MediaPreparedListener(0, this));
                        return;
                    }
                }
                return;
            // Wraps this task in DispatchRunnable with code 12 and posts it to the main thread.
            case 15:
                AppExecutors.runOnMainThread(new DispatchRunnable(12, this));
                return;

            case 16: {
                Logger a30 = C8.k_2.J;
                Level t66 = Level.FINE;
                if(a30.isLoggable(t66)) {
                    C8.k_2 t67 = (C8.k_2) this.target;
                    String t68 = t67.I != 1 ? (t67.I != 2 ? (t67.I != 3 ? "null" : "OPEN") : "OPENING") : "CLOSED";
                    a30.fine("readyState " + t68);
                }
                C8.k_2 t69 = (C8.k_2) this.target;
                // Opening is skipped while the state is OPEN or OPENING, so repeated calls create
                // no second j_2.
                if(t69.I != 3 && t69.I != 2) {
                    if(a30.isLoggable(t66)) {
                        a30.fine("opening " + t69.A);
                    }
                    t69.E = new j_2(t69.A, t69.D);
                    j_2 a31 = t69.E;
                    // The state is set to OPENING before handlers are registered, so a repeat call
                    // made meanwhile is ignored.
                    t69.I = 2;
                    t69.s = false;
                    a31.s("transport", new C8.c_2((C8.k_2) this.target, 0));
                    C8.d_2 t70 = new C8.d_2(this, (C8.k_2) this.target, 0);
                    a31.s("open", t70);
                    l_2 a32 = new l_2(a31, "open", t70);
                    C8.d_2 t71 = new C8.d_2(this, (C8.k_2) this.target, 1);
                    a31.s("error", t71);
                    l_2 a33 = new l_2(a31, "error", t71);
                    long t72 = t69.x;
                    // A negative x disables the timeout; otherwise a Timer fires after x
                    // milliseconds, and an entry wrapping it is added to C beside the handlers.
                    if(t72 >= 0L) {
                        a30.fine(String.format("connection attempt will timeout after %d", t72));
                        Timer t73 = new Timer();
                        t73.schedule(new C8.e_2(t72, a32, a31, (C8.k_2) this.target), t72);
                        t69.C.add(new C8.f_2(t73, 0));
                    }
                    // The open and error registrations are kept in C along with the timer entry.
                    t69.C.add(a32);
                    t69.C.add(a33);
                    j_2 a34 = t69.E;
                    a34.getClass();
                    // Starting the new j_2 is the last step, after every handler is in place.
                    L8.b_2.a(new E8.e_2(a34, 6));
                    return;
                }
                return;
            }
            case 17: {
                boolean[] t74 = (boolean[]) ((q_2) this.target).a;
                // The shared boolean makes the ack go out at most once, even if this task runs
                // again.
                if(!t74[0]) {
                    t74[0] = true;
                    Logger a35 = r_2.A;
                    if(a35.isLoggable(Level.FINE)) {
                        // An empty argument array is logged as null.
                        Object[] t75 = ((Object[]) this.payload).length == 0 ? null : (Object[]) this.payload;
                        a35.fine(String.format("sending ack %s", t75));
                    }
                    JSONArray a36 = new JSONArray();
                    for(Object a37 : (Object[]) this.payload) {
                        a36.put(a37);
                    }
                    // The payload arguments go in order into a JSONArray, and the packet gets the
                    // id held by the target.
                    K8.c_2 a38 = new K8.c_2(3, a36);
                    a38.b = ((q_2) this.target).b;
                    ((q_2) this.target).c.G(a38);
                    return;
                }
                return;
            }
            // Stores the target in the d field of the payload.
            case 18: {
                ((D.i_2) this.payload).d = this.target;
                return;
            }
            // Here the payload is the Application and the target the callbacks to remove.
            case 19: {
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((D.i_2) this.target);
                return;
            }
            case 20: {
                String t76 = "ActivityRecreator";
                try {
                    // The three-argument method d is used when present; otherwise e is invoked
                    // with two arguments.
                    Method t77 = D.j_2.d;
                    if(t77 != null) {
                        t77.invoke(this.payload, this.target, false, "AppCompat recreation");
                        return;
                    }

                    D.j_2.e.invoke(this.payload, this.target, false);
                } catch(RuntimeException a39) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses and other messages are swallowed.
                    if(a39.getClass() == RuntimeException.class && a39.getMessage() != null) {
                        if(a39.getMessage().startsWith("Unable to stop")) {
                            throw a39;
                        }
                    }
                } catch(Throwable t79) {
                    // Other failures, including reflection errors, are logged and do not reach the
                    // caller.
                    Log.e(t76, "Exception while invoking performStopActivity", t79);
                }
                return;
            }
            // The same first array element is passed for both the upgrade and upgradeError events.
            case 21: {
                D8.a_2[] t80 = (D8.a_2[]) this.target;
                E8.l_2 t83 = (E8.l_2) this.payload;
                t83.t("upgrade", t80[0]);
                t83.t("upgradeError", t80[0]);
                return;
            }
            case 22: {
                E8.o_2 a40 = (E8.o_2) this.target;
                // Sending is allowed only when A is 2; otherwise the caller gets a
                // RuntimeException.
                if(a40.A != 2) {
                    throw new RuntimeException("Transport not open");
                }

                // The checked M8.b_2 exception is rethrown wrapped, since run cannot declare it.
                try {
                    a40.C((G8.a_2[]) this.payload);
                    return;
                }
                catch(M8.b_2 t81) {
                    throw new RuntimeException(t81);
                }
            }
            // Built by type 24 as new DispatchTask(outer, b, 23, false), so the payload is the
            // F8.b_2 and the target the outer task.
            case 23: {
                Logger t84 = F8.b_2.E;
                // Sets A to 4 and then runs the outer task's payload, which must be a Runnable, as
                // the completion callback.
                t84.fine("paused");
                ((F8.b_2) this.payload).A = 4;
                ((Runnable) ((DispatchTask) this.target).payload).run();
                return;
            }
            // Pauses once any running poll and write have finished
            case 24: {
                ((F8.b_2) this.target).A = 4;
                // The four-argument constructor makes this task's target the current task and its
                // payload the F8.b_2.
                DispatchTask task = new DispatchTask(this, (F8.b_2) this.target, 23, false);

                // Waits when D is true (polling) or i is false (writing); otherwise pauses at
                // once.
                if(((F8.b_2) this.target).D || !((F8.b_2) this.target).i) {
                    // Counts the waits registered, 1 or 2, and is shared with every F8.a_2
                    // listener along with the pause task.
                    int[] t82 = new int[]{0};
                    if(((F8.b_2) this.target).D) {
                        Logger t85 = F8.b_2.E;
                        t85.fine("we are currently polling - waiting to pause");
                        t82[0]++;
                        ((F8.b_2) this.target).t("pollComplete", new F8.a_2(t82, task, 0));
                    }

                    if(!((F8.b_2) this.target).i) {
                        Logger t86 = F8.b_2.E;
                        t86.fine("we are currently writing - waiting to pause");
                        t82[0]++;
                        ((F8.b_2) this.target).t("drain", new F8.a_2(t82, task, 1));
                    }

                    return;
                }
                // With neither poll nor write pending, the pause completes on this thread.
                task.run();
                return;
            }
            // Only the first argument is forwarded as responseHeaders; an empty array throws
            // ArrayIndexOutOfBoundsException.
            case 25: {
                ((F8.c_2) this.target).b.m("responseHeaders", (Object) ((Object[]) this.payload)[0]);
                return;
            }
            case 26: {
                // The cause is the first argument only if it is an Exception; otherwise the error
                // carries null.
                Exception a41 = ((Object[]) this.payload).length <= 0 || !(((Object[]) this.payload)[0] instanceof Exception) ? null : (Exception) ((Object[]) this.payload)[0];
                ((F8.c_2) this.target).b.m("error", (Object) new E8.a_2("xhr post error", a41));
                return;
            }
            // A string or byte array first argument is passed to D; other types and empty
            // arguments are ignored.
            case 27: {
                Object a42 = ((Object[]) this.payload).length <= 0 ? null : ((Object[]) this.payload)[0];
                if((a42 instanceof String)) {
                    ((F8.c_2) this.target).b.D((String) a42);
                } else if((a42 instanceof byte[])) {
                    ((F8.c_2) this.target).b.D((byte[]) a42);
                }
                return;
            }
            // Same form as type 26, but labelled as a poll error.
            default: {
                Exception a43 = ((Object[]) this.payload).length <= 0 || !(((Object[]) this.payload)[0] instanceof Exception) ? null : (Exception) ((Object[]) this.payload)[0];
                ((F8.c_2) this.target).b.m("error", (Object) new E8.a_2("xhr poll error", a43));
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only type 0 gets a custom text built from its target; other types use Object's form.
        switch(this.type) {
            case 0: {
                l7.d_2 a = new l7.d_2(this.getClass().getSimpleName());
                K1_2 t = new K1_2(18, false);
                ((K1_2) a.s).i = t;
                a.s = t;
                t.e = (m_2) this.target;
                return a.toString();
            }
            default:
                return super.toString();
        }
    }

    // The boolean only gives this constructor a signature of its own.
    public DispatchTask(Object target, Object payload, int type, boolean ignored) {
        // Fields get the same meaning as in the three-argument constructor; only the argument
        // order differs.
        this.type = type;
        this.target = target;
        this.payload = payload;
    }
}
