/*
 * Applies a value whose type depends on mode. Mode 0 casts it to String and stores it as the
 * builder's name. Mode 1 looks it up as a typeface through the HtmlUtils config and sets metrics.
 * Any other mode wraps it as a Float in a new Attribute that is set as background.
 */
package app.transform;

import net.torbeto.Attribute;

import app.html.span.HtmlUtils;

import app.html.style.StyleBuilder;

import app.html.base.ConfigHolder;

public final class ObjectTransform implements Transform {
    public ObjectTransform(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    public final int mode;
    public final Object value;

    @Override
    public final StyleBuilder apply(StyleBuilder styleBuilder, HtmlUtils htmlUtils) {
        StyleBuilder result;
        switch (mode) {
            case 0: {
                result = new StyleBuilder(
                        styleBuilder.metrics,
                        styleBuilder.weight,
                        styleBuilder.color,
                        styleBuilder.spacing,
                        styleBuilder.lineHeight,
                        styleBuilder.minWidth,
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
                        (String) value
                );
                break;
            }
            case 1:
                // htmlUtils.config must be a ConfigHolder and value a String, or the casts throw
                // ClassCastException.
                return styleBuilder.withMetrics(((ConfigHolder) htmlUtils.config).getTypeface((String) value));
            default: {
                // A value that is not a Float, such as an Integer 5, throws ClassCastException
                // here; a null value is stored in the attribute as null.
                Float amount = (Float) value;
                Attribute attr = new Attribute(4);
                attr.value = amount;
                attr.type = 2;
                return styleBuilder.withBackground(attr);
            }
        }
        return result;
    }
}
