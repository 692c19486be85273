/*
 * View that shows an image inside an optional crop shape, with a border and a shadow that follow
 * the same outline. A crop description map drives setCrop, which sizes, positions and scales a
 * lazily created inner ImageView. The size comes from the transform size, from the statesInfo
 * entry in data, or from the crop itself. setCroppingPath turns the crop type into an unscaled
 * Path. createCropPath scales that Path, or builds a rounded rectangle, to the current view size,
 * and applyClip, dispatchDraw and createShadowBitmap all draw from it. Lifecycle calls set the
 * shown flag and route crop refreshes through ViewTask instances on the main thread.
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
import android.view.MotionEvent;
import android.widget.ImageView;

import animation.MapOverlay;
import app.binding.BindResult;
import app.bridge.AppExecutors;
import app.dispatch3.DispatchTask;
import app.svg.SvgPathParser;
import app.tasks.TaskRunner;
import app.render.ViewNode;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import java.util.ArrayList;
import java.util.Map;

public final class CropImageView extends BaseCropView {
    /**
     * Last map passed to setSource; compared with equals to decide whether an existing crop view
     * must refresh at once.
     */
    public Map source;
    /**
     * Crop description read by setCrop and the getCrop* helpers: type, content, left, top, width
     * and height. getCropWidth and getCropHeight read width and height from it whenever statesInfo
     * is absent or fromScreen is false.
     */
    public Map crop;
    public int borderColor;
    /**
     * A weight of 0 turns off the border stroke in dispatchDraw.
     */
    public float borderWeight;

    /**
     * Inner image view created once by createCropView; while it is null, setCrop only stores the
     * crop and setTransform skips its crop update.
     */
    public ImageView cropView;

    public LazyWidget worldView;

    /**
     * Bounds of croppingPath in its own coordinates; createCropPath divides the view size by them
     * to scale the shape. Recomputed only when a shape exists.
     */
    public RectF cropBounds;
    /**
     * Unscaled crop shape; null means clipping and the border use a rounded rectangle built from
     * cornerRadii instead.
     */
    public Path croppingPath;

    public boolean cropReady;
    /**
     * Set by activate; setSource and onFirstLayout refresh the crop only after that. Nothing in
     * this class clears it.
     */
    public boolean shown;

    public CropImageView(Context context) {
        super(context);
    }

    /**
     * Keeps the world child only when it is a LazyWidget, and always returns null rather than a
     * BindResult.
     */
    @Override
    public final BindResult initialize(ScriptBridge scriptBridge, String proxyId, Map props) {
        super.initialize(scriptBridge, proxyId, props);

        ViewNode worldChild = this.getWorldView();
        if (worldChild != null && worldChild instanceof LazyWidget) {
            this.worldView = (LazyWidget)worldChild;
        }

        return null;
    }

    /**
     * Builds the inner ImageView once; a second call while cropView exists does nothing. The scale
     * type comes from the last "binded" rule whose property is "resource": contentMode 1 gives
     * FIT_CENTER, 2 gives CENTER_CROP, any other value keeps FIT_XY, and a rule without a params
     * map gives CENTER_CROP. Example: params {contentMode: 2} yields CENTER_CROP.
     */
    public static void createCropView(CropImageView view) {
        if(view.cropView == null) {
            view.cropView = new android.widget.ImageView(view.getContext());
            android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            view.cropView.setLayoutParams(lp);
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            if (view.data.containsKey("binded")) {
                for (Object map : (ArrayList) view.data.get("binded")) {
                    if (map instanceof Map) {
                        if (((Map) map).get("property").equals("resource")) {
                            Map rule = (Map) map;
                            if (rule.get("params") instanceof Map) {
                                Number contentMode = (Number) ((Map) rule.get("params")).get("contentMode");
                                if (contentMode.intValue() == 1) {
                                    scaleType = ImageView.ScaleType.FIT_CENTER;
                                } else {
                                    if (contentMode.intValue() == 2) {
                                        scaleType = ImageView.ScaleType.CENTER_CROP;
                                    }
                                }
                            } else {
                                scaleType = ImageView.ScaleType.CENTER_CROP;
                            }
                        }
                    }
                }
            }
            view.cropView.setScaleType(scaleType);
            // A top-left pivot makes the scale set in setCrop grow the image from its x/y position
            // instead of around its center.
            view.cropView.setPivotX(0);
            view.cropView.setPivotY(0);
            view.addView(view.cropView);
            // Applies the crop stored earlier, because setCrop skips all layout work while
            // cropView is null.
            view.setCrop(view.crop);
        }
    }

    @Override
    public final void onAttach(Map oldProps) {
        super.onAttach(oldProps);
        AppExecutors.runOnMainThread(new ViewTask(this, 0));
    }

    /**
     * With no crop in effect, this animates only once the view has a size (laid out, or non-zero
     * width plus height). Otherwise it applies the transform at once and returns null. With a
     * single crop and a non-empty shadow area, it also drives the crop view: an update listener
     * moves it from its current scale to a target scale, and ViewTask mode 3 runs when the
     * animation ends.
     */
    @Override
    public final MapOverlay animateScaleWhenLaidOut(Map props) {
        MapOverlay result = null;
        if (this.isCropEmpty()) {
            if (isLaidOut() || getWidth() + getHeight() != 0) {
                result = super.buildScaleAnimation(props);
            } else {
                this.setTransform(props);
            }
        } else {
            result = super.animateScaleWhenLaidOut(props);

            if (!this.isMultiCrop() && shadowBounds != null && !shadowBounds.isEmpty() && result != null && cropView != null) {
                // Applies the animation to the crop view
                final float startx = cropView.getX();
                final float starty = cropView.getY();
                final float scalex = cropView.getScaleX();
                float newscalex = 1;
                if(props.get("width") != null) {
                    // Example: a props width of 300 with a crop view 150 wide gives a target x
                    // scale of 2; a missing width keeps the target at 1.
                    newscalex = ((Number)props.get("width")).floatValue() / cropView.getWidth();
                }
                final float scaley = cropView.getScaleY();
                float newscaley = 1;
                if(props.get("height") != null) {
                    newscaley = ((Number)props.get("height")).floatValue() / cropView.getHeight();
                }

                result.endActions.add(new ViewTask(this, 3));
                result.updateListeners.add(new ViewTransformAnimation(this, startx, starty, newscalex, scalex, newscaley, scaley, 0));
            }
        }
        return result;
    }

    @Override
    public final void onFirstLayout() {
        // Before activate, the first layout leaves the crop alone; once shown, refreshCrop(false)
        // acts only if the crop view does not exist yet.
        if(shown) {
            refreshCrop(false);
        }
    }

    /**
     * Without a crop view, wraps ViewTask mode 2 in a DispatchTask posted to the main thread. With
     * a crop view, runs the task immediately on the caller's thread only when forceAnimate is
     * true, and otherwise does nothing.
     */
    public final void refreshCrop(Boolean forceAnimate) {
        ViewTask task = new ViewTask(this, 2);
        if(cropView == null) {
            AppExecutors.runOnMainThread(new DispatchTask(this, task, 3, false));
        } else {
            if(forceAnimate) {
                task.run();
            }
        }
    }

    @Override
    public final void deactivate() {
        if (cropView != null) {
            AppExecutors.runOnMainThread(new TaskRunner(12, cropView));
        }
        super.deactivate();
    }

    /**
     * Clears attached and, for an existing crop view, posts TaskRunner 12 and then ViewTask mode 1
     * to the main thread in that order. super.onDetach is not called here.
     */
    @Override
    public final void onDetach() {
        this.attached = false;

        if (cropView != null) {
            AppExecutors.runOnMainThread(new TaskRunner(12, cropView));
        }

        if (cropView != null) {
            AppExecutors.runOnMainThread(new ViewTask(this, 1));
        }
    }

    @Override
    public final void activate() {
        super.activate();
        shown = true;
        // Whether the view is attached decides whether an existing crop view refreshes right away.
        refreshCrop(attached);
    }

    @Override
    public void setTransform(Map values) {
        // For a single crop with a visible shadow area, setCrop(null) re-sizes the crop view from
        // the new transform size over the statesInfo size. It also clears the stored crop.
        super.setTransform(values);

        if(cropView != null && !this.isMultiCrop()) {
            if(shadowBounds != null && !shadowBounds.isEmpty()) {
                setCrop(null);
            }
        }
    }

    /**
     * Only a "solid" entry enables a border, using its weight and the color EffectLayout derives
     * from the whole border map; without one, both values reset to 0, which disables the stroke.
     */
    public void setBorder(Map border) {
        Map solidBorder = (Map)border.get("solid");
        if(solidBorder != null) {
            setBorderWeight(((Number)solidBorder.get("weight")).floatValue());
            setBorderColor(EffectLayout.solidColor(border));
        } else {
            setBorderWeight(0);
            setBorderColor(0);
        }
    }

    public void setBorderWeight(float borderWeight) {
        this.borderWeight = borderWeight;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public Map getSource() {
        return this.source;
    }

    public void setSource(Map source) {
        // True for the first source and for any source not equal to the previous one; once shown,
        // a change forces an existing crop view to refresh.
        Boolean changed = this.source == null || !this.source.equals(source);
        this.source = source;
        if(shown) {
            this.refreshCrop(changed);
        }
    }

    /**
     * Three sizing cases, all ending with position, scale and clip-path updates. With no crop, the
     * transform size is used; if a shadow area exists, it lays out at the statesInfo size scaled
     * by transform over state. With statesInfo.singleCrop, the crop's own size and offset are used
     * unscaled. Otherwise it lays out at the statesInfo size and scales down to the crop size.
     */
    public void setCrop(Map crop) {
        this.crop = crop;
        if(this.cropView != null) {

            int width;
            int height;
            int left = 0;
            int top = 0;
            float ratiox = 1;
            float ratioy = 1;

            if(crop == null || crop.size() == 0) {
                width = this.getTransformWidth();
                height = this.getTransformHeight();
                if(shadowBounds != null && !shadowBounds.isEmpty()) {
                    int stateWidth = getStateWidth();
                    int stateHeight = getStateHeight();
                    // Example: a 200x100 transform over a 400x200 state lays out 400x200 and
                    // scales both axes by 0.5.
                    ratioy = (float) height / stateHeight;
                    ratiox = (float) width / stateWidth;
                    width = stateWidth;
                    height = stateHeight;
                }
            } else if(this.data.get("statesInfo") != null && (boolean)((Map)this.data.get("statesInfo")).get("singleCrop")) {
                width = getCropWidth(false);
                height = getCropHeight(false);
                left = ((Number) crop.get("left")).intValue();
                top = ((Number) crop.get("top")).intValue();
            } else {
                width = getCropWidth(true);
                height = getCropHeight(true);
                left = ((Number) crop.get("left")).intValue();
                top = ((Number) crop.get("top")).intValue();
                // Example: a crop 100 wide with a statesInfo width of 400 lays out 400 px and
                // scales x by 0.25; without statesInfo, both widths are the crop's and the ratio
                // is 1.
                ratiox = getCropTransformRatioX();
                ratioy = getCropTransformRatioY();
            }

            // A zero width or height keeps the previous layout size, but position and scale are
            // still applied.
            if(width != 0 && height != 0) {
                android.view.ViewGroup.LayoutParams cropViewLayoutParams = cropView.getLayoutParams();
                cropViewLayoutParams.width = width;
                cropViewLayoutParams.height = height;
                cropView.setLayoutParams(cropViewLayoutParams);
            }

            cropView.setX(left);
            cropView.setY(top);

            cropView.setScaleX(ratiox);
            cropView.setScaleY(ratioy);

            setCroppingPath(crop);
        }
    }

    public void setCroppingPath(Map crop) {
        if(crop != null && crop.size() != 0) {
            String cropType = (String)crop.get("type");
            switch(cropType) {
                case "ellipse":
                    // A circle in a 100x100 box; createCropPath scales each axis separately
                    // through cropBounds, so on a non-square view it becomes an ellipse.
                    croppingPath = new Path();
                    croppingPath.addCircle(50, 50, 50, Path.Direction.CCW);
                    croppingPath.close();
                    break;
                case "path":
                    String svg = (String)crop.get("content");
                    // The shape comes from the SVG path data in the crop's "content" entry.
                    croppingPath = SvgPathParser.parse(svg);
                    break;
                default:
                    croppingPath = null;
                    break;
            }

            // An unknown type clears the path but leaves the previous cropBounds in place, since
            // bounds are only rebuilt for an existing shape.
            if(croppingPath != null) {
                cropBounds = new RectF();
                // Passing true asks Path for exact bounds, including curve extents, before the
                // shape is scaled to the view.
                croppingPath.computeBounds(cropBounds, true);
            }
        } else {
            croppingPath = null;
        }
    }

    /**
     * With no crop in effect, the ratio is the non-screen width over the transform width (300 over
     * 600 gives 0.5); otherwise the base ratio applies.
     */
    @Override
    public float getTransformRatioX() {
        if(this.isCropEmpty()) {
            return this.getWidthFrom(false) / (float)this.getTransformWidth();
        }

        return super.getTransformRatioX();
    }

    @Override
    public float getTransformRatioY() {
        if(this.isCropEmpty()) {
            return this.getHeightFrom(false) / (float)this.getTransformHeight();
        }

        return super.getTransformRatioY();
    }

    /**
     * Crop size over screen size, e.g. 100/400 = 0.25; this is the scale setCrop applies in its
     * multi-state branch.
     */
    private float getCropTransformRatioX() {
        return getCropWidth(false) / (float) getCropWidth(true);
    }

    private float getCropTransformRatioY() {
        return getCropHeight(false) / (float) getCropHeight(true);
    }

    /**
     * With fromScreen set, returns the statesInfo width when statesInfo exists; in every other
     * case it returns the crop's own width.
     */
    public final int getCropWidth(Boolean fromScreen) {
        if(fromScreen) {
            Map statesInfo = (Map)this.data.get("statesInfo");
            if(statesInfo != null) {
                return ((Number) statesInfo.get("width")).intValue();
            }
        }

        return ((Number)crop.get("width")).intValue();
    }

    public final int getCropHeight(Boolean fromScreen) {
        if(fromScreen) {
            Map statesInfo = (Map)this.data.get("statesInfo");
            if(statesInfo != null) {
                return ((Number) statesInfo.get("height")).intValue();
            }
        }

        return ((Number)crop.get("height")).intValue();
    }

    /**
     * Returns 0 when statesInfo is absent; getWidthFrom treats 0 as "no state size" and falls back
     * to the base value.
     */
    private int getStateWidth() {
        Map statesInfo = (Map)this.data.get("statesInfo");
        if(statesInfo != null) {
            return ((Number) statesInfo.get("width")).intValue();
        }
        return 0;
    }

    private int getStateHeight() {
        Map statesInfo = (Map)this.data.get("statesInfo");
        if(statesInfo != null) {
            return ((Number) statesInfo.get("height")).intValue();
        }
        return 0;
    }

    /**
     * False without statesInfo; with statesInfo, its multiCrop entry is unboxed directly.
     */
    public final boolean isMultiCrop() {
        return this.data.get("statesInfo") != null && (boolean)((Map)this.data.get("statesInfo")).get("multiCrop");
    }

    /**
     * True for a single crop with no shadow area. The size and ratio overrides then fall back to
     * plain view sizing, and animateScaleWhenLaidOut skips crop-view animation.
     */
    public final Boolean isCropEmpty() {
        return !this.isMultiCrop() && (this.shadowBounds == null || this.shadowBounds.isEmpty());
    }

    /**
     * For screen sizes with no crop in effect, a positive statesInfo width wins; 0 or a missing
     * value defers to the base class.
     */
    @Override
    public final int getWidthFrom(Boolean isScreen) {
        if(this.isCropEmpty() && isScreen) {
            int fromScreen = getStateWidth();
            if(fromScreen > 0) {
                return fromScreen;
            }
        }

        return super.getWidthFrom(isScreen);
    }

    @Override
    public final int getHeightFrom(Boolean isScreen) {
        if(this.isCropEmpty() && isScreen) {
            int fromScreen = getStateHeight();
            if(fromScreen > 0) {
                return fromScreen;
            }
        }

        return super.getHeightFrom(isScreen);
    }

    @Override
    public final Bitmap createShadowBitmap(Map crop, int offsetX, int offsetY) {
        // The shadow follows the cropping path instead of a rectangle.
        Bitmap bitmap;
        int blurRadius;
        int color;
        // Here the crop map describes the shadow (x, y, blur and color), not the crop shape.
        Rect bounds = shadowBounds;
        int deltaX = ((Number) crop.get("x")).intValue();
        int deltaY = ((Number) crop.get("y")).intValue();
        blurRadius = ((Number) crop.get("blur")).intValue();
        // The bitmap covers the shadow area plus the given offsets, and is drawn through the
        // shared scratchCanvas and shadowPaint fields.
        bitmap = Bitmap.createBitmap(bounds.width() + offsetX, bounds.height() + offsetY, Bitmap.Config.ARGB_8888);
        Canvas shadowCanvas = scratchCanvas;
        shadowCanvas.setBitmap(bitmap);
        color = EffectLayout.shadowColor(crop, false);
        shadowPaint.setColor(color);
        // A blur radius of 0 or less clears any mask filter an earlier call left on the shared
        // shadowPaint.
        if (blurRadius > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius * 1f, BlurMaskFilter.Blur.NORMAL));
        } else {
            shadowPaint.setMaskFilter(null);
        }

        // Shifts the shadow offset into bitmap coordinates. Example: x 10 with bounds.left -20
        // draws the path 30 px to the right.
        deltaX = deltaX - bounds.left;
        deltaY = deltaY - bounds.top;

        // Draws the shadow of the cropping path
        Path shadowPath = createCropPath(0f); // Retrieves the cropping path without offset
        shadowPath.offset(deltaX, deltaY); // Adds an offset
        shadowCanvas.drawPath(shadowPath, shadowPaint);
        return bitmap;
    }

    /**
     * A custom shape, or a rounded rectangle when corner radii are set, replaces the base clip;
     * only the plain rectangular case uses super.applyClip.
     */
    @Override
    public final void applyClip(Canvas canvas) {
        if(croppingPath != null || hasRadius) {
            Path clip = createCropPath(0f); // Retrieves the cropping path without offset
            canvas.clipPath(clip);
        } else {
            super.applyClip(canvas);
        }
    }

    /**
     * Builds the outline in view coordinates, covering the current size plus the shadow area.
     * contentOffset is the border stroke width, and half of it insets the rounded rectangle so a
     * stroke centered on the edge stays inside the view. A custom shape is scaled by view size
     * over cropBounds, e.g. 200x100 over the 100x100 ellipse box scales by 2 and 1, and the offset
     * is not applied to it.
     */
    public final Path createCropPath(float contentOffset) {
        float strokeOffset = contentOffset / 2f;
        Path path = new Path();
        Rect bounds = this.shadowBounds;
        if(croppingPath == null) {
            RectF croppingBounds = new RectF(
                    strokeOffset, // from border offset where scale will not affect its size
                    strokeOffset,
                    getCurrentWidth() + bounds.width() - strokeOffset,
                    getCurrentHeight() + bounds.height() - strokeOffset);

            path = EffectLayout.roundRectPath(path, croppingBounds,
                    ((Number)cornerRadii.get(0)).floatValue(),
                    ((Number)cornerRadii.get(1)).floatValue(),
                    ((Number)cornerRadii.get(2)).floatValue(),
                    ((Number)cornerRadii.get(3)).floatValue());
        } else {
            Matrix matrix = new Matrix();

            float scaleX = (getCurrentWidth() + bounds.width()) / cropBounds.width();
            float scaleY = (getCurrentHeight() + bounds.height()) / cropBounds.height();

            matrix.setScale(scaleX, scaleY);
            croppingPath.transform(matrix, path);
        }
        return path;
    }

    /**
     * Blur is offered only when statesInfo does not mark multiple crops.
     */
    @Override
    public final Boolean supportsBlur() {
        return !isMultiCrop();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The border is stroked after the children, so it lies over the image along the same
        // outline used for clipping.
        if(borderWeight != 0) {
            Path shadowPath = createCropPath(borderWeight);
            Paint paint = new Paint();
            paint.setColor(borderColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(borderWeight);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(shadowPath, paint);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false refuses the touch stream, so neither this view nor its children receive
        // the gesture.
        if (!getUserInteraction()) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }
}
