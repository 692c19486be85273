/*
 * Keeps one raw HashMap in the annotations field and reads it in two shapes. Annotation classes
 * map to Annotation values, which getAnnotation, isAnnotationPresent, hasAnyOf, size and merge
 * read. Type-name strings map to Stacks of pooled ViewNodes, which create reads. merge combines
 * two instances into a fresh map in which the first instance wins for each annotation type. create
 * pops a pooled node when one is waiting. Otherwise it resolves a Context, walks a long chain of
 * exact string comparisons and builds and presets one widget or sensor type, falling back to
 * EffectLayout for any name it does not match.
 */
package annotation;

import app.media.AudioPlayer;
import app.media.PopupObject;
import app.media.PandaVideoWidget;
import app.media.ElementSnapshot;
import app.media.ExtraDataView;
import app.media.CameraView;
import app.media.StacksView;
import app.media.SimpleView;
import app.media.TextInputSetup;
import app.media.TextInputComponent;
import app.media.StackPlayer;
import app.media.RichTextView;
import app.media.UpdateListener;
import app.media.TimeAnimationPlayer;
import app.media.LottieFramePlayer;
import app.media.SecondaryPagedListView;
import app.media.MediaUrlCollector;
import app.media.SimpleWidgetView;
import app.media.MapWidget;
import app.media.SchemaProvider;
import app.media.DownloadedModuleNotifier;
import app.media.DraggableObject;
import app.media.ModuleObject;
import app.media.EffectLayout;
import app.media.BaseCropView;
import app.media.ClickThroughFrameView;
import app.media.OverviewContainerView;
import app.media.SearchSchemaView;
import app.media.PageWebView;
import app.media.ResourceLoader;
import app.media.TimestampedWidget;
import app.media.RestrictionsWidget;
import app.media.LazyWidget;
import app.media.CropImageView;
import app.media.PurchaseComponent;
import app.media.SnapScrollView;
import app.media.FramePlayer;
import app.media.PagedListView;
import app.media.ShapeView;
import app.media.SourceContentView;
import app.media.ZoomContainer;
import app.media.ProjectListener;
import app.media.QrReaderView;
import app.media.ArViewerHandler;

import app.render.ViewNode;
import app.bridge.AppHelper;

import sensor.OrientationSensor;
import sensor.AudioLevelSensor;
import sensor.MotionDetector;
import sensor.NetworkDetector;
import sensor.BeaconScanner;
import sensor.LocationCallback;
import sensor.LocationSensor;

import app.sensor.MotionSensor;
import app.sensor.GyroscopeSensor;
import app.sensor.GpsSensor;
import app.sensor.MicrophoneSensor;
import app.sensor.ShakeSensor;
import app.sensor.RangeSensor;
import app.sensor.BluetoothSensor;

import ble.detector.BleDetectorView;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import util.AnnotatedElement;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The annotations field is read in two ways. The getters key it by annotation class. create
 * keys it by type-name string and expects a Stack of pooled ViewNodes as each value.
 */
public final class AnnotationMap implements AnnotatedElement {

    /**
     * Static, so one value is shared by every part of the program through the class. Being public
     * and non-final, it can be replaced by any code at any time, and readers see whatever was
     * stored last.
     */
    public static AnnotationMap defaultMap;

    /**
     * Raw and public, so any code can replace single entries or the whole map; the int constructor
     * depends on this, since it leaves the field null. One map may hold both key shapes at once,
     * but each reader casts what it finds. Values under class keys must be Annotations and values
     * under name strings must be Stacks.
     */
    public HashMap annotations;
    /**
     * The map constructor sets this to 0 and the int constructor sets it to the caller's value.
     * toString is its only reader here: it prints the map for 0 and the default object text for
     * any other value.
     */
    public final int kind;

    /**
     * The given map is stored, not copied, so later puts through the caller's reference show up
     * here and the other way round. Passing null gives the same empty behaviour as the int
     * constructor.
     */
    public AnnotationMap(HashMap annotations) {
        this.kind = 0;
        this.annotations = annotations;
    }

    /**
     * This constructor leaves annotations null. Until the field is assigned, getAnnotation returns
     * null, isAnnotationPresent and hasAnyOf return false, size returns 0, and create
     * cannot be used.
     */
    public AnnotationMap(int kind) {
        // Any int is accepted; in this class a non-zero kind changes only what toString prints.
        this.kind = kind;
    }

    @Override
    public Annotation getAnnotation(Class clazz) {
        // The value under the class key is cast to Annotation, so only Annotation values may sit
        // under class keys. A missing key and a key mapped to null both give null.
        return annotations == null ? null : (Annotation) annotations.get(clazz);
    }

    public boolean isAnnotationPresent(Class clazz) {
        // Uses containsKey rather than get, so a class key stored with a null value counts as
        // present here even though getAnnotation returns null for it.
        return annotations != null && annotations.containsKey(clazz);
    }

