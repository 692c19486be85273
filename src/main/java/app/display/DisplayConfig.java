/*
 * Reads a set of layout values once from the given context and keeps them as immutable public
 * fields: a boolean flag and three integers resolved through helper lookups, with defaults false
 * and 0, plus the screen density from the display metrics.
 */
package app.display;

import android.content.Context;

import com.google.android.gms.internal.play_billing.E_2;

import theme.Checks;

public final class DisplayConfig {
    /**
     * Math.round of 5.1000000000000005 gives 5, so this is the constant 5.
     */
    public static final int cornerRadius = (int) Math.round(5.1000000000000005d);
    public final boolean useLargeLayout;
    public final int padding;
    public final int margin;
    public final int spacing;
    public final float density;

    public DisplayConfig(Context context) {
        boolean useLargeLayout = E_2.w(context, 2130903513, false);
        int padding = Checks.resolveInt(2130903512, 0, context);
        int margin = Checks.resolveInt(2130903511, 0, context);
        int spacing = Checks.resolveInt(2130903326, 0, context);
        float density = context.getResources().getDisplayMetrics().density;
        this.useLargeLayout = useLargeLayout;
        this.padding = padding;
        this.margin = margin;
        this.spacing = spacing;
        this.density = density;
    }
}
