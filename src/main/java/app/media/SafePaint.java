/*
 * A Paint whose mode value changes two setters. Mode 5 rejects a DashPathEffect with a
 * RuntimeException and accepts any other path effect. Mode 2 turns setTextLocales into a no-op.
 * Every other mode behaves like a plain Paint.
 */
package app.media;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class SafePaint extends Paint {
    public final int mode;

    public SafePaint(int mode) {
        super();
        this.mode = mode;
    }

    private void ignoreLocales(LocaleList localeList) {}

    @Override
    public PathEffect setPathEffect(PathEffect pathEffect) {
        switch (this.mode) {
            case 5:
                if (pathEffect instanceof DashPathEffect) {
                    throw new RuntimeException("Do not use DashPathEffect. Use SafeDashPathEffect instead.");
                } else {
                    return super.setPathEffect(pathEffect);
                }

            default:
                return super.setPathEffect(pathEffect);
        }
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        switch (this.mode) {
            case 2:
                return;

            default:
                super.setTextLocales(localeList);
        }
    }

    public SafePaint(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }

    public SafePaint(PorterDuff.Mode porterDuffMode) {
        super(ANTI_ALIAS_FLAG);
        // This constructor always enables anti-aliasing and picks mode 2, so text locale changes
        // are ignored. It also installs the given PorterDuff mode as the xfermode.
        this.mode = 2;
        setXfermode(new PorterDuffXfermode(porterDuffMode));
    }
}
