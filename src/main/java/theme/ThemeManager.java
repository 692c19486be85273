/*
 * Builds the app's theme from the current channel in AppSession: three colours, the navigation
 * bar's centre view and a thumbnail radius. getInstance re-reads the channel on every call, so
 * callers always get values for the channel that is current at that moment. Each colour comes from
 * a channel key, then an optional fallback key, then a built-in default.
 */
package theme;

import android.graphics.Color;

import com.dratazo.sdk.external.PSCChannel;

import java.util.HashMap;

import session.AppSession;

/**
 * The app's theme, taken from the current channel's appearance: navigation bar background
 * (primary), icons (secondary), update button or default colour (accent), and the navigation bar's
 * centre view (a logo Uri or a title). Without channel colours the theme is off and the defaults
 * apply.
 */
public final class ThemeManager {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ThemeManager instance;

    /**
     * True only when the channel supplies a colour map, even if none of the keys read here are in
     * it.
     */
    public boolean enabled;
    public final HashMap<ThemeColor, Integer> colors = new HashMap<>();
    public final HashMap<ThemeSlot, Object> values = new HashMap<>();
    public final HashMap<ThemeDimension, Float> dimensions = new HashMap<>();

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        // Refreshing here means a channel switch shows up on the next getInstance call without
        // anything else being notified.
        instance.update();
        return instance;
    }

    /** Reads the current channel's colours and styles. */
    public synchronized void update() {
        PSCChannel channel = AppSession.getInstance().channel;
        HashMap channelColors = channel != null ? channel.getColors() : null;
        HashMap styles = channel != null ? channel.getStyles() : null;
        enabled = channelColors != null;
        // Suppose a channel only sets PandaAppearanceColorDefault: primary and accent both take
        // that value, while secondary, which has no fallback key, stays white.
        colors.put(ThemeColor.PRIMARY, pick(channelColors, "PandaAppearanceColorNavBarBackground", "PandaAppearanceColorDefault", Color.parseColor("#2A2A2A")));
        colors.put(ThemeColor.SECONDARY, pick(channelColors, "PandaAppearanceColorIcon", null, Color.WHITE));
        colors.put(ThemeColor.ACCENT, pick(channelColors, "PandaAppearanceColorButtonUpdate", "PandaAppearanceColorDefault", Color.parseColor("#F5A623")));
        // The style wins; otherwise the channel name is used as a title. Without either, the old
        // value is removed so a previous channel's logo or title is not kept.
        Object centerView = styles != null ? styles.get("PandaAppearanceStyleNavBarCenterView") : null;
        if (centerView == null && channel != null) {
            centerView = channel.getName();
        }
        if (centerView != null) {
            values.put(ThemeSlot.NAV_BAR_CENTER_VIEW, centerView);
        } else {
            values.remove(ThemeSlot.NAV_BAR_CENTER_VIEW);
        }
        // Set once; later updates never overwrite it.
        if (!dimensions.containsKey(ThemeDimension.THUMB_PROJECT_RADIUS)) {
            dimensions.put(ThemeDimension.THUMB_PROJECT_RADIUS, 8.0f);
        }
    }

    private static int pick(HashMap channelColors, String key, String fallbackKey, int fallback) {
        Object value = channelColors != null ? channelColors.get(key) : null;
        if (value == null && fallbackKey != null && channelColors != null) {
            value = channelColors.get(fallbackKey);
        }
        // A value that is present but not an Integer, such as a string, also falls back to the
        // default.
        return value instanceof Integer ? (Integer) value : fallback;
    }

    public synchronized int getColor(ThemeColor color) {
        Integer value = colors.get(color);
        // Black is returned only for a slot that update never filled.
        return value != null ? value : Color.BLACK;
    }
}
