/*
 * Renders one script-driven view node as a FrameLayout, with a solid or gradient background,
 * rounded-corner clipping, drop shadows drawn into margins around the content, and touch gestures
 * forwarded to script listeners. The manager first calls initialize, which stores the proxy id and
 * props and reads the shadow margins; setters such as setTransform, setBackground and setRadius
 * then change the look. Since setTransform, setX and setY all read shadowBounds, initialize has to
 * run before them. startUpdate and activate settle the pending BindResult. The animate methods
 * return MapOverlay sequences whose steps and end actions move, scale, fade or reshape this view
 * frame by frame.
 */
package app.media;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import animation.MapOverlay;
import app.binding.BindResult;
import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import storage.AppContext;
import app.core.MultiCallbackAdapter;
import app.dispatch3.DispatchTask;
import app.render.RenderPriority;
import app.render.ViewNode;
import app.contracts.UnitsObservable;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ScriptEventSender;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

/**
 * A view proxy that draws its own background, clip and shadows in dispatchDraw and turns
 * GestureDetector callbacks into script events; shadowBounds holds margins (left and top negative,
 * as setX and dispatchDraw use them) that widen the view beyond its content.
 */
@SuppressWarnings("ALL")
public class EffectLayout extends FrameLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ViewNode, UnitsObservable {
    /**
     * Built lazily by getGestureEvents and shared by every instance.
     */
    public static HashMap gestureEvents = null;
    /**
     * Wraps the GestureDetector; non-null only while at least one listener with a known gesture
     * name is registered, and onTouchEvent skips all gesture work when null.
     */
    public MultiCallbackAdapter gestureHandler;
    /**
     * True until the first onLayout, which then runs onFirstLayout and pendingLayoutAction exactly
     * once.
     */
    public Boolean firstLayout = Boolean.TRUE;
    public Runnable pendingLayoutAction = null;
    /**
     * Sum of the two event times of the last reported fling, used by onFling to report the same
     * pair of events only once.
     */
    public long lastFlingTime = 0;
    /**
     * Set while a drag is judged mostly vertical or horizontal; while either is set, the parent is
     * told not to intercept the touch.
     */
    public boolean swipeVertical = false;
    public boolean swipeHorizontal = false;
    /**
     * Where the current touch went down, for judging the direction of a swipe.
     */
    public float touchStartX = 0;
    public float touchStartY = 0;
    public int defaultLayerType = LAYER_TYPE_NONE;
    public Map data = null;
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public ScriptBridge manager = null;
    public String proxyId = null;
    public boolean attached = false;
    public boolean active = false;
    public boolean needToBeAllocated = false;
    /**
     * The update handed out by startUpdate; activate completes it, deactivate cancels it.
     */
    public BindResult pendingTransition = null;
    public RenderPriority updateMode = RenderPriority.IMMEDIATE;
    /**
     * When true, activate leaves pendingTransition pending.
     */
    public boolean suppressUpdates = false;
    /**
     * Ids given by setFlatChildIds; the animations only check whether it contains "shadows" to
     * decide if shadow bitmaps are recycled on each frame.
     */
    public List effects = new ArrayList();
    public Boolean userInteraction = true;
    public Boolean hidden = false;
    public Boolean visible = true;
    public Number opacity = 1;
    public Map transform = null;
    public Map background = null;
    public int zindex = 0;
    public boolean includeInLayout = true;
    /**
     * Holds only the "data" value of each marker entry passed to setMarkers.
     */
    public HashMap markers = new HashMap();
    /**
     * Pivot as fractions of the width and height, filled with (0.5, 0.5) by the constructor;
     * getPivotX/Y and getBoundingBox read it.
     */
    public ArrayList anchorPoint = new ArrayList();
    public boolean muted = false;
    public Map observableUnits = null;
    /**
     * Four corner radii in the order top-left, top-right, bottom-left, bottom-right, as every
     * drawing method reads them by index 0 to 3.
     */
    public ArrayList cornerRadii = new ArrayList<>(Arrays.asList(0, 0, 0, 0));
    public Boolean hasRadius = false;
    public int cornerRadius = 0;
    /**
     * Script event senders keyed by gesture name ("tap", "swipeleft" and so on).
     */
    public final HashMap<String, ScriptEventSender> gestureListeners = new HashMap<>();
    /**
     * When empty, the view's own size is the drawn size; otherwise its width and height replace
     * the view size in getCurrentWidth/Height, and drawing is clipped to it.
     */
    public final Rect clipRect = new Rect();
    public boolean blinded = false;
    public ArrayList shadows = null;
    /**
     * Margins reserved for shadows; width() and height() are the extra pixels added to the layout
     * size.
     */
    public final Rect shadowBounds = new Rect();
    /**
     * One cached bitmap per shadow entry; null means every bitmap is rebuilt on the next draw.
     */
    public ArrayList shadowBitmaps = null;
    /**
     * Reused for drawing into shadow bitmaps; each use points it at the new bitmap first.
     */
    public final Canvas scratchCanvas = new Canvas();
    public final SafePaint shadowPaint;
    public final SafePaint backgroundPaint;
    /**
     * Cached gradient; only setBackground clears it, so later size changes keep the first shader.
     */
    public Shader gradientShader = null;
    public ArrayList rendererProperties = null;
    public Boolean proxy = false;
    public Boolean proxyEnabled = false;

    static {
        new AtomicInteger(1);
    }

    public EffectLayout(Context context) {
        super(context);

        shadowPaint = new SafePaint(Paint.ANTI_ALIAS_FLAG, 0);
        shadowPaint.setDither(true);
        shadowPaint.setFilterBitmap(true);
        backgroundPaint = new SafePaint(Paint.ANTI_ALIAS_FLAG, 1);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);

        // A generated id keeps each proxy view distinct inside its parent.
        this.setId(View.generateViewId());

        anchorPoint.add(0.5f);
        anchorPoint.add(0.5f);

        Handler handler = new Handler();

        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Turns a map with red, green and blue (0 to 255) and alpha (0 to 1) into a packed color;
     * alpha 0.5 gives 127 after truncation. An empty map gives transparent, and a missing key
     * fails.
     */
    public static int colorFromMap(Map colorMap) {
        if (colorMap.size() == 0) {
            return Color.TRANSPARENT;
        }
        Float alpha = Float.valueOf(Float.valueOf(colorMap.get("alpha").toString()) * 255);
        int red = ((Number) colorMap.get("red")).intValue();
        int green = ((Number) colorMap.get("green")).intValue();
        int blue = ((Number) colorMap.get("blue")).intValue();
        return Color.argb(alpha.intValue(), red, green, blue);
    }

    /**
     * Splits gradient stops into two parallel arrays, colors and ratio positions, returned as list
     * items 0 and 1 in the shape LinearGradient and RadialGradient take.
     */
    public static ArrayList gradientStops(ArrayList stops) {
        int[] colors = new int[stops.size()];
        float[] locations = new float[stops.size()];

        for (int i = 0; i < stops.size(); i++) {
            Map stop = (Map) stops.get(i);
            Map rgbaMap = (Map) stop.get("rgba");
            int color = colorFromMap(rgbaMap);
            colors[i] = color;
            float ratio = ((Number) stop.get("ratio")).floatValue();
            locations[i] = ratio;
        }
        ArrayList gradientStops = new ArrayList(Arrays.asList(colors, locations));

        return gradientStops;
    }