    @Override
    public boolean hasAnyOf(Class[] classArray) {
        // Returns at the first class found, so the order of classArray only changes how many
        // lookups run, not the answer. An empty array gives false. With a non-null map, a null
        // array makes the for-each loop throw NullPointerException. With a null map the array is
        // never touched, so even a null array gives false.
        if (annotations != null) {
            for (final Class clazz : classArray) {
                if (annotations.containsKey(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int size() {
        // Counts every entry whatever its key shape, so a map that also holds view pools under
        // name strings reports more than its number of annotations.
        return annotations == null ? 0 : annotations.size();
    }

    @Override
    public String toString() {
        // kind 0 prints the map's own text, or [null] when no map is set. Any other kind uses
        // Object.toString, which is the class name followed by @ and the hash code in hex, so the
        // entries are never shown for that kind.
        switch (kind) {
            case 0: return annotations == null ? "[null]" : annotations.toString();
            default: return super.toString();
        }
    }

    public static AnnotationMap merge(AnnotationMap map1, AnnotationMap map2) {
        // The short cuts return an input instance itself, not a copy, so the caller may end up
        // sharing map1's or map2's HashMap with others. When both sides are empty the result is
        // map2, which may itself be null. Example: merge(null, null) gives null, and merge(empty,
        // null) gives null too.
        if (map1 == null || map1.annotations == null || map1.annotations.isEmpty()) return map2;
        if (map2 == null || map2.annotations == null || map2.annotations.isEmpty()) return map1;

        // Keys of the result come from annotationType() of each value, not from the inputs' own
        // keys. Every value is cast to Annotation, so both inputs must hold only Annotation values
        // once they get this far. The inputs themselves are left unchanged.
        HashMap annotations = new HashMap();

        // Copying map2 before map1 is what gives map1 precedence. With the loops swapped, map2's
        // entries would overwrite map1's for every type that both maps hold.
        for (final Annotation ann : (Collection<Annotation>) map2.annotations.values()) {
            annotations.put(ann.annotationType(), ann);
        }

        // entries of the first map override those of the second
        for (final Annotation ann : (Collection<Annotation>) map1.annotations.values()) {
            annotations.put(ann.annotationType(), ann);
        }

        // The new instance gets kind 0 from the map constructor, so its toString lists the merged
        // entries.
        return new AnnotationMap(annotations);
    }

    // Reuses a pooled element for the given type name if one is available, else creates a new one
    public ViewNode create(Context context, String placeholderName) {
        // A pooled node comes back exactly as it was pushed: no Context is resolved and no field
        // is reset. A newly built node is not added to any pool. placeholderName must be non-null
        // because equals is called on it, and matching is exact and case-sensitive.
        ViewNode result = null;
        // annotations must be set before this call, and the value under the name must be a Stack
        // or null for the cast to succeed. A name with no pool entry yields null and goes straight
        // to construction.
        Stack tagView = (Stack) annotations.get(placeholderName);
        // Stack is last in, first out. After nodes a and then b are pushed under one name,
        // successive calls return b, then a, and then build a new node once the Stack is empty.
        if (tagView != null && !tagView.empty()) {
            // Popping removes the node from the pool, so the same pooled node is handed out once
            // and only comes back if it is pushed again.
            return (ViewNode) tagView.pop();
        } else {
            // The Context is resolved only when a node must be built. A non-null Context from the
            // caller is used as it is. Otherwise the current project activity is tried first and
            // the application is used only when that is null, so an Activity is preferred over the
            // application.
            if (context == null) {
                context = AppHelper.getCurrentProjectActivity();
                if (context == null) {
                    context = AppHelper.getApplication();
                }
            }
            // Names are tried in a fixed order and the first exact match builds the node. A name
            // that differs only in case, such as text, matches nothing and ends at the final
            // fallback. Every branch assigns result before the single return at the end.
            if (placeholderName.equals("Text")) {
                result = new RichTextView(context);
            } else {
                if (placeholderName.equals("Audio")) {
                    // Audio builds an AudioPlayer and sets every playback field explicitly. volume
                    // starts at volumeMax, 1.0, with volumeMin at 0.0. playbackRate starts at 1.0,
                    // midway between rateMin 0.0 and rateMax 2.0. positionMs, endTime and
                    // lastSeekTime start at -1 and startTime at 0.0.
                    final AudioPlayer view = new AudioPlayer(context);
                    result = view;
                    view.state = 0;
                    view.mediaPlayer = null;
                    view.url = null;
                    view.playWhenReady = false;
                    view.positionMs = -1;
                    view.startTime = 0.0F;
                    view.endTime = -1.0F;
                    view.lastSeekTime = -1L;
                    view.looping = false;
                    // Each new player gets its own marker list, so instances never share markers.
                    view.markers = new ArrayList<>();
                    view.progressTimer = null;
                    view.volume = 1.0F;
                    view.volumeMax = 1.0F;
                    view.volumeMin = 0.0F;
                    view.playbackRate = 1.0F;
                    view.rateMax = 2.0F;
                    view.rateMin = 0.0F;
                    view.syncer = null;
                } else {
                    if (placeholderName.equals("FullVideo")) {
                        // FullVideo builds a PopupObject, a different type from the one Video
                        // builds, and clears only its resources field.
                        final PopupObject view = new PopupObject(context);
                        result = view;
                        view.resources = null;
                    } else {
                        if (placeholderName.equals("Video")) {
                            // Video starts unprepared with no pending start, positionMs -1, and
                            // volume and playbackRate at 1.0. Unlike the Audio branch, no minimum
                            // or maximum fields are set here.
                            final PandaVideoWidget view = new PandaVideoWidget(context);
                            result = view;
                            view.videoView = null;
                            view.mediaPlayer = null;
                            view.controller = null;
                            view.source = null;
                            view.prepared = false;
                            view.startPending = false;
                            view.positionMs = -1;
                            view.progressTimer = null;
                            // Each new video widget gets its own marker list, not shared with
                            // other instances.
                            view.markerTimes = new ArrayList<>();
                            view.syncable = null;
                            view.volume = 1.0F;
                            view.playbackRate = 1.0F;
                        } else {
                            if (placeholderName.equals("Camera")) {
                                // Camera builds a CameraView with no further setup in this method.
                                result = new CameraView(context);
                            } else {
                                if (placeholderName.equals("Screenshot")) {
                                    // Screenshot builds an ElementSnapshot whose elementName
                                    // starts null.
                                    final ElementSnapshot view = new ElementSnapshot(context);
                                    result = view;
                                    view.elementName = null;
                                } else {
                                    if (placeholderName.equals("HGallery")) {
                                        // HGallery and VGallery build the same StacksView type and
                                        // differ only in the int passed to its constructor: 0 for
                                        // HGallery and 1 for VGallery.
                                        final StacksView view = new StacksView(context, 0);
                                        result = view;
                                    } else {
                                        if (placeholderName.equals("VGallery")) {
                                            final StacksView view = new StacksView(context, 1);
                                            result = view;
                                        } else {
                                            if (placeholderName.equals("SynchroListener")) {
                                                // SynchroListener builds an ExtraDataView with fresh
                                                // options and extras maps, so no two instances share
                                                // either map.
                                                final ExtraDataView view = new ExtraDataView(context);
                                                result = view;
                                                view.options = new HashMap<>();
                                                view.extras = new HashMap<>();
                                            } else {
                                                if (placeholderName.equals("AnalyticsListener")) {
                                                    // AnalyticsListener builds a SimpleView with no
                                                    // further setup.
                                                    result = new SimpleView(context);
                                                } else {
                                                    if (placeholderName.equals("AccelerometerDetector")) {
                                                        // Beyond construction, this branch queries the
                                                        // device: it captures the display rotation once and
                                                        // looks up the accelerometer. Because the rotation
                                                        // is read at build time, a node built before the
                                                        // screen turns keeps the old value unless other code
                                                        // refreshes it.
                                                        final OrientationSensor view = new OrientationSensor(context);
                                                        result = view;
                                                        // The Context is used as the Activity only when it
                                                        // is a PSCProjectFolderActivity. Any other Context,
                                                        // including another Activity or the application
                                                        // picked by the fallback above, leads to the current
                                                        // project activity instead.
                                                        Activity activity = context instanceof PSCProjectFolderActivity ? ((PSCProjectFolderActivity) context) : AppHelper.getCurrentProjectActivity();
                                                        // getRotation gives one of the four Surface rotation
                                                        // constants, 0 to 3, for the default display at this
                                                        // moment.
                                                        view.displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                                                        // getSystemService can return null for this service,
                                                        // which is why the sensor lookup is guarded. When it
                                                        // is null, sensor keeps whatever the constructor
                                                        // gave it.
                                                        view.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                                                        if (view.sensorManager != null) {
                                                            // getDefaultSensor returns null on a device without
                                                            // an accelerometer, so sensor may be null even when
                                                            // a sensor manager is present.
                                                            view.sensor = view.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                                                        }
                                                    } else {
                                                        if (placeholderName.equals("BlowDetector")) {
                                                            // BlowDetector builds an AudioLevelSensor with its
                                                            // recorder and animator cleared, its times at 0,
                                                            // period -1, loop 0 and allowed false. The
                                                            // UpdateListener is built around this view, so each
                                                            // detector gets its own listener tied to itself.
                                                            final AudioLevelSensor view = new AudioLevelSensor(context);
                                                            result = view;
                                                            view.recorder = null;
                                                            view.animator = null;
                                                            view.startTime = 0L;
                                                            view.period = -1;
                                                            view.loop = 0;
                                                            view.lastTime = 0L;
                                                            view.pauseTime = 0L;
                                                            view.allowed = false;
                                                            view.updateListener = new UpdateListener(1, view);
                                                        } else {
                                                            if (placeholderName.equals("LocationDetector")) {
                                                                // LocationDetector builds the LocationSensor class
                                                                // with no further setup. The separate LocationSensor
                                                                // name further down builds a GpsSensor instead.
                                                                result = new LocationSensor(context);
                                                            } else {
                                                                if (placeholderName.equals("MotionDetector")) {
                                                                    // MotionDetector gives every buffer a fresh
                                                                    // per-instance array. quaternion and rotationVector
                                                                    // hold 4 values each, rotationMatrix and
                                                                    // orientationMatrix hold 9, a 3 by 3 matrix, and the
                                                                    // remaining vectors hold 3 each. threshold starts at
                                                                    // 0.0, calibrated is false and both nanosecond times
                                                                    // start at 0.
                                                                    final MotionDetector view = new MotionDetector(context);
                                                                    result = view;
                                                                    view.quaternion = new double[4];
                                                                    view.accelerometer = new float[3];
                                                                    view.rotationVector = new float[4];
                                                                    view.rotationMatrix = new float[9];
                                                                    view.threshold = 0.0F;
                                                                    view.calibrated = false;
                                                                    view.gravity = new float[3];
                                                                    view.magnetic = new float[3];
                                                                    view.gyroscope = new float[3];
                                                                    view.linearAcceleration = new float[3];
                                                                    view.orientationMatrix = new float[9];
                                                                    view.orientation = new float[3];
                                                                    view.lastUpdateNanos = 0L;
                                                                    view.lastEventNanos = 0L;
                                                                    // The Activity is chosen the same way as in the
                                                                    // AccelerometerDetector branch. Here only the sensor
                                                                    // manager is stored and no default sensor is looked
                                                                    // up, and the rotation is read after the manager
                                                                    // rather than before it.
                                                                    Activity activity = context instanceof PSCProjectFolderActivity ? ((PSCProjectFolderActivity) context) : AppHelper.getCurrentProjectActivity();
                                                                    view.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                                                                    // As in the accelerometer branch, the rotation from
                                                                    // 0 to 3 is taken once from the chosen Activity's
                                                                    // default display and kept from creation on.
                                                                    view.displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                                                                } else {
                                                                    if (placeholderName.equals("NetworkDetector")) {
                                                                        // NetworkDetector builds a NetworkDetector with its
                                                                        // connectivity receiver cleared.
                                                                        final NetworkDetector view = new NetworkDetector(context);
                                                                        result = view;
                                                                        view.connectivityReceiver = null;
                                                                    } else {
                                                                        if (placeholderName.equals("BeaconDetector")) {
                                                                            // BeaconDetector builds a BeaconScanner with no
                                                                            // further setup, and BLEDetector below builds a
                                                                            // BleDetectorView the same way.
                                                                            result = new BeaconScanner(context);
                                                                        } else {
                                                                            if (placeholderName.equals("BLEDetector")) {
                                                                                result = new BleDetectorView(context);
                                                                            } else {
                                                                                if (placeholderName.equals("CameraDetector")) {
                                                                                    // CameraDetector builds a LocationCallback. The type
                                                                                    // follows from the string alone, whatever the names
                                                                                    // of the string and the type suggest.
                                                                                    result = new LocationCallback(context);
                                                                                } else {
                                                                                    if (placeholderName.equals("Image")) {
                                                                                        // Image builds a CropImageView, and HTML below
                                                                                        // builds a PageWebView; neither gets further setup
                                                                                        // here.
                                                                                        final CropImageView view = new CropImageView(context);
                                                                                        result = view;
                                                                                    } else {
                                                                                        if (placeholderName.equals("HTML")) {
                                                                                            result = new PageWebView(context);
                                                                                        } else {
                                                                                            if (placeholderName.equals("PepperChat")) {
                                                                                                // This name and the lowercase search name further
                                                                                                // down both build SearchSchemaView, passing 0 here
                                                                                                // and 1 there.
                                                                                                final SearchSchemaView view = new SearchSchemaView(context, 0);
                                                                                                result = view;
                                                                                            } else {
                                                                                                if (placeholderName.equals("PDF")) {
                                                                                                    // PDF builds a SourceContentView with its pdfView
                                                                                                    // and frameSize cleared.
                                                                                                    final SourceContentView view = new SourceContentView(context);
                                                                                                    result = view;
                                                                                                    view.pdfView = null;
                                                                                                    view.frameSize = null;
                                                                                                } else {
                                                                                                    if (placeholderName.equals("bodymovin")) {
                                                                                                        // This lowercase animation name builds a
                                                                                                        // LottieFramePlayer at frame 0 of 0 frames with
                                                                                                        // speed 1.0. setBackgroundColor(0) sets color 0,
                                                                                                        // which is fully transparent in Android's ARGB
                                                                                                        // packing, so views behind the player show through.
                                                                                                        final LottieFramePlayer view = new LottieFramePlayer(context);
                                                                                                        result = view;
                                                                                                        view.lottieView = null;
                                                                                                        view.currentFrame = 0;
                                                                                                        view.frameCount = 0;
                                                                                                        view.speed = 1.0F;
                                                                                                        view.setBackgroundColor(0);
                                                                                                    } else {
                                                                                                        if (placeholderName.equals("object3d")) {
                                                                                                            // object3d and qrReader below match only in this
                                                                                                            // lowercase spelling: object3d builds an
                                                                                                            // ArViewerHandler and qrReader a QrReaderView.
                                                                                                            final ArViewerHandler view = new ArViewerHandler(context);
                                                                                                            result = view;
                                                                                                        } else {
                                                                                                            if (placeholderName.equals("qrReader")) {
                                                                                                                result = new QrReaderView(context);
                                                                                                            } else {
                                                                                                                if (placeholderName.equals("search")) {
                                                                                                                    result = new SearchSchemaView(context, 1);
                                                                                                                } else {
                                                                                                                    if (placeholderName.equals("input")) {
                                                                                                                        // input builds a TextInputComponent with no input
                                                                                                                        // view, props or debouncer yet and validated false.
                                                                                                                        // The validation task is the one piece created at
                                                                                                                        // construction.
                                                                                                                        final TextInputComponent view = new TextInputComponent(context);
                                                                                                                        result = view;
                                                                                                                        view.inputView = null;
                                                                                                                        view.props = null;
                                                                                                                        view.debouncer = null;
                                                                                                                        view.cachedText = "";
                                                                                                                        view.validated = false;
                                                                                                                        // The validation task is built around this view, so each
                                                                                                                        // input component gets its own task.
                                                                                                                        view.debounceTask = new TextInputSetup(view, 1);
                                                                                                                    } else {
                                                                                                                        if (placeholderName.equals("Timer")) {
                                                                                                                            // Timer builds a TimeAnimationPlayer with no further
                                                                                                                            // setup.
                                                                                                                            final TimeAnimationPlayer view = new TimeAnimationPlayer(context);
                                                                                                                            result = view;
                                                                                                                        } else {
                                                                                                                            if (placeholderName.equals("Sequence")) {
                                                                                                                                // Sequence builds a FramePlayer at frame 0 with no
                                                                                                                                // composition name, data URL or frame view. Its
                                                                                                                                // aspectRatio is 1.0, where width equals height, and
                                                                                                                                // it gets the same transparent background as the
                                                                                                                                // animation player.
                                                                                                                                final FramePlayer view = new FramePlayer(context);
                                                                                                                                result = view;
                                                                                                                                view.compositionName = null;
                                                                                                                                view.frame = 0;
                                                                                                                                view.dataUrl = null;
                                                                                                                                view.frameView = null;
                                                                                                                                view.aspectRatio = 1.0F;
                                                                                                                                view.setBackgroundColor(0);
                                                                                                                            } else {
                                                                                                                                if (placeholderName.equals("GraphicWorld")) {
                                                                                                                                    // GraphicWorld builds a BaseCropView, and the
                                                                                                                                    // following LayerStack and Layout names build a
                                                                                                                                    // StackPlayer and a PagedListView, all without
                                                                                                                                    // further setup.
                                                                                                                                    result = new BaseCropView(context);
                                                                                                                                } else {
                                                                                                                                    if (placeholderName.equals("LayerStack")) {
                                                                                                                                        result = new StackPlayer(context);
                                                                                                                                    } else {
                                                                                                                                        if (placeholderName.equals("Layout")) {
                                                                                                                                            result = new PagedListView(context);
                                                                                                                                        } else {
                                                                                                                                            if (placeholderName.equals("Collection")) {
                                                                                                                                                // Collection builds a SecondaryPagedListView and
                                                                                                                                                // ties secondaryPages to pages after the constructor
                                                                                                                                                // has run, so it takes whatever pages holds at that
                                                                                                                                                // point.
                                                                                                                                                final SecondaryPagedListView view = new SecondaryPagedListView(context);
                                                                                                                                                result = view;
                                                                                                                                                // The collection's items are the pages its list shows.
                                                                                                                                                view.secondaryPages = view.pages;
                                                                                                                                            } else {
                                                                                                                                                if (placeholderName.equals("Popup")) {
                                                                                                                                                    // Popup builds an OverviewContainerView and
                                                                                                                                                    // PopupRootStateStack a ClickThroughFrameView, both
                                                                                                                                                    // with no further setup.
                                                                                                                                                    result = new OverviewContainerView(context);
                                                                                                                                                } else {
                                                                                                                                                    if (placeholderName.equals("PopupRootStateStack")) {
                                                                                                                                                        result = new ClickThroughFrameView(context);
                                                                                                                                                    } else {
                                                                                                                                                        if (placeholderName.equals("DragNDrop")) {
                                                                                                                                                            // DragNDrop starts its position and touch offsets at
                                                                                                                                                            // 0.0, droppedOnId at null and max at -1.
                                                                                                                                                            final DraggableObject view = new DraggableObject(context);
                                                                                                                                                            result = view;
                                                                                                                                                            view.startX = 0.0F;
                                                                                                                                                            view.startY = 0.0F;
                                                                                                                                                            view.touchOffsetX = 0.0F;
                                                                                                                                                            view.touchOffsetY = 0.0F;
                                                                                                                                                            // dragging and draggable start as Boolean.FALSE, not
                                                                                                                                                            // null. The drop-target, dragged-view and state
                                                                                                                                                            // collections are created per instance.
                                                                                                                                                            view.dragging = Boolean.FALSE;
                                                                                                                                                            view.candidateIds = new ArrayList<>();
                                                                                                                                                            view.overlappingIds = new ArrayList<>();
                                                                                                                                                            view.droppedOnId = null;
                                                                                                                                                            view.droppedUnits = new HashMap<>();
                                                                                                                                                            view.draggable = Boolean.FALSE;
                                                                                                                                                            view.max = -1;
                                                                                                                                                        } else {
                                                                                                                                                            if (placeholderName.equals("Mapbox")) {
                                                                                                                                                                // This map name builds a MapWidget with no map view
                                                                                                                                                                // yet, a zoom range from 0 to 18 and its own marker
                                                                                                                                                                // map per instance.
                                                                                                                                                                final MapWidget view = new MapWidget(context);
                                                                                                                                                                result = view;
                                                                                                                                                                view.mapView = null;
                                                                                                                                                                view.minZoom = 0;
                                                                                                                                                                view.maxZoom = 18;
                                                                                                                                                                view.markers = new HashMap<>();
                                                                                                                                                            } else {
                                                                                                                                                                if (placeholderName.equals("HScroll")) {
                                                                                                                                                                    // The three scroll names share SnapScrollView and
                                                                                                                                                                    // differ only in the int: 1 for HScroll, 2 for
                                                                                                                                                                    // VScroll and 0 for HVScroll. The numbering differs
                                                                                                                                                                    // from the gallery branches, where HGallery gets 0.
                                                                                                                                                                    result = new SnapScrollView(context, 1);
                                                                                                                                                                } else {
                                                                                                                                                                    if (placeholderName.equals("VScroll")) {
                                                                                                                                                                        result = new SnapScrollView(context, 2);
                                                                                                                                                                    } else {
                                                                                                                                                                        if (placeholderName.equals("HVScroll")) {
                                                                                                                                                                            result = new SnapScrollView(context, 0);
                                                                                                                                                                        } else {
                                                                                                                                                                            if (placeholderName.equals("Zoomable")) {
                                                                                                                                                                                // Zoomable builds a ZoomContainer with no further
                                                                                                                                                                                // setup.
                                                                                                                                                                                result = new ZoomContainer(context);
                                                                                                                                                                            } else {
                                                                                                                                                                                if (placeholderName.equals("World")) {
                                                                                                                                                                                    // World builds a LazyWidget with a transparent
                                                                                                                                                                                    // background, color 0.
                                                                                                                                                                                    final LazyWidget view = new LazyWidget(context);
                                                                                                                                                                                    result = view;
                                                                                                                                                                                    view.setBackgroundColor(0);
                                                                                                                                                                                } else {
                                                                                                                                                                                    if (placeholderName.equals("Primitive")) {
                                                                                                                                                                                        // Primitive builds a ShapeView with no shape path,
                                                                                                                                                                                        // source path or bounds, and a border of color 0 and
                                                                                                                                                                                        // weight 0.0.
                                                                                                                                                                                        final ShapeView view = new ShapeView(context);
                                                                                                                                                                                        result = view;
                                                                                                                                                                                        view.shapePath = null;
                                                                                                                                                                                        view.sourcePath = null;
                                                                                                                                                                                        // complexPath starts as Boolean.FALSE, not null.
                                                                                                                                                                                        view.complexPath = Boolean.FALSE;
                                                                                                                                                                                        view.shapeBounds = null;
                                                                                                                                                                                        view.borderColor = 0;
                                                                                                                                                                                        view.borderWeight = 0.0F;
                                                                                                                                                                                        // With clipping off, child views can draw outside
                                                                                                                                                                                        // this view's bounds instead of being cut at its
                                                                                                                                                                                        // edges.
                                                                                                                                                                                        view.setClipChildren(false);
                                                                                                                                                                                    } else {
                                                                                                                                                                                        if (placeholderName.equals("MotionSensor")) {
                                                                                                                                                                                            // MotionSensor starts with pitch and roll at 0.0,
                                                                                                                                                                                            // triggered false and direction 1.
                                                                                                                                                                                            final MotionSensor view = new MotionSensor(context);
                                                                                                                                                                                            result = view;
                                                                                                                                                                                            view.pitch = 0.0F;
                                                                                                                                                                                            view.roll = 0.0F;
                                                                                                                                                                                            view.lastPitch = 2.1474836E9F;
                                                                                                                                                                                            view.lastRoll = 2.1474836E9F;
                                                                                                                                                                                            view.triggered = false;
                                                                                                                                                                                            view.direction = 1;
                                                                                                                                                                                            // The limits are given in degrees and stored in
                                                                                                                                                                                            // radians. -20 and 20 degrees become about -0.349
                                                                                                                                                                                            // and 0.349, -5 becomes about -0.0873 and 60 about
                                                                                                                                                                                            // 1.047.
                                                                                                                                                                                            view.minX = (float) Math.toRadians(-20.0);
                                                                                                                                                                                            view.maxX = (float) Math.toRadians(20.0);
                                                                                                                                                                                            view.minY = (float) Math.toRadians(-5.0);
                                                                                                                                                                                            view.maxY = (float) Math.toRadians(60.0);
                                                                                                                                                                                        } else {
                                                                                                                                                                                            if (placeholderName.equals("CompassSensor")) {
                                                                                                                                                                                                // CompassSensor builds a GyroscopeSensor with
                                                                                                                                                                                                // startAngle 0.0, and with initialAngle and
                                                                                                                                                                                                // lastAngle as doubles at -1.0.
                                                                                                                                                                                                final GyroscopeSensor view = new GyroscopeSensor(context);
                                                                                                                                                                                                result = view;
                                                                                                                                                                                                view.startAngle = 0.0F;
                                                                                                                                                                                                view.endAngle = 0.0F;
                                                                                                                                                                                                view.initialAngle = -1.0;
                                                                                                                                                                                                view.lastAngle = -1.0;
                                                                                                                                                                                                // This later assignment replaces the 0.0 set above,
                                                                                                                                                                                                // so endAngle ends at 360 degrees in radians, about
                                                                                                                                                                                                // 6.2832.
                                                                                                                                                                                                view.endAngle = (float) Math.toRadians(360.0);
                                                                                                                                                                                            } else {
                                                                                                                                                                                                if (placeholderName.equals("LocationSensor")) {
                                                                                                                                                                                                    // The LocationSensor name builds a GpsSensor, not
                                                                                                                                                                                                    // the LocationSensor class used for
                                                                                                                                                                                                    // LocationDetector, with a new raw marker map and no
                                                                                                                                                                                                    // location yet.
                                                                                                                                                                                                    final GpsSensor view = new GpsSensor(context);
                                                                                                                                                                                                    result = view;
                                                                                                                                                                                                    view.markerData = new HashMap();
                                                                                                                                                                                                    view.location = null;
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    if (placeholderName.equals("BlowSensor")) {
                                                                                                                                                                                                        // BlowSensor builds a MicrophoneSensor with elapsed
                                                                                                                                                                                                        // 0, a duration of 2000 and enabled true.
                                                                                                                                                                                                        // ShakeSensor below uses the same elapsed and
                                                                                                                                                                                                        // duration values but sets no enabled field.
                                                                                                                                                                                                        final MicrophoneSensor view = new MicrophoneSensor(context);
                                                                                                                                                                                                        result = view;
                                                                                                                                                                                                        view.elapsed = 0L;
                                                                                                                                                                                                        view.duration = 2000L;
                                                                                                                                                                                                        view.enabled = true;
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        if (placeholderName.equals("ShakeSensor")) {
                                                                                                                                                                                                            final ShakeSensor view = new ShakeSensor(context);
                                                                                                                                                                                                            result = view;
                                                                                                                                                                                                            view.elapsed = 0L;
                                                                                                                                                                                                            view.duration = 2000L;
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            if (placeholderName.equals("BeaconSensor")) {
                                                                                                                                                                                                                // BeaconSensor builds a RangeSensor with no marker
                                                                                                                                                                                                                // label, unit or last marker, a maxValue of 20.0 and
                                                                                                                                                                                                                // a currentValue of -1.0.
                                                                                                                                                                                                                final RangeSensor view = new RangeSensor(context);
                                                                                                                                                                                                                result = view;
                                                                                                                                                                                                                view.markerLabel = null;
                                                                                                                                                                                                                view.unit = null;
                                                                                                                                                                                                                view.maxValue = 20.0d;
                                                                                                                                                                                                                view.currentValue = -1.0d;
                                                                                                                                                                                                                view.lastMarker = null;
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                if (placeholderName.equals("BLESensor")) {
                                                                                                                                                                                                                    // BLESensor builds a BluetoothSensor whose online
                                                                                                                                                                                                                    // flag starts null, neither true nor false, while
                                                                                                                                                                                                                    // active starts as Boolean.TRUE.
                                                                                                                                                                                                                    final BluetoothSensor view = new BluetoothSensor(context);
                                                                                                                                                                                                                    result = view;
                                                                                                                                                                                                                    view.label = null;
                                                                                                                                                                                                                    view.online = null;
                                                                                                                                                                                                                    view.active = Boolean.TRUE;
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    if (placeholderName.equals("Module")) {
                                                                                                                                                                                                                        // Module also starts with no syncable and no module
                                                                                                                                                                                                                        // listener.
                                                                                                                                                                                                                        final ModuleObject view = new ModuleObject(context);
                                                                                                                                                                                                                        result = view;
                                                                                                                                                                                                                        // The module id list is created per module instance.
                                                                                                                                                                                                                        view.moduleIds = new ArrayList<>();
                                                                                                                                                                                                                        view.syncable = null;
                                                                                                                                                                                                                        view.moduleListener = null;
                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                        if (placeholderName.equals("DataProvider")) {
                                                                                                                                                                                                                            // DataProvider, RootUnit and InAppPurchase build a
                                                                                                                                                                                                                            // SchemaProvider, a RestrictionsWidget and a
                                                                                                                                                                                                                            // PurchaseComponent, each without further setup.
                                                                                                                                                                                                                            result = new SchemaProvider(context);
                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                            if (placeholderName.equals("RootUnit")) {
                                                                                                                                                                                                                                result = new RestrictionsWidget(context);
                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                if (placeholderName.equals("InAppPurchase")) {
                                                                                                                                                                                                                                    final PurchaseComponent view = new PurchaseComponent(context);
                                                                                                                                                                                                                                    result = view;
                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                    if (placeholderName.equals("Recognizer")) {
                                                                                                                                                                                                                                        // Recognizer builds a ResourceLoader with its own
                                                                                                                                                                                                                                        // match-count map and its own executor, so tasks
                                                                                                                                                                                                                                        // from different recognizers never share a pool
                                                                                                                                                                                                                                        // thread or a queue.
                                                                                                                                                                                                                                        final ResourceLoader view = new ResourceLoader(context);
                                                                                                                                                                                                                                        result = view;
                                                                                                                                                                                                                                        // The per-marker match counts are created per instance.
                                                                                                                                                                                                                                        view.matchCounts = new HashMap<>();
                                                                                                                                                                                                                                        // The pool has one thread and a fair queue of
                                                                                                                                                                                                                                        // capacity 1. Trace: a first task runs, a second
                                                                                                                                                                                                                                        // waits in the queue, and a third submitted while
                                                                                                                                                                                                                                        // both are busy cannot start another thread, so the
                                                                                                                                                                                                                                        // default abort policy throws
                                                                                                                                                                                                                                        // RejectedExecutionException. The 5000 ms keep-alive
                                                                                                                                                                                                                                        // applies only to threads beyond the core size
                                                                                                                                                                                                                                        // unless core timeout is turned on, which this code
                                                                                                                                                                                                                                        // does not do, so the one thread stays once started.
                                                                                                                                                                                                                                        view.executor = new ThreadPoolExecutor(1, 1, 5000L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(1, true));
                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                        if (placeholderName.equals("ModuleListener")) {
                                                                                                                                                                                                                                            // ModuleListener and ProjectListener build a
                                                                                                                                                                                                                                            // DownloadedModuleNotifier and a ProjectListener,
                                                                                                                                                                                                                                            // with no further setup.
                                                                                                                                                                                                                                            result = new DownloadedModuleNotifier(context);
                                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                                            if (placeholderName.equals("ProjectListener")) {
                                                                                                                                                                                                                                                result = new ProjectListener(context);
                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                if (placeholderName.equals("IdleListener")) {
                                                                                                                                                                                                                                                    // IdleListener builds a TimestampedWidget with a
                                                                                                                                                                                                                                                    // timestamp of -1.
                                                                                                                                                                                                                                                    final TimestampedWidget view = new TimestampedWidget(context);
                                                                                                                                                                                                                                                    result = view;
                                                                                                                                                                                                                                                    // The properties map is created per instance.
                                                                                                                                                                                                                                                    view.properties = new HashMap<>();
                                                                                                                                                                                                                                                    view.timestamp = -1L;
                                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                                    if (placeholderName.equals("LocalResourcesListener")) {
                                                                                                                                                                                                                                                        // LocalResourcesListener builds a MediaUrlCollector.
                                                                                                                                                                                                                                                        final MediaUrlCollector view = new MediaUrlCollector(context);
                                                                                                                                                                                                                                                        result = view;
                                                                                                                                                                                                                                                        new ArrayList<>();
                                                                                                                                                                                                                                                        // The media URL map is created per instance.
                                                                                                                                                                                                                                                        view.mediaUrls = new HashMap<>();
                                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                                        if (placeholderName.equals("LogListener")) {
                                                                                                                                                                                                                                                            // LogListener builds a SimpleWidgetView with no
                                                                                                                                                                                                                                                            // further setup.
                                                                                                                                                                                                                                                            result = new SimpleWidgetView(context);
                                                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                                                            // Any other name, misspelled or wrongly cased ones
                                                                                                                                                                                                                                                            // included, ends here. Construction therefore always
                                                                                                                                                                                                                                                            // yields a node, an EffectLayout in this case,
                                                                                                                                                                                                                                                            // rather than null or an exception.
                                                                                                                                                                                                                                                            result = new EffectLayout(context);
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // result is non-null here because every branch, the fallback included, assigns a newly
        // built object. Only the pooled path above can hand back something else, namely whatever
        // was pushed onto the Stack.
        return result;
    }
}
