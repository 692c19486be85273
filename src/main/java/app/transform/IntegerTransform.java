/*
 * Sets one boxed integer style property chosen by mode. Mode 0 sets zIndex through withZIndex,
 * mode 1 sets minWidth, and any other mode sets maxWidth. The last two rebuild StyleBuilder and
 * copy every other field from the input.
 */
package app.transform;

import app.html.span.HtmlUtils;

import app.html.style.StyleBuilder;

public final class IntegerTransform implements Transform {
    /**
     * Unlike IntTransform, the value is boxed, so a null is passed through to the builder as it
     * is.
     */
    public IntegerTransform(int mode, Integer value) {
        this.mode = mode;
        this.value = value;
    }

    public final int mode;
    public final Integer value;

    @Override
    public final StyleBuilder apply(StyleBuilder styleBuilder, HtmlUtils htmlUtils) {
        switch (mode) {
            case 0:
                return styleBuilder.withZIndex(value);
            case 1:
                // The sixth constructor slot is minWidth. For example, mode 1 with value 120 keeps
                // maxWidth and every other field and replaces only minWidth with 120.
                return new StyleBuilder(
                        styleBuilder.metrics,
                        styleBuilder.weight,
                        styleBuilder.color,
                        styleBuilder.spacing,
                        styleBuilder.lineHeight,
                        value,
                        styleBuilder.maxWidth,
                        styleBuilder.alignment,
                        styleBuilder.padding,
                        styleBuilder.border,
                        styleBuilder.background,
                        styleBuilder.shadow,
                        styleBuilder.position,
                        styleBuilder.zIndex,
                        styleBuilder.flags,
                        styleBuilder.margin,
                        styleBuilder.display,
                        styleBuilder.name
                );
            default:
                // Any mode other than 0 and 1, negative ones included, lands here and writes value
                // into the seventh slot, maxWidth.
                return new StyleBuilder(
                        styleBuilder.metrics,
                        styleBuilder.weight,
                        styleBuilder.color,
                        styleBuilder.spacing,
                        styleBuilder.lineHeight,
                        styleBuilder.minWidth,
                        value,
                        styleBuilder.alignment,
                        styleBuilder.padding,
                        styleBuilder.border,
                        styleBuilder.background,
                        styleBuilder.shadow,
                        styleBuilder.position,
                        styleBuilder.zIndex,
                        styleBuilder.flags,
                        styleBuilder.margin,
                        styleBuilder.display,
                        styleBuilder.name
                );
        }
    }
}