    /**
     * Clears the given path, or makes one, and adds a clockwise rounded rect. Path wants corners
     * in the order top-left, top-right, bottom-right, bottom-left, so br is placed before bl in
     * the array even though the parameters list bl first.
     */
    public static Path roundRectPath(Path reusedPath, RectF rect, float tl, float tr, float bl, float br) {
        Path path = reusedPath == null ? new Path() : reusedPath;
        path.reset();
        path.addRoundRect(rect, new float[]{
                tl, tl,
                tr, tr,
                br, br,
                bl, bl}, Path.Direction.CW);

        return path;
    }

    /**
     * The color of background.solid.rgba, or transparent when any level is missing or not a map.
     */
    public static int solidColor(Map background) {
        return (background == null) || background.isEmpty() || !background.containsKey("solid")
                || !(background.get("solid") instanceof Map)
                || !((Map) background.get("solid")).containsKey("rgba")
                || !(((Map) background.get("solid")).get("rgba") instanceof Map)
                ? Color.TRANSPARENT
                : colorFromMap((Map) ((Map) background.get("solid")).get("rgba"));
    }

    /**
     * True when neither background has a gradient: each is null, empty or a solid fill.
     */
    public static boolean bothSolid(Map background, Map oldBackground) {
        return (background == null || background.isEmpty() || background.containsKey("solid"))
                && (oldBackground == null || oldBackground.isEmpty() || oldBackground.containsKey("solid"));
    }

    /**
     * Rotates a point about center by angle radians, truncating to int. Example: angle -π/2 and a
     * point 10 px right of center gives x' = cx and y' = cy + 10, i.e. the point ends below
     * center.
     */
    public static Point rotatePoint(Point point, double angle, Point center) {
        Point normalized;
        normalized = new Point();
        normalized.x = (int) (center.x + (point.x - center.x) * Math.cos(angle) + (point.y - center.y) * Math.sin(angle));
        normalized.y = (int) (center.y - (point.x - center.x) * Math.sin(angle) + (point.y - center.y) * Math.cos(angle));
        return normalized;
    }

    /**
     * Shadow color is a packed RGB int; alpha (default 1) scales it, and opaque forces 255. Color
     * 0x336699 with alpha 0.5 gives argb(127, 0x33, 0x66, 0x99).
     */
    public static int shadowColor(Map shadow, boolean opaque) {
        int rgb = ((Number) shadow.get("color")).intValue();
        double alpha = shadow.get("alpha") != null ? ((Number) shadow.get("alpha")).doubleValue() : 1;
        return Color.argb((int) (opaque ? 255 : 255 * alpha),
                rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff);
    }

    /**
     * Gesture names that need a GestureDetector; addGestureListener and removeGestureListener test
     * names against these keys.
     */
    public static HashMap<String, Boolean> getGestureEvents() {
        if (gestureEvents == null) {
            gestureEvents = new HashMap<>();
            gestureEvents.put("touchdown", true);
            gestureEvents.put("touchup", true);
            gestureEvents.put("swiperight", true);
            gestureEvents.put("swipeleft", true);
            gestureEvents.put("swipeup", true);
            gestureEvents.put("swipedown", true);
            gestureEvents.put("tap", true);
            gestureEvents.put("doubletap", true);
            gestureEvents.put("forceGestureDetection", true);
        }

        return gestureEvents;
    }

    /**
     * Scale factors divide by the current size, so with no size yet the build is retried later on
     * the main thread and null is returned to the caller.
     */
    public MapOverlay animateScaleWhenLaidOut(Map transform) {
        // Defer until the view has a size, otherwise the scale factors cannot be computed
        if (!isLaidOut() && getWidth() + getHeight() == 0) {
            AppExecutors.runOnMainThread(new ViewUpdateTask(this, transform, 1));
            return null;
        }
        return buildScaleAnimation(transform);
    }

    /**
     * Frees every cached shadow bitmap and drops the list, so the next drawShadows rebuilds them
     * all at the current size.
     */
    public final void recycleShadowBitmaps() {
        if (shadowBitmaps != null) {
            for (Bitmap shadowBitmap : (ArrayList<Bitmap>) shadowBitmaps) {
                shadowBitmap.recycle();
            }
            shadowBitmaps = null;
        }
    }

    public void onFirstLayout() {
    }

