/*
 * An animation step that interpolates a list of shadow maps in place and pushes them to an
 * EffectLayout. The shadows, startShadows and endShadows lists are matched by index. For each
 * shadow, x, y, blur, alpha and spread are blended linearly by the progress value, and color is
 * blended through the view's argbEvaluator. After every update the view receives the shadow list,
 * recycleShadowBitmaps is called, and when boundsEnabled is set the view is moved to the target
 * position and clip size.
 */
package app.media;

import java.util.ArrayList;
import java.util.Map;

import animation.Animation2;

public final class ShadowInterpolator extends Animation2 {
    /**
     * When false, targetX, targetY, clipWidth and clipHeight are never applied.
     */
    public final boolean boundsEnabled;
    public final float clipHeight;
    public final float clipWidth;
    public final ArrayList endShadows;
    /**
     * These maps are overwritten on every update, and the list's size sets how many shadows are
     * blended.
     */
    public final ArrayList shadows;
    public final ArrayList startShadows;
    public final float targetX;
    public final float targetY;
    public final EffectLayout view;

    public ShadowInterpolator(EffectLayout view, ArrayList shadows, ArrayList startShadows, ArrayList endShadows, boolean boundsEnabled, float targetX, float targetY, float clipWidth, float clipHeight) {
        this.view = view;
        this.shadows = shadows;
        this.startShadows = startShadows;
        this.endShadows = endShadows;
        this.boundsEnabled = boundsEnabled;
        this.targetX = targetX;
        this.targetY = targetY;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
    }

    // Blends every shadow between its start and end values; a missing start or end counts as all zero
    @Override
    public final boolean update(float f) {
        Map endShadow;
        int index;
        for(index = 0; index < this.shadows.size(); ++index) {
            endShadow = null;
            ArrayList starts = this.startShadows;
            Map startShadow = starts != null && index < starts.size() ? ((Map)this.startShadows.get(index)) : null;
            ArrayList ends = this.endShadows;
            if(ends != null && index < ends.size()) {
                endShadow = (Map)this.endShadows.get(index);
            }
            Map shadow = (Map)this.shadows.get(index);
            // A start or end map that is present must hold all six keys as Numbers. Every value
            // except alpha is truncated to int before blending.
            int startX = startShadow == null ? 0 : ((Number)startShadow.get("x")).intValue();
            int startY = startShadow == null ? 0 : ((Number)startShadow.get("y")).intValue();
            int startBlur = startShadow == null ? 0 : ((Number)startShadow.get("blur")).intValue();
            int startColor = startShadow == null ? 0 : ((Number)startShadow.get("color")).intValue();
            double startAlpha = startShadow == null ? 0.0 : ((Number)startShadow.get("alpha")).doubleValue();
            int startSpread = startShadow == null ? 0 : ((Number)startShadow.get("spread")).intValue();
            int endX = endShadow == null ? 0 : ((Number)endShadow.get("x")).intValue();
            int endY = endShadow == null ? 0 : ((Number)endShadow.get("y")).intValue();
            int endBlur = endShadow == null ? 0 : ((Number)endShadow.get("blur")).intValue();
            int endColor = endShadow == null ? 0 : ((Number)endShadow.get("color")).intValue();
            double endAlpha = endShadow == null ? 0.0 : ((Number)endShadow.get("alpha")).doubleValue();
            int endSpread = endShadow == null ? 0 : ((Number)endShadow.get("spread")).intValue();
            // f is not clamped for these fields, so progress outside 0 to 1 extrapolates. Example:
            // start x 10 and end x 30 give 15.0 at f 0.25 and 34.0 at f 1.2. The results are
            // stored as floats.
            shadow.put("x", ((float)(endX - startX)) * f + ((float)startX));
            shadow.put("y", ((float)(endY - startY)) * f + ((float)startY));
            shadow.put("blur", ((float)(endBlur - startBlur)) * f + ((float)startBlur));
            // Only color clamps progress to the range 0 to 1 before the ARGB blend.
            shadow.put("color", this.view.argbEvaluator.evaluate(Math.max(0.0f, Math.min(f, 1.0f)), startColor, endColor));
            // Alpha is blended and stored as a double, unlike the float results of the other
            // fields.
            shadow.put("alpha", (endAlpha - startAlpha) * ((double)f) + startAlpha);
            shadow.put("spread", ((float)(endSpread - startSpread)) * f + ((float)startSpread));
        }
        this.view.setShadow(this.shadows);
        // Called right after setShadow, on every frame.
        this.view.recycleShadowBitmaps();
        if(this.boundsEnabled) {
            this.view.setX(this.targetX);
            this.view.setY(this.targetY);
            this.view.setClipWidth(this.clipWidth);
            this.view.setClipHeight(this.clipHeight);
        }
        return true;
    }
}
