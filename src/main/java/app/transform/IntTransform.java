/*
 * Sets one integer style property chosen by mode: 0 alignment, 1 weight, 2 spacing, 3 flags. Any
 * other mode sets the fifth StyleBuilder constructor slot, which the other transforms fill from
 * lineHeight.
 */
package app.transform;

import app.html.span.HtmlUtils;

import app.html.style.StyleBuilder;

public final class IntTransform implements Transform {
    /**
     * Takes amount before mode, the reverse of IntegerTransform and ObjectTransform.
     */
    public IntTransform(int amount, int mode) {
        this.mode = mode;
        this.amount = amount;
    }

    public final int mode;
    public final int amount;

    @Override
    public final StyleBuilder apply(StyleBuilder styleBuilder, HtmlUtils htmlUtils) {
        StyleBuilder result;
        // Cases 0 to 3 call the builder's own with-methods; only the default builds the copy by
        // hand.
        switch (mode) {
            case 0:
                return styleBuilder.withAlignment(amount);
            case 1:
                return styleBuilder.withWeight(amount);
            case 2:
                return styleBuilder.withSpacing(amount);
            case 3:
                return styleBuilder.withFlags(amount);
            default:
                // Copies every other field from the input. For example, mode 9 with amount 24
                // gives a builder identical to the input except that lineHeight is 24.
                result = new StyleBuilder(
                        styleBuilder.metrics,
                        styleBuilder.weight,
                        styleBuilder.color,
                        styleBuilder.spacing,
                        amount,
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
                        styleBuilder.name
                );
                break;
        }
        return result;
    }
}
