/*
 * Colours a Switch from ThemeManager's accent colour: applyColors builds thumb and track tint
 * lists keyed on the checked state, runs once at construction, and is public so it can be run
 * again.
 */
package com.dratazo.components.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Switch;

import theme.ThemeColor;
import theme.ThemeManager;

/** A switch coloured with the theme's accent colour when on. */
public class SwitchDynamicColor extends Switch {
    public SwitchDynamicColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        applyColors();
    }

    public void applyColors() {
        int accent = ThemeManager.getInstance().getColor(ThemeColor.ACCENT);
        // The empty state set matches any state, so it must come last; a ColorStateList takes the
        // first match, which makes the second colour of each list the unchecked one.
        int[][] states = {{android.R.attr.state_checked}, {}};
        setThumbTintList(new ColorStateList(states, new int[]{accent, 0xFFECECEC}));
        // The checked track keeps the accent's RGB with its alpha forced to 0x80, e.g. 0xFF2196F3
        // becomes 0x802196F3.
        setTrackTintList(new ColorStateList(states, new int[]{(accent & 0x00FFFFFF) | 0x80000000, 0x42000000}));
    }
}
