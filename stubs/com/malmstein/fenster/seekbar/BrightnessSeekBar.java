// Stand-in for Fenster's brightness seek bar (outside code): e = its controller; setBrightness sets the
// window brightness of the activity it is shown in.
package com.malmstein.fenster.seekbar;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.SeekBar;

public class BrightnessSeekBar extends SeekBar {
    public Object e;

    public BrightnessSeekBar(Context context) {
        super(context);
        setMax(255);
    }

    public void setBrightness(int brightness) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.screenBrightness = brightness / 255.0f;
            ((Activity) getContext()).getWindow().setAttributes(params);
        }
    }
}