    /**
     * Fallback shadow when supportsBlur is false: draws background, clip and children into a w by
     * h bitmap, extracts its alpha as a mask, clears the bitmap and draws that mask back tinted
     * with the shadow color, offset by the shadow's x/y minus the left/top margins and blurred
     * when blur is above 0.
     */
    public Bitmap createShadowBitmap(Map shadow, int w, int h) {
        int x = ((Number) shadow.get("x")).intValue();
        int y = ((Number) shadow.get("y")).intValue();
        int blur = ((Number) shadow.get("blur")).intValue();

        Bitmap shadowBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        scratchCanvas.setBitmap(shadowBitmap);
        // Calling super.dispatchDraw directly skips this class's shadow pass, so the mask holds
        // only the content's shape.
        drawBackground(scratchCanvas);
        applyClip(scratchCanvas);
        super.dispatchDraw(scratchCanvas);

        Bitmap alphaBitmap = shadowBitmap.extractAlpha();
        scratchCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        shadowPaint.setColor(shadowColor(shadow, false));
        if (blur > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(blur * 1.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            shadowPaint.setMaskFilter(null);
        }
        scratchCanvas.drawBitmap(alphaBitmap, x - shadowBounds.left, y - shadowBounds.top, shadowPaint);
        alphaBitmap.recycle();

        return shadowBitmap;
    }

    /**
     * Fills a rounded rect of the full drawn size: getCurrentWidth plus the shadow width equals
     * the view width, or the clip width when a clip is set. Gradients use the cached shader; a
     * null shader draws nothing.
     */
    public void drawBackground(Canvas canvas) {
        if (background == null) {
            return;
        }
        if (background.containsKey("solid")) {
            backgroundPaint.setShader(null);
            backgroundPaint.setColor(solidColor(background));
            float w = getCurrentWidth() + shadowBounds.width();
            float h = getCurrentHeight() + shadowBounds.height();
            canvas.drawPath(roundRectPath(null, new RectF(0, 0, w, h),
                    ((Number) cornerRadii.get(0)).floatValue(), ((Number) cornerRadii.get(1)).floatValue(),
                    ((Number) cornerRadii.get(2)).floatValue(), ((Number) cornerRadii.get(3)).floatValue()),
                    backgroundPaint);
        } else if (background.containsKey("linear") || background.containsKey("radial")) {
            int w = getCurrentWidth() + shadowBounds.width();
            int h = getCurrentHeight() + shadowBounds.height();
            Shader shader = createShader(background, w, h);
            if (shader != null) {
                backgroundPaint.setShader(shader);
                canvas.drawPath(roundRectPath(null, new RectF(0, 0, w, h),
                        ((Number) cornerRadii.get(0)).floatValue(), ((Number) cornerRadii.get(1)).floatValue(),
                        ((Number) cornerRadii.get(2)).floatValue(), ((Number) cornerRadii.get(3)).floatValue()),
                        backgroundPaint);
            }
        }
    }

    /**
     * Draws one bitmap per shadow entry in list order, rebuilding a bitmap when the cache was
     * dropped or the entry is missing or recycled; does nothing on zero size or no shadows.
     */
    public void drawShadows(Canvas canvas) {
        int w = getCurrentWidth() + shadowBounds.width();
        int h = getCurrentHeight() + shadowBounds.height();
        if (w == 0 || h == 0 || shadows == null || shadows.size() == 0) {
            return;
        }

        boolean invalidateCaches = shadowBitmaps == null;
        ArrayList shadowBitmaps = this.shadowBitmaps;
        if (shadowBitmaps == null) {
            shadowBitmaps = this.shadowBitmaps = new ArrayList();
        }

        for (int index = 0; index < shadows.size(); index++) {
            Map shadow = (Map) shadows.get(index);

            Bitmap shadowBitmap = index < shadowBitmaps.size()
                    ? (Bitmap) shadowBitmaps.get(index)
                    : null;
            if (invalidateCaches || shadowBitmap == null || shadowBitmap.isRecycled()) {
                // With blur support the shadow is a blurred rounded rect of the shape, grown by
                // spread on each side.
                if (supportsBlur()) {
                    int x = ((Number) shadow.get("x")).intValue();
                    int y = ((Number) shadow.get("y")).intValue();
                    int blur = ((Number) shadow.get("blur")).intValue();
                    int spread = ((Number) shadow.get("spread")).intValue();
                    shadowBitmap = Bitmap.createBitmap(w + shadowBounds.width(), h + shadowBounds.height(), Bitmap.Config.ARGB_8888);
                    scratchCanvas.setBitmap(shadowBitmap);
                    shadowPaint.setColor(shadowColor(shadow, false));

                    if (blur > 0) {
                        shadowPaint.setMaskFilter(new BlurMaskFilter(blur * 1.0f, BlurMaskFilter.Blur.NORMAL));
                    } else {
                        shadowPaint.setMaskFilter(null);
                    }

                    // Example: left margin -10, x 5, spread 2 gives shadowX = 5 + 10 - 2 = 13,
                    // while the shape itself starts at 10, so the shadow sits 3 px right and
                    // reaches 2 px past the shape's right edge plus the offset.
                    float shadowX = (x - shadowBounds.left - spread);
                    float shadowY = y - shadowBounds.top - spread;

                    float topLeftRadius = ((Number) cornerRadii.get(0)).floatValue();
                    float topRightRadius = ((Number) cornerRadii.get(1)).floatValue();
                    float bottomLeftRadius = ((Number) cornerRadii.get(2)).floatValue();
                    float bottomRightRadius = ((Number) cornerRadii.get(3)).floatValue();

                    // Only the part of the shadow outside the shape itself is drawn
                    scratchCanvas.save();
                    // The shape's own area is cut out so a translucent background does not show
                    // the shadow through it.
                    scratchCanvas.clipPath(
                            roundRectPath(null,
                                    new RectF(Math.abs(shadowBounds.left), Math.abs(shadowBounds.top),
                                            w + Math.abs(shadowBounds.left),
                                            h + Math.abs(shadowBounds.top)),
                                    topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius), Region.Op.DIFFERENCE);

                    float spreadSize = spread * 2;
                    scratchCanvas.drawPath(roundRectPath(null,
                                    new RectF(shadowX, shadowY, w + shadowX + spreadSize, h + shadowY + spreadSize),
                                    topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius),
                            shadowPaint);
                    scratchCanvas.restore();
                } else {
                    shadowBitmap = createShadowBitmap(shadow, w, h);
                }

                if (shadowBitmaps.size() > index) shadowBitmaps.set(index, shadowBitmap);
                else shadowBitmaps.add(shadowBitmap);
            }

            if (shadowBitmap != null) {
                // The bitmap already carries the shadow's alpha, so the paint is set fully opaque
                // to draw it unchanged.
                shadowPaint.setColor(shadowColor(shadow, true));

                if (!shadowBitmap.isRecycled()) {
                    canvas.drawBitmap(shadowBitmap, 0, 0, shadowPaint);
                }
            }
        }
    }

    /**
     * Switches to a hardware layer only when needed and not already set; returns whether it
     * changed.
     */
    public final boolean enableLayer() {
        if (getLayerType() != LAYER_TYPE_HARDWARE && needsOffscreenLayer()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            return true;
        }
        return false;
    }

    /**
     * The true flag completes the pending update; false cancels it and, for IMMEDIATE priority,
     * posts follow-up work. Nothing happens when no update is pending.
     */
    public final void notifyUpdate(boolean isError, RenderPriority priority) {
        BindResult currentTransition = this.pendingTransition;
        if (currentTransition == null || !currentTransition.isPending()) {
            return;
        }

        if (isError) {
            this.pendingTransition.complete(priority);
        } else {
            this.pendingTransition.cancel(priority);

            if (priority == RenderPriority.IMMEDIATE) {
                post(new PageRunnable(this, 2));
            }
        }
    }

    /**
     * Returns the cached shader when there is one, so width and height are read only on the first
     * call after setBackground.
     */
    public final Shader createShader(Map background, int width, int height) {
        if (gradientShader != null) {
            return gradientShader;
        }

        if (background == null) {
            return null;
        }

        if (background.containsKey("linear")) {
            Map linearMap = (Map) background.get("linear");
            ArrayList gradientStops = gradientStops((ArrayList) linearMap.get("entries"));
            // 90 degrees are added to the given angle before the direction is worked out. Input 0
            // gives degrees 90, direction (-1, 0), so x1 = 0, y1 = h/2, x2 = w, y2 = h/2: left to
            // right across the middle. Input 90 gives degrees 180, so x1 = w/2, y1 = 0, x2 = w/2,
            // y2 = h: top to bottom.
            double angle = ((Number) linearMap.get("angle")).doubleValue() + 90;

            double widthValue = width;
            double heightValue = height;
            double degrees = angle % 360;
            if (degrees < 0) degrees += 360;
            // opposite is tan of the angle within its 45-degree sector, from 0 to just under 1,
            // and moves the end point along the edge of the unit square.
            double offset = degrees % 45 * (Math.PI / 180);
            double hypotenuse = 1 / Math.cos(offset);
            double opposite = Math.sin(offset) * hypotenuse;
            double degree2 = degrees % 180;
            // Direction vector of the gradient, per 45 degree sector
            double xOffset = opposite;
            double yOffset;
            if (degree2 < 45) {
                yOffset = 1;
            } else if (degree2 < 90) {
                yOffset = 1 - opposite;
                xOffset = 1;
            } else if (degree2 < 135) {
                yOffset = -opposite;
                xOffset = 1;
            } else if (degree2 < 180) {
                yOffset = -1;
                xOffset = 1 - opposite;
            } else {
                xOffset = 0;
                yOffset = 0;
            }
            // The first half-turn points the other way, so the vector is negated.
            if (degrees < 180) {
                xOffset = -xOffset;
                yOffset = -yOffset;
            }

            // Screen y grows downwards, so y is flipped before the offsets, from -1 to 1, are
            // mapped onto the width and height.
            yOffset = -yOffset;
            double x1 = (xOffset + 1) / 2 * widthValue;
            double y1 = (yOffset + 1) / 2 * heightValue;
            double x2 = (-xOffset + 1) / 2 * widthValue;
            double y2 = (-yOffset + 1) / 2 * heightValue;
            Map points = new HashMap();
            points.put("x1", x1);
            points.put("y1", y1);
            points.put("x2", x2);
            points.put("y2", y2);
            gradientShader = new LinearGradient(
                    ((Number) points.get("x1")).floatValue(),
                    ((Number) points.get("y1")).floatValue(),
                    ((Number) points.get("x2")).floatValue(),
                    ((Number) points.get("y2")).floatValue(),
                    (int[]) gradientStops.get(0),
                    (float[]) gradientStops.get(1),
                    Shader.TileMode.CLAMP);
        } else if (background.containsKey("radial")) {
            Map radialGradient = (Map) background.get("radial");
            ArrayList gradientStops = gradientStops((ArrayList) radialGradient.get("entries"));
            // The center is given as fractions of the size; startX 0.5 on width 200 gives 100.
            float startX = (float) (((Number) radialGradient.get("startX")).doubleValue() * width);
            float startY = (float) ((Number) radialGradient.get("startY")).doubleValue() * height;

            // size is a diameter relative to the shorter side; size 1 on a 200 by 100 view gives
            // radius 0.5 × 100 = 50.
            float radius = (float) (((Number) radialGradient.get("size")).doubleValue() / 2);
            int size = Math.min(width, height);

            double x = radius * size;

            gradientShader = new RadialGradient(
                    startX,
                    startY,
                    (float) x,
                    (int[]) gradientStops.get(0),
                    (float[]) gradientStops.get(1),
                    Shader.TileMode.CLAMP);
        }

        return gradientShader;
    }

    /**
     * Builds a sequence that moves, rotates and resizes this view to the clip rect; missing width,
     * height or rotate keep the current values, and rotate may come as a string.
     */
    public final MapOverlay animateClipRect(Map clipRect) {
        // Start positions remove the shadow margin that setX added, so they are in the same terms
        // as the clip rect's left and top.
        float startLeft = (getX() - shadowBounds.left);
        float endLeft = ((Number) clipRect.get("left")).floatValue();

        float startTop = (getY() - shadowBounds.top);
        float endTop = ((Number) clipRect.get("top")).floatValue();

        float currentWidth = getCurrentWidth() + shadowBounds.width();
        Object clipRectWidth = clipRect.get("width");
        float endWidth;
        if (clipRectWidth != null) {
            endWidth = ((Number) clipRectWidth).floatValue();
        } else {
            endWidth = currentWidth - shadowBounds.width();
        }

        float currentHeight = getCurrentHeight() + shadowBounds.height();
        Object clipRectHeight = clipRect.get("height");
        float endHeight;
        if (clipRectHeight != null) {
            endHeight = ((Number) clipRectHeight).floatValue();
        } else {
            endHeight = currentHeight - shadowBounds.height();
        }
        float startRotation = getRotation();
        Object clipRectRotation = clipRect.get("rotate");
        if (clipRectRotation instanceof String) {
            clipRectRotation = Float.valueOf((String) clipRectRotation);
        }
        float endRotation;
        if (clipRectRotation != null) {
            endRotation = ((Number) clipRectRotation).floatValue();
        } else {
            endRotation = startRotation;
        }
        boolean shadows = !effects.contains("shadows");
        MapOverlay sequence = new MapOverlay(this, "getClipRectAnimateTransform");
        sequence.enabled = true;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        sequence.startActions.add(
                new LayoutUpdateTask(this, clipRectWidth, lp, clipRect, clipRectHeight, this)
        );

        sequence.endActions.add(
                new LayoutUpdateTask(this, clipRectWidth, lp, clipRectHeight, this, clipRect)
        );

        // Scaling is used only when the size really changes; otherwise the transition writes the
        // (unchanged) layout size each frame.
        Boolean shouldUseScaleForZoom = currentWidth != endWidth + shadowBounds.width() || currentHeight != endHeight + shadowBounds.height();
        sequence.updateListeners.add(
                new ClipRectTransition(
                        this,
                        startLeft,
                        endLeft,
                        startTop,
                        endTop,
                        startRotation,
                        endRotation,
                        currentWidth,
                        endWidth,
                        currentHeight,
                        endHeight,
                        shadows,
                        shouldUseScaleForZoom)
        );
        return sequence;
    }

    /**
     * Wraps one gesture for the script: x/y relative to the parent's visible rect, viewport x/y
     * relative to the project metrics' left and top, and the metrics' width, height and ratio
     * (missing ones default to 0, ratio to 1). Needs a parent and projectMetrics in the session
     * settings.
     */
    public final UnitList buildGestureEvent(String type, MotionEvent e) {
        Map gestureMap = new HashMap();

        Map metrics = (Map) AppContext.getInstance().getCurrentSession().settings.get("projectMetrics");
        Number topMetric = metrics.containsKey("top") ? (Number) metrics.get("top") : 0;
        Number leftMetric = metrics.containsKey("left") ? (Number) metrics.get("left") : 0;
        Number widthMetric = metrics.containsKey("width") ? (Number) metrics.get("width") : 0;
        Number heightMetric = metrics.containsKey("height") ? (Number) metrics.get("height") : 0;
        Number ratioMetric = metrics.containsKey("ratio") ? (Number) metrics.get("ratio") : 1;

        View parent = (View) this.getParent();

        Rect visibleRect = new Rect();
        parent.getGlobalVisibleRect(visibleRect);

        float xViewportPosition = e.getRawX() - leftMetric.floatValue();
        float yViewportPosition = e.getRawY() - topMetric.floatValue();

        float x = e.getRawX() - visibleRect.left;
        float y = e.getRawY() - visibleRect.top;

        gestureMap.put("gesture", new RelativePositionMap(
                type,
                x,
                ratioMetric,
                y,
                visibleRect,
                xViewportPosition,
                yViewportPosition,
                widthMetric,
                heightMetric
        ));

        UnitList unitList = new UnitList();
        unitList.add(gestureMap);

        return unitList;
    }

    /**
     * Builds a sequence that shows the new transform by scaling: the end scale is the new size
     * over the current size, e.g. width 200 going to 300 gives 1.5. A missing width or height
     * keeps that axis's scale; getWidth 0 would divide by zero, which animateScaleWhenLaidOut
     * avoids.
     */
    public final MapOverlay buildScaleAnimation(Map transform) {
        float scaleX = getScaleX();
        Object width = transform.get("width");
        float endScaleX;
        if (width != null) {
            endScaleX = ((Number) width).floatValue() / (getWidth() - 0.0f);
        } else {
            endScaleX = scaleX;
        }

        float scaleY = getScaleY();
        Object height = transform.get("height");
        float endScaleY;
        if (height != null) {
            endScaleY = ((Number) height).floatValue() / (getHeight() - 0.0f);
        } else {
            endScaleY = scaleY;
        }

        float startX = getX() - shadowBounds.left;
        float translationX = com.eclipsesource.v8.a_2.d(1.0f, scaleX, getPivotX(), startX);
        float endX = ((Number) transform.get("left")).floatValue();
        float startY = getY() - shadowBounds.top;
        float translationY = com.eclipsesource.v8.a_2.d(1.0f, scaleY, getPivotY(), startY);
        float endY = ((Number) transform.get("top")).floatValue();
        float startRotation = getRotation();
        Object endRotation = transform.get("rotate");
        if (endRotation instanceof String) {
            endRotation = Float.valueOf((String) endRotation);
        }
        float endRotate;
        if (endRotation != null) {
            endRotate = ((Number) endRotation).floatValue();
        } else {
            endRotate = startRotation;
        }
        boolean shadows = !effects.contains("shadows");

        MapOverlay sequence = new MapOverlay(this, "getScaleAnimateTransform");
        sequence.enabled = true;

        sequence.updateListeners.add(
                new ScaleAnimation(this,
                        translationX, endX,
                        translationY, endY,
                        scaleX, endScaleX,
                        scaleY, endScaleY,
                        startRotation, endRotate,
                        shadows)
        );

        // At the end the transform is written for real by the update task.
        sequence.endActions.add(new ViewUpdateTask(this, transform, 2));

        return sequence;
    }

    /**
     * The transform's height, or 0 when no transform is set; the flag is not read.
     */
    public int getHeightFrom(Boolean ghost) {
        if (transform != null && transform.size() > 0) {
            return ((Number) transform.get("height")).intValue();
        }
        return 0;
    }

    public int getWidthFrom(Boolean ghost) {
        if (transform != null && transform.size() > 0) {
            return ((Number) transform.get("width")).intValue();
        }
        return 0;
    }

    public Boolean supportsBlur() {
        return true;
    }

    public Boolean supportsZindex() {
        return true;
    }

    /**
     * A layer is wanted only with a transform whose size fits within the largest EGL surface size,
     * so oversized views are drawn without one.
     */
    public final boolean needsOffscreenLayer() {
        return transform != null
                && transform.size() != 0
                && getTransformWidth() <= AppHelper.getMaxEglConfigSize()
                && getTransformHeight() <= AppHelper.getMaxEglConfigSize();
    }

    public final Boolean hasShadowBounds() {
        return !shadowBounds.isEmpty();
    }

    /**
     * Clips to clipRect when set, then to the rounded corners.
     */
    public void applyClip(Canvas canvas) {
        if (!clipRect.isEmpty()) {
            canvas.clipRect(clipRect);
        }

        clipToRadius(canvas);
    }

    /**
     * Clips to the rounded rect of the full drawn size, and only when some radius is non-zero.
     */
    public void clipToRadius(Canvas canvas) {
        if (hasRadius) {

            int w = getCurrentWidth() + shadowBounds.width();
            int h = getCurrentHeight() + shadowBounds.height();

            float topLeftRadius = ((Number) cornerRadii.get(0)).floatValue();
            float topRightRadius = ((Number) cornerRadii.get(1)).floatValue();
            float bottomLeftRadius = ((Number) cornerRadii.get(2)).floatValue();
            float bottomRightRadius = ((Number) cornerRadii.get(3)).floatValue();

            canvas.clipPath(
                    roundRectPath(null,
                            new RectF(0, 0,
                                    w,
                                    h),
                            topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius));
        }
    }

    /**
     * Asks the script to call notifyUnits for this proxy; proxyId is placed inside single quotes
     * in the evaluated string. manager must be a ViewProxyManager.
     */
    public final void notifyUnits() {
        ScriptBridge mgr = manager;
        String path = proxyId;
        ((ViewProxyManager) mgr).evaluateScript("window.core.triggerFunction('" + path + "', 'notifyUnits')", null);
    }

    @Override
    public final Boolean isRenderer() {
        // True only when data holds "renderer" as Boolean true; another type there would fail the
        // cast.
        return data != null && data.containsKey("renderer") && (Boolean) data.get("renderer");
    }

    public void removeChild(EffectLayout child) {
        removeView(child);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Grows the layout size by the shadow margins so they fit around the content; width 100 with
     * margins -10 and 10 gives 120. Without margins the params are applied unchanged.
     */
    public final void applyShadowPadding(ViewGroup.LayoutParams lp, Rect shadowBounds) {
        if (shadowBounds != null && hasShadowBounds()) {
            lp.width += shadowBounds.width();
            lp.height += shadowBounds.height();
        }
        super.setLayoutParams(lp);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void clear() {
        deactivate();
    }

    public void addChild(EffectLayout child, int index) {
        addView(child, index);
    }

    /**
     * Shadows are drawn in untranslated coordinates, then the canvas moves past the left/top
     * margin so background, clip and children start at the content corner. The extra term keeps
     * the content in place under scaling: margin 10 and scaleX 0.5 give a shift of 10 + 10 × 0.5 =
     * 15.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (hasShadowBounds()) {
            drawShadows(canvas);
            canvas.translate(Math.abs(shadowBounds.left) + Math.abs(shadowBounds.left) * (1f - getScaleX()),
                    Math.abs(shadowBounds.top) + Math.abs(shadowBounds.top) * (1f - getScaleY()));
        }

        drawBackground(canvas);
        applyClip(canvas);
        super.dispatchDraw(canvas);
        hasShadowBounds();
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    /**
     * Bounding box of the rotated content, in parent coordinates: the four corners are rotated
     * about the anchor point and the min/max taken. The angle is negated to match rotatePoint's
     * formula.
     */
    public Rect getBoundingBox() {
        double angle = -(getRotation() * Math.PI / 180);

        float x1 = getX();
        float y1 = getY();
        float x4 = x1 + getCurrentWidth();
        float y4 = y1 + getCurrentHeight();

        Point center = new Point((int) (x1 + ((Number) anchorPoint.get(0)).doubleValue() * getCurrentWidth()),
                (int) (y1 + ((Number) anchorPoint.get(1)).doubleValue() * getCurrentHeight()));

        Point topLeft = rotatePoint(new Point((int) x1, (int) y1), angle, center);
        Point topRight = rotatePoint(new Point((int) x4, (int) y1), angle, center);
        Point bottomLeft = rotatePoint(new Point((int) x1, (int) y4), angle, center);
        Point bottomRight = rotatePoint(new Point((int) x4, (int) y4), angle, center);

        return new Rect(Math.min(Math.min(topLeft.x, topRight.x), Math.min(bottomLeft.x, bottomRight.x)),
                Math.min(Math.min(topLeft.y, topRight.y), Math.min(bottomLeft.y, bottomRight.y)),
                Math.max(Math.max(topLeft.x, topRight.x), Math.max(bottomLeft.x, bottomRight.x)),
                Math.max(Math.max(topLeft.y, topRight.y), Math.max(bottomLeft.y, bottomRight.y))
        );
    }

    public EffectLayout getContentView() {
        return this;
    }

    /**
     * Drawn size without the shadow margins; a set clip rect replaces the view size.
     */
    public int getCurrentHeight() {
        return (clipRect.isEmpty() ? getHeight() : clipRect.height()) - shadowBounds.height();
    }

    public int getCurrentWidth() {
        return (clipRect.isEmpty() ? getWidth() : clipRect.width()) - shadowBounds.width();
    }

    @Override
    public Map getData() {
        return data;
    }

    public int getDefaultLayerType() {
        return defaultLayerType;
    }

    @Override
    public boolean getHidden() {
        return this.hidden;
    }

    public boolean getIncludeInLayout() {
        return this.includeInLayout;
    }

    @Override
    public ScriptBridge getManager() {
        return manager;
    }

    public boolean getNeedToBeAllocated() {
        return this.needToBeAllocated;
    }

    /**
     * Before layout the width is 0, so the pivot is taken from the anchor and the transform size
     * instead; anchor 0.5 on transform width 200 gives 100.
     */
    @Override
    public float getPivotX() {
        if (getWidth() != 0) {
            return super.getPivotX();
        }
        float transformWidth = getTransformWidth();
        return ((Number) anchorPoint.get(0)).floatValue() * transformWidth;
    }

    @Override
    public float getPivotY() {
        if (getHeight() != 0) {
            return super.getPivotY();
        }
        float transformHeight = getTransformHeight();
        return ((Number) anchorPoint.get(1)).floatValue() * transformHeight;
    }

    @Override
    public String getProxyId() {
        return proxyId;
    }

    @Override
    public ArrayList<HashMap<String, Object>> getRendererProperties() {
        return rendererProperties;
    }

    public Rect getShadowBounds() {
        return shadowBounds;
    }

    public Map getTransform() {
        return transform;
    }

    public int getTransformHeight() {
        return getHeightFrom(true);
    }

    public int getTransformLeft() {
        if (transform != null && transform.size() > 0) {
            return ((Number) transform.get("left")).intValue();
        }

        return 0;
    }

    public float getTransformRatioX() {
        return 1f;
    }

    public float getTransformRatioY() {
        return 1f;
    }

    public int getTransformTop() {
        if (transform != null && transform.size() > 0) {
            return ((Number) transform.get("top")).intValue();
        }

        return 0;
    }

    public int getTransformWidth() {
        return getWidthFrom(true);
    }

    /**
     * A fully transparent view takes no touches even when userInteraction is on.
     */
    public Boolean getUserInteraction() {
        return userInteraction && getAlpha() != 0;
    }

    public boolean getVisible() {
        return this.visible;
    }

    /**
     * Looks up the first id in data's "parent_ids"; null when the list or its first item is
     * missing or not a string. data must be set.
     */
    public ViewNode getWorldView() {
        Object parentIds = data.get("parent_ids");
        if (parentIds == null || !(parentIds instanceof ArrayList)) {
            return null;
        }

        Object worldViewId = ((ArrayList) parentIds).get(0);
        if (worldViewId == null || !(worldViewId instanceof String)) {
            return null;
        }

        return ((ViewProxyManager) this.manager).getViewProxy((String) worldViewId);
    }

    public int getZindex() {
        return this.zindex;
    }

    @Override
    public void setData(Map data, Map extra) {
        this.data = data;
    }

    @Override
    public final boolean hasOverlappingRendering() {
        return needsOffscreenLayer();
    }

    @Override
    public final void setFlatChildIds(ArrayList ids) {
        this.effects = ids;
    }

    /**
     * Cancels any pending update before marking the view inactive.
     */
    @Override
    public void deactivate() {
        notifyUpdate(false, RenderPriority.NORMAL);
        this.active = false;
    }

    /**
     * The detector is dropped once no remaining listener has a gesture name, and onTouchEvent then
     * does no gesture work.
     */
    @Override
    public void removeGestureListener(String name) {
        HashMap<String, Boolean> gestureEvents = getGestureEvents();
        gestureListeners.remove(name);
        // The detector is only needed while a gesture listener remains
        boolean hasGestureListener = false;
        for (String key : gestureListeners.keySet()) {
            if (gestureEvents.containsKey(key)) {
                hasGestureListener = true;
                break;
            }
        }
        if (!hasGestureListener) {
            gestureHandler = null;
        }
    }

    /**
     * A view that was asked to allocate while inactive activates on attach, once.
     */
    @Override
    public void onAttach(Map attachParams) {
        this.attached = true;
        if (this.needToBeAllocated && !this.active) {
            this.needToBeAllocated = false;
            activate();
        }
    }

    /**
     * Appends a property/value pair; repeated calls with the same property keep both entries.
     */
    @Override
    public final void addRendererProperty(Object property, String type) {
        if (rendererProperties == null) {
            rendererProperties = new ArrayList();
        }

        HashMap<String, Object> propertyMap = new HashMap<>();
        propertyMap.put("property", type);
        propertyMap.put("value", property);
        rendererProperties.add(propertyMap);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDetach() {
        this.attached = false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        HashMap<String, ScriptEventSender> listeners = gestureListeners;

        if (listeners.containsKey("doubletap")) {
            listeners
                    .get("doubletap")
                    .sendEvent(buildGestureEvent("doubletap", e));
            return true;
        }

        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Returning true on down keeps the detector getting the rest of the gesture, which is needed
     * for taps and flings.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        return this.gestureHandler != null;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }

        // The same pair of events reaching onFling again gives the same sum and is ignored.
        long currentTime = e1.getEventTime() + e2.getEventTime();

        if (currentTime == lastFlingTime) {
            return false;
        }

        lastFlingTime = currentTime;

        // Directions are tried in the order right, left, down, up; the first with a listener wins,
        // so a diagonal fling is reported as horizontal when a horizontal listener exists.
        if (e1.getX() < e2.getX() && gestureListeners.containsKey("swiperight")) {
            gestureListeners.get("swiperight").sendEvent(buildGestureEvent("swiperight", e2));
            return true;
        }

        if (e1.getX() > e2.getX() && gestureListeners.containsKey("swipeleft")) {
            gestureListeners.get("swipeleft").sendEvent(buildGestureEvent("swipeleft", e2));
            return true;
        }

        if (e1.getY() < e2.getY() && gestureListeners.containsKey("swipedown")) {
            gestureListeners.get("swipedown").sendEvent(buildGestureEvent("swipedown", e2));
            return true;
        }

        if (e1.getY() > e2.getY() && gestureListeners.containsKey("swipeup")) {
            gestureListeners.get("swipeup").sendEvent(buildGestureEvent("swipeup", e2));

            return true;
        }
        return false;
    }

    /**
     * Only the first layout runs onFirstLayout and the pending action; later layouts just lay out
     * children.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!firstLayout) {
            return;
        }
        firstLayout = false;
        this.onFirstLayout();
        if (this.pendingLayoutAction != null) {
            this.pendingLayoutAction.run();
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    /**
     * With a double-tap listener, a tap is sent only after the detector has ruled out a double
     * tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        HashMap<String, ScriptEventSender> listeners = gestureListeners;
        boolean hasTapListener = listeners.containsKey("tap");
        boolean hasDoubleTapListener = listeners.containsKey("doubletap");
        if (hasTapListener && hasDoubleTapListener) {
            listeners
                    .get("tap")
                    .sendEvent(buildGestureEvent("tap", e));
            return true;
        }

        return false;
    }

    /**
     * Without a double-tap listener, a tap is sent at once on finger up; with one,
     * onSingleTapConfirmed sends it instead, so each tap is sent once.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        HashMap<String, ScriptEventSender> listeners = gestureListeners;

        boolean hasTapListener = listeners.containsKey("tap");
        boolean hasDoubleTapListener = listeners.containsKey("doubletap");
        if (hasTapListener && !hasDoubleTapListener) {
            listeners
                    .get("tap")
                    .sendEvent(buildGestureEvent("tap", e));
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Hit-test against the content area, excluding the shadow margins
        boolean inside;
        // Touches outside the content, i.e. in the shadow margins or outside the clip, are
        // ignored. Margins -10/-10/10/10 on a 120 by 120 view give the rect (10, 10, 110, 110).
        if (shadowBounds.isEmpty()) {
            inside = clipRect.isEmpty() || clipRect.contains((int) x, (int) y);
        } else {
            int left = -shadowBounds.left;
            int top = -shadowBounds.top;
            int width = getWidth() - shadowBounds.width();
            int height = getHeight() - shadowBounds.height();
            inside = new Rect(left, top, width + left, height + top).contains((int) x, (int) y);
        }

        if (inside && gestureHandler != null && getUserInteraction()) {
            int action = event.getAction() & 0xff;
            HashMap<String, ScriptEventSender> listeners = gestureListeners;
            if (action == MotionEvent.ACTION_DOWN) {
                if (listeners.containsKey("touchdown")) {
                    listeners.get("touchdown").sendEvent(buildGestureEvent("touchdown", event));
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (listeners.containsKey("touchup")) {
                    listeners.get("touchup").sendEvent(buildGestureEvent("touchup", event));
                }
                swipeHorizontal = false;
                swipeVertical = false;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                swipeHorizontal = false;
                swipeVertical = false;
            }

            // A move counts as horizontal when its x travel from the down point is larger than its
            // y travel; the flag resets on up or cancel.
            if (listeners.containsKey("swiperight") || listeners.containsKey("swipeleft")) {
                boolean horizontal;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                    horizontal = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE
                        && Math.abs(event.getX() - touchStartX) > Math.abs(event.getY() - touchStartY)) {
                    horizontal = true;
                } else {
                    horizontal = false;
                }
                swipeHorizontal = horizontal;
            }

            if (listeners.containsKey("swipeup") || listeners.containsKey("swipedown")) {
                boolean vertical;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                    vertical = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE
                        && Math.abs(event.getY() - touchStartY) > Math.abs(event.getX() - touchStartX)) {
                    vertical = true;
                } else {
                    vertical = false;
                }
                swipeVertical = vertical;
            }

            // Keep the parent from stealing a swipe in progress
            if (swipeHorizontal || swipeVertical) {
                getParent().requestDisallowInterceptTouchEvent(swipeHorizontal || swipeVertical);
            }

            // The event is consumed only when the detector takes it; otherwise false lets it reach
            // views beneath.
            if (((GestureDetector) gestureHandler.target).onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canAddChild(ViewNode viewNode) {
        return true;
    }

    /**
     * Completes the pending update with the stored priority unless suppressUpdates holds it back.
     */
    @Override
    public void activate() {
        this.active = true;
        if (this.suppressUpdates) {
            return;
        }
        this.notifyUpdate(true, this.updateMode);
    }

    /**
     * Any relayout can change the size, so cached shadow bitmaps are dropped first.
     */
    @Override
    public final void requestLayout() {
        recycleShadowBitmaps();
        super.requestLayout();
    }

    /**
     * Fades from the current alpha to the given value; the end task applies the final value.
     */
    public MapOverlay animateOpacity(Number value) {
        float opacity = getAlpha();
        float opacityValue = value.floatValue();
        MapOverlay sequence = new MapOverlay(this, "animateOpacity");
        sequence.enabled = true;
        sequence.endActions.add(new OpacityUpdateTask(this, opacityValue, 0));
        sequence.updateListeners.add(new FadeTransition(this, opacity, opacityValue, 0));
        return sequence;
    }

    public void setAnchorPoint(ArrayList anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    /**
     * A new background drops the cached gradient so createShader rebuilds it at the current size.
     */
    public void setBackground(Map value) {
        gradientShader = null;
        background = value;
    }

    public void setBlinded(boolean blinded) {
        this.blinded = blinded;
    }

    /**
     * Keeps the clip width and anchors the clip at the top-left corner; setClipWidth does the same
     * for the height.
     */
    public void setClipHeight(float height) {
        clipRect.set(0, 0, clipRect.right, (int) height);
    }

    public void setClipWidth(float width) {
        clipRect.set(0, 0, (int) width, clipRect.bottom);
    }

    public void setCornerRadius(Integer cornerRadius) {
        this.cornerRadius = cornerRadius;
        setRadius(new ArrayList<>(Arrays.asList(cornerRadius, cornerRadius, cornerRadius, cornerRadius)));
    }

    public void setDefaultLayerType(int type) {
        this.defaultLayerType = type;
    }

    /**
     * While visible is false the view stays GONE; hidden is stored and only applied while visible.
     */
    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
        if (visible == false) {
            return;
        }

        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setIncludeInLayout(boolean value) {
        this.includeInLayout = value;
    }

    /**
     * Entries are merged into the existing markers, keeping old keys; a null or empty map replaces
     * them with an empty map.
     */
    public void setMarkers(Map<String, Object> value) {
        if (value != null && value.size() > 0) {
            for (String key : value.keySet()) {
                markers.put(key, ((Map) value.get(key)).get("data"));
            }
        } else {
            markers = new HashMap();
        }
    }

    public void setMuted(Boolean value) {
        this.muted = value;
    }

    @Override
    public void setNeedToBeAllocated(boolean value) {
        this.needToBeAllocated = value;
    }

    @Override
    public void setObservableUnits(Map value) {
        this.observableUnits = value;
    }

    /**
     * Changes the drawn alpha at once and keeps the number given.
     */
    public void setOpacity(Number value) {
        setAlpha(value.floatValue());
        opacity = value;
    }

    public void setProxy(Boolean proxy) {
        this.proxy = proxy;
    }

    /**
     * An empty list means all four corners take cornerRadius; hasRadius turns on when any corner
     * is non-zero, and clipping to corners follows it. The view is redrawn.
     */
    public void setRadius(ArrayList<Number> radii) {
        if (radii != null && radii.size() == 0) {
            radii = new ArrayList(Arrays.asList(this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius));
        }
        this.cornerRadii = radii;
        this.hasRadius = radii != null && radii.size() > 0
                && (radii.get(0).floatValue() != 0f || radii.get(1).floatValue() != 0f
                || radii.get(2).floatValue() != 0f || radii.get(3).floatValue() != 0f);
        invalidate();
    }

    public void setShadow(ArrayList<Map<String, Object>> shadow) {
        shadows = shadow;
    }

    /**
     * A null or empty transform only clears the field and leaves size and position as they are.
     */
    public void setTransform(Map value) {
        if (value == null || value.size() == 0) {
            this.transform = null;
            return;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        this.transform = value;

        // The layout size comes from the transform, then applyShadowPadding adds the margins.
        lp.width = getTransformWidth();
        lp.height = getTransformHeight();

        applyShadowPadding(lp, shadowBounds);

        float scaleX = getTransformRatioX();
        float scaleY = getTransformRatioY();
        // With ratios of 1 this places the view at left and top; setX and setY then shift it by
        // the shadow margin.
        this.setX(((Number) value.get("left")).intValue() - (1 - scaleX) * getPivotX());
        this.setY(((Number) value.get("top")).intValue() - (1 - scaleY) * getPivotY());
        this.setScaleX(scaleX);
        this.setScaleY(scaleY);
        Object rotation = value.get("rotate");

        if (rotation instanceof String) {
            rotation = Float.valueOf((String) rotation);
        }

        // rotate may arrive as a string and is parsed; a missing rotate keeps the current
        // rotation.
        if (rotation != null) {
            this.setRotation(((Number) rotation).floatValue());
        }
    }

    public void setUserInteraction(Boolean value) {
        this.userInteraction = value;
        DispatchTask task = new DispatchTask(this, value, 13, false);
        // The task runs at once on the main thread and is posted from other threads, since it
        // touches the view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    /**
     * Only a real change updates visibility; unlike setHidden this overrides hidden.
     */
    public void setVisible(boolean value) {
        if (this.visible.booleanValue() == value) {
            return;
        }
        setVisibility(value ? View.VISIBLE : View.GONE);
        this.visible = value;
    }

    /**
     * Moves the view left by the shadow margin so that, after dispatchDraw's translate, the
     * content corner lands at x: margin -10 and setX(50) put the view at 40 and the content at 50.
     */
    @Override
    public void setX(float x) {
        super.setX(hasShadowBounds() ? x + shadowBounds.left : x);
    }

    @Override
    public void setY(float y) {
        super.setY(hasShadowBounds() ? y + shadowBounds.top : y);
    }

    /**
     * Passes the properties down to every child listed in data's "flat_child_ids", then removes
     * each EffectLayout child from this view; ids with no proxy are skipped.
     */
    @Override
    public final void updateChildren(HashMap properties) {
        if (data != null) {
            Object item = data.get("flat_child_ids");
            if (item instanceof ArrayList) {
                for (Object childId : ((ArrayList) item)) {
                    ViewNode managedRenderer = ((ViewProxyManager) this.manager).getViewProxy((String) childId);
                    if (managedRenderer != null) {
                        managedRenderer.updateChildren(properties);

                        if (managedRenderer instanceof EffectLayout) {
                            EffectLayout child = (EffectLayout) managedRenderer;
                            getContentView().removeChild(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * The detector is made with the first listener whose name is a known gesture; other names are
     * stored but create nothing.
     */
    @Override
    public void addGestureListener(String name, ScriptEventSender eventSender) {
        if (getGestureEvents().containsKey(name) && gestureHandler == null) {
            gestureHandler = new MultiCallbackAdapter(this.getContext(), this);
            ((GestureDetector) gestureHandler.target).setOnDoubleTapListener(this);
        }

        this.gestureListeners.put(name, eventSender);
    }

    @Override
    public void cleanup() {
    }

    /**
     * Hands out a new update and activates at once, so it is already complete on return unless
     * suppressUpdates is set.
     */
    @Override
    public final BindResult startUpdate(RenderPriority priority) {
        this.updateMode = priority;
        this.pendingTransition = new BindResult();
        this.activate();
        return this.pendingTransition;
    }

    /**
     * Re-adds each listed child in zindex order after letting it reorder its own children.
     */
    @Override
    public final void reorderChildren(HashMap newStyle) {
        if (data != null) {
            Object item = data.get("flat_child_ids");
            if (item instanceof ArrayList) {
                for (Object childId : ((ArrayList) item)) {
                    ViewNode managedRenderer = ((ViewProxyManager) this.manager).getViewProxy((String) childId);
                    if (managedRenderer != null) {
                        managedRenderer.reorderChildren(newStyle);
                        if (managedRenderer instanceof EffectLayout) {
                            EffectLayout child = (EffectLayout) managedRenderer;
                            int zindex = 0;
                            // A child's zindex comes from the view named for it in newStyle. A
                            // child with no entry, or whose named view is not a EffectLayout,
                            // gets 0.
                            if (newStyle.containsKey(childId)) {
                                String newParentId = (String) newStyle.get(childId);
                                ViewNode parent = ((ViewProxyManager) this.manager).getViewProxy(newParentId);
                                if (parent instanceof EffectLayout) {
                                    zindex = ((EffectLayout) parent).getZindex();
                                }
                            }

                            // Insert before the first child with a higher zindex, else append
                            int index = -1;
                            if (supportsZindex()) {
                                child.zindex = zindex;
                                int childCount = getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View view = getChildAt(i);
                                    if (view instanceof EffectLayout && ((EffectLayout) view).getZindex() > zindex) {
                                        index = i;
                                        break;
                                    }
                                }
                            }

                            getContentView().addChild(child, index);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the id, props and manager; "shadowBounds" must be a four-number list in left, top,
     * right, bottom order to set the margins. Returns null.
     */
    @Override
    public BindResult initialize(ScriptBridge manager, String proxyId, Map props) {
        this.proxyId = proxyId;
        this.data = props;
        this.manager = manager;

        if (props != null) {
            Object bounds = props.get("shadowBounds");
            if (bounds instanceof ArrayList && ((ArrayList) bounds).size() == 4) {
                shadowBounds.set(((Number) ((ArrayList) bounds).get(0)).intValue(),
                        ((Number) ((ArrayList) bounds).get(1)).intValue(),
                        ((Number) ((ArrayList) bounds).get(2)).intValue(),
                        ((Number) ((ArrayList) bounds).get(3)).intValue());
            }

            Boolean isAnimatedShadow = (Boolean) props.get("isAnimatedShadow");
        }

        return null;
    }

    /**
     * Builds a corner-radius animation from the current radii to the given ones; an empty list
     * means all four corners take cornerRadius.
     */
    public final MapOverlay animateRadius(ArrayList currentRadius) {
        if (currentRadius != null && currentRadius.size() == 0) {
            currentRadius = new ArrayList<>(Arrays.asList(this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius));
        }

        ArrayList oldRadius = this.cornerRadii;
        MapOverlay sequence = new MapOverlay(this, "animateCornerRadius");
        sequence.updateListeners.add(
                new ShapeTransition(this, oldRadius, currentRadius, 1)
        );
        return sequence;
    }

    /**
     * Applies one radius to all four corners through setRadius; the Integer overload does the
     * same.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        setRadius(new ArrayList<>(Arrays.asList(cornerRadius, cornerRadius, cornerRadius, cornerRadius)));
    }
}
