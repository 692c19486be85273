/*
 * Draws a filled, optionally stroked vector shape (a circle template, a parsed path string, or a
 * rounded rectangle) as the body of an EffectLayout. initialize picks the template from the
 * "stype" data entry. buildShapePath scales that template to the view's current size or to
 * explicit shapeBounds. applyClip and createShadowBitmap then use the result to paint the fill,
 * the border and the drop shadow. isSimpleShape is true only when complexPath is false and there
 * is no shadow, and it decides whether sizes come from "statesInfo" and whether a scale or
 * clip-rect animation is built.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import app.binding.BindResult;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import support.ViewSupport;
import animation.MapOverlay;
import pathdata.PathDataParser;
import app.dispatch3.DispatchTask;
import app.bridge.AppExecutors;

import java.util.Map;
import java.util.WeakHashMap;

public final class ShapeView extends EffectLayout {
    /**
     * Scaled output of buildShapePath, kept between draws so later rebuilds reset and refill the
     * same Path object.
     */
    public Path shapePath;
    /**
     * Unscaled template: a 100x100 circle for "ellipse", the parsed path for "path", otherwise
     * null, which makes buildShapePath fall back to a rounded rectangle built from cornerRadii.
     */
    public Path sourcePath;
    /**
     * isSimpleShape unboxes this, so it has to hold a value by then; initialize overwrites it only
     * when statesInfo carries a "complexPath" entry.
     */
    public Boolean complexPath;
    /**
     * Holds "left", "top", "width" and "height"; buildShapePath uses it only when all four are
     * Numbers, and setShapeBounds stores null in place of an empty map.
     */
    public Map shapeBounds;
    public int borderColor;
    /**
     * Stroke width of the border, also used as the inset that keeps the stroke inside the view in
     * the two fallback branches of buildShapePath.
     */
    public float borderWeight;

    @Override
    public final MapOverlay animateScaleWhenLaidOut(Map map) {
        if (!isSimpleShape()) {
            return animateClipRect(map);
        }
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        if (!this.isLaidOut() && getWidth() + getHeight() == 0) {
            AppExecutors.runOnMainThread(new DispatchTask(this, map, 8, false));
            return null;
        }
        return buildScaleAnimation(map);
    }

    @Override
    public final Bitmap createShadowBitmap(Map map, int extraWidth, int extraHeight) {
        int intValue = (int) ((Number) map.get("x")).intValue();
        int intValue2 = (int) ((Number) map.get("y")).intValue();
        int intValue3 = ((Number) map.get("blur")).intValue();
        Rect shadowRect = this.shadowBounds;
        int width = shadowRect.width() + extraWidth;
        int height = shadowRect.height() + extraHeight;
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = this.scratchCanvas;
        canvas.setBitmap(createBitmap);
        int shadowColor = EffectLayout.shadowColor(map, false);
        Paint paint = this.shadowPaint;
        paint.setColor(shadowColor);
        // The blur radius is in pixels. Zero or a negative value clears any mask filter that an
        // earlier call left on the shared paint.
        if (intValue3 > 0) {
            paint.setMaskFilter(new BlurMaskFilter(intValue3 * 1.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            paint.setMaskFilter(null);
        }
        float shadowX = (float) intValue;
        float width2 = shadowX - shadowRect.left;
        float shadowY = (float) intValue2;
        float height2 = shadowY - shadowRect.top;
        // Passing the field as the target lets buildShapePath reset and reuse the existing Path
        // instead of allocating a new one.
        Path path = buildShapePath(this.shapePath, this.borderWeight);
        path.offset(width2, height2);
        canvas.drawPath(path, paint);
        return createBitmap;
    }

    @Override
    public final void drawBackground(Canvas canvas) {
    }

    @Override
    public final int getHeightFrom(Boolean fromStates) {
        if (fromStates && isSimpleShape()) {
            Map map = (Map) this.data.get("statesInfo");
            if (map != null) {
                return Math.min(Math.max(((Number) map.get("height")).intValue(), 1), 2048);
            }
        }
        return super.getHeightFrom(fromStates);
    }

    @Override
    public final int getWidthFrom(Boolean fromStates) {
        if (fromStates && isSimpleShape()) {
            Map map = (Map) this.data.get("statesInfo");
            if (map != null) {
                return Math.min(Math.max(((Number) map.get("width")).intValue(), 1), 2048);
            }
        }
        return super.getWidthFrom(fromStates);
    }

    @Override
    public final Boolean supportsBlur() {
        return Boolean.FALSE;
    }

    @Override
    public final void applyClip(Canvas canvas) {
        this.shapePath = buildShapePath(this.shapePath, this.borderWeight);
        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        Map map = this.background;
        // A missing, empty or "solid" background gives a flat color. "linear" or "radial" gives a
        // gradient spanning the view size plus the shadow bounds. Any other key leaves the paint
        // at Paint's default black.
        if (map == null || map.isEmpty() || this.background.containsKey("solid")) {
            fillPaint.setColor(EffectLayout.solidColor(this.background));
            fillPaint.setStrokeWidth(this.borderWeight);
            fillPaint.setStyle(Paint.Style.FILL);
        } else if (this.background.containsKey("linear") || this.background.containsKey("radial")) {
            int currentWidth = getCurrentWidth() + this.shadowBounds.width();
            int currentHeight = getCurrentHeight() + this.shadowBounds.height();
            Shader createShader = createShader(this.background, currentWidth, currentHeight);
            if (createShader != null) {
                fillPaint.setShader(createShader);
            }
        }
        canvas.drawPath(this.shapePath, fillPaint);
        // The stroke is centred on the path. Except when shapeBounds places the shape,
        // buildShapePath has inset the path by half the weight, so the stroke's outer edge meets
        // the view edge.
        if (this.borderWeight != 0.0f) {
            Path path = this.shapePath;
            Paint borderPaint = new Paint();
            borderPaint.setColor(this.borderColor);
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(this.borderWeight);
            borderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, borderPaint);
        }
        super.applyClip(canvas);
    }

    @Override
    public final void clipToRadius(Canvas canvas) {
    }

    /**
     * Worked example for the template branch: a 100x100 circle template in a 200x100 view with
     * inset 4 scales by (196/100, 96/100) and moves by (2, 2), so the ellipse spans x 2..198 and y
     * 2..98.
     */
    public final Path buildShapePath(Path path, float inset) {
        Map map = this.shapeBounds;
        if (map != null && (map.get("left") instanceof Number) && (this.shapeBounds.get("top") instanceof Number) && (this.shapeBounds.get("width") instanceof Number) && (this.shapeBounds.get("height") instanceof Number)) {
            // Without a "shape" data entry the template is moved to the origin and sized only by
            // the scale. With one, the scaled template is then offset by left/top. Dividing by
            // getScaleX/getScaleY means the drawn size equals width/height once the view's own
            // scale is applied.
            boolean normalize = !this.data.containsKey("shape");
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }
            // Path.set copies the template, so sourcePath itself is never scaled or moved.
            path.set(this.sourcePath);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            if (normalize) {
                path.offset(-bounds.left, -bounds.top);
            }
            Matrix matrix = new Matrix();
            matrix.setScale((((Number) this.shapeBounds.get("width")).floatValue() / getScaleX()) / bounds.width(), (((Number) this.shapeBounds.get("height")).floatValue() / getScaleY()) / bounds.height());
            path.transform(matrix);
            if (!normalize) {
                path.offset(((Number) this.shapeBounds.get("left")).floatValue(), ((Number) this.shapeBounds.get("top")).floatValue());
            }
        } else {
            if (this.sourcePath != null) {
                RectF bounds = new RectF();
                float currentWidth = (float) getCurrentWidth();
                float currentHeight = (float) getCurrentHeight();
                if (path == null) {
                    path = new Path();
                } else {
                    path.reset();
                }
                path.set(this.sourcePath);
                path.computeBounds(bounds, true);
                Matrix matrix = new Matrix();
                matrix.setScale((currentWidth - inset) / bounds.width(), (currentHeight - inset) / bounds.height());
                float halfInset = inset / 2.0f;
                matrix.postTranslate(halfInset, halfInset);
                path.transform(matrix);
            } else {
                float halfInset = inset / 2.0f;
                RectF frame = new RectF(halfInset, halfInset, ((float) getCurrentWidth()) - halfInset, ((float) getCurrentHeight()) - halfInset);
                // cornerRadii must hold at least four Numbers, which are passed in index order
                // 0..3 to roundRectPath.
                path = EffectLayout.roundRectPath(path, frame, ((Number) this.cornerRadii.get(0)).floatValue(), ((Number) this.cornerRadii.get(1)).floatValue(), ((Number) this.cornerRadii.get(2)).floatValue(), ((Number) this.cornerRadii.get(3)).floatValue());
            }
        }
        return path;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final Boolean isSimpleShape() {
        if (this.complexPath.booleanValue() || !this.shadowBounds.isEmpty()) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public float getTransformRatioX() {
        return ((float) getWidthFrom(Boolean.FALSE)) / getTransformWidth();
    }

    @Override
    public float getTransformRatioY() {
        return ((float) getHeightFrom(Boolean.FALSE)) / getTransformHeight();
    }

    /**
     * Only a "solid" border sets a weight and color; the color is read by solidColor from the
     * whole border map. Any other border sets the weight to 0, which makes applyClip skip the
     * stroke.
     */
    public void setBorder(Map map) {
        Map solid = (Map) map.get("solid");
        if (solid != null) {
            this.borderWeight = ((Number) solid.get("weight")).floatValue();
            this.borderColor = EffectLayout.solidColor(map);
            return;
        }
        this.borderWeight = 0.0f;
        this.borderColor = 0;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBorderWeight(float weight) {
        this.borderWeight = weight;
    }

    @Override
    public void setClipHeight(float height) {
        super.setClipHeight(height + ((float) this.shadowBounds.height()));
    }

    @Override
    public void setClipWidth(float width) {
        super.setClipWidth(width + ((float) this.shadowBounds.width()));
    }

    /**
     * An empty map becomes null so buildShapePath falls back to its size-based branches; a null
     * argument is stored as is.
     */
    public void setShapeBounds(Map map) {
        if (map == null || map.size() != 0) {
            this.shapeBounds = map;
        } else {
            this.shapeBounds = null;
        }
    }

    /**
     * These setters write into the current map, so setShapeBounds must first have stored a
     * non-null, mutable map.
     */
    public void setShapeBoundsHeight(float value) {
        this.shapeBounds.put("height", Float.valueOf(value));
    }

    public void setShapeBoundsLeft(float value) {
        this.shapeBounds.put("left", Float.valueOf(value));
    }

    public void setShapeBoundsTop(float value) {
        this.shapeBounds.put("top", Float.valueOf(value));
    }

    public void setShapeBoundsWidth(float value) {
        this.shapeBounds.put("width", Float.valueOf(value));
    }

    @Override
    public void setTransform(Map map) {
        super.setTransform(map);
        if (enableLayer()) {
            setDefaultLayerType(2);
        }
    }

    @Override
    public final BindResult initialize(ScriptBridge scriptBridge, String id, Map map) {
        super.initialize(scriptBridge, id, map);
        String shapeType = (String) this.data.get("stype");
        if (shapeType.equals("ellipse")) {
            Path circle = new Path();
            this.sourcePath = circle;
            // The circle's size is arbitrary, because buildShapePath always rescales the template
            // to the target box.
            circle.addCircle(50.0f, 50.0f, 50.0f, Path.Direction.CCW);
            this.sourcePath.close();
        } else if (shapeType.equals("path")) {
            try {
                this.sourcePath = PathDataParser.parse((String) this.data.get("path"));
            } catch (Exception unused) {
                this.sourcePath = null;
            }
        } else {
            this.sourcePath = null;
        }
        Path source = this.sourcePath;
        if (source != null) {
            source.computeBounds(new RectF(), true);
        }
        Map statesInfo = (Map) this.data.get("statesInfo");
        if (statesInfo != null) {
            Boolean complex = (Boolean) statesInfo.get("complexPath");
            if (complex != null) {
                this.complexPath = complex;
            }
        }
        return null;
    }

    public ShapeView(Context context) {
        super(context);
    }
}
