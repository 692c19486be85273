/*
 * Keeps one shared map of app-set appearance colours; getColor reads it and falls back to fixed
 * defaults for any colour not set.
 */
package appearance;

import android.graphics.Color;

import com.dratazo.sdk.external.PSCHelper;

import java.util.HashMap;

/** The SDK's appearance colours, set by the app through PSCHelper.APPEARANCE(). */
public final class AppearanceStore {
    private static AppearanceStore instance;

    public final HashMap<PSCHelper.PSCAppearanceColor, Integer> colors = new HashMap<>();

    public static synchronized AppearanceStore getInstance() {
        if (instance == null) {
            instance = new AppearanceStore();
        }
        return instance;
    }

    public int getColor(PSCHelper.PSCAppearanceColor color) {
        Integer value = colors.get(color);
        if (value != null) {
            return value;
        }
        // PRIMARY and SECONDARY each have their own default; every other colour shares the last
        // one.
        switch (color) {
            case PRIMARY:
                return Color.parseColor("#2A2A2A");
            case SECONDARY:
                return Color.WHITE;
            default:
                return Color.parseColor("#F5A623");
        }
    }

    /**
     * After clearing, every colour reads its default again.
     */
    public void reset() {
        colors.clear();
    }
}
