/*
 * Sets up to three style properties in one step: index to zIndex, target to color and flags to
 * weight, applied in that order to one builder passed from call to call.
 */
package app.transform;

import net.torbeto.Attribute;

import app.html.span.HtmlUtils;

import app.html.style.StyleBuilder;

public final class OptionalTransform implements Transform {
    public OptionalTransform(Integer index, Attribute target, int flags) {
        this.index = index;
        this.target = target;
        this.flags = flags;
    }

    public final Integer index;
    public final Attribute target;
    public final int flags;

    // Applies only the values that are set.
    @Override
    public final StyleBuilder apply(StyleBuilder styleBuilder, HtmlUtils htmlUtils) {
        StyleBuilder result = styleBuilder;
        if (index != null) {
            result = result.withZIndex(index);
        }
        if (target != null) {
            result = result.withColor(target);
        }
        // Zero counts as unset, so this transform can never write a weight of 0; any nonzero
        // value, negative ones included, is applied.
        if (flags != 0) {
            result = result.withWeight(flags);
        }
        return result;
    }
}
