/*
 * Sets up to four attribute-valued style properties in one transform: the first argument goes to
 * padding, the second to shadow, the third to margin and the fourth to border. apply passes a
 * single StyleBuilder through the matching with-calls in that fixed order.
 */
package app.transform;

import net.torbeto.Attribute;

import app.html.span.HtmlUtils;

import app.html.style.StyleBuilder;

public final class ChainTransform implements Transform {
    public ChainTransform(Attribute first, Attribute second, Attribute third, Attribute fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public final Attribute first;
    public final Attribute second;
    public final Attribute third;
    public final Attribute fourth;

    // Applies only the values that are set.
    @Override
    public final StyleBuilder apply(StyleBuilder styleBuilder, HtmlUtils htmlUtils) {
        // With all four attributes null, the input builder itself is returned.
        StyleBuilder result = styleBuilder;
        if (first != null) {
            result = result.withPadding(first);
        }
        if (second != null) {
            result = result.withShadow(second);
        }
        if (third != null) {
            result = result.withMargin(third);
        }
        if (fourth != null) {
            result = result.withBorder(fourth);
        }
        return result;
    }
}
