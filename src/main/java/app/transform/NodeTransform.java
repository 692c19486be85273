/*
 * Writes one Attribute into a style property chosen by mode: 0 shadow, 1 margin, 2 border, 3
 * position, 4 color, 5 display, 6 background, and any other mode padding. Position and display are
 * set by rebuilding StyleBuilder with every other field copied from the input. The other modes
 * call the builder's with-methods.
 */
package app.transform;

import net.torbeto.Attribute;

import app.html.span.HtmlUtils;

import app.html.style.StyleBuilder;

public final class NodeTransform implements Transform {
    public NodeTransform(Attribute target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final int mode;
    /**
     * target is passed through even when null, unlike ChainTransform, which skips null attributes.
     */
    public final Attribute target;

    // The mode selects which style property receives the target.
    @Override
    public final StyleBuilder apply(StyleBuilder styleBuilder, HtmlUtils htmlUtils) {
        StyleBuilder result;
        // Mode values are not checked: any value outside 0 to 6, such as -1 or 7, falls to the
        // default and sets padding.
        switch (mode) {
            case 0:
                return styleBuilder.withShadow(target);
            case 1:
                return styleBuilder.withMargin(target);
            case 2:
                return styleBuilder.withBorder(target);
            case 3:
                // The thirteenth slot is position; mode 3 returns a copy of the input that differs
                // only there.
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
                        target,
                        styleBuilder.zIndex,
                        styleBuilder.flags,
                        styleBuilder.margin,
                        styleBuilder.display,
                        styleBuilder.name
                );
                break;
            case 4:
                return styleBuilder.withColor(target);
            case 5:
                // The seventeenth slot is display; every other slot, including name last, is
                // copied unchanged.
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
                        target,
                        styleBuilder.name
                );
                break;
            case 6:
                return styleBuilder.withBackground(target);
            default:
                // Padding is the fallback, so a NodeTransform built with an unexpected mode still
                // changes the style rather than returning it unchanged.
                return styleBuilder.withPadding(target);
        }
        return result;
    }
}
