// Stand-in for Fenster's volume seek bar (outside code): i = its controller, e = the audio manager.
package com.malmstein.fenster.seekbar;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

public class VolumeSeekBar extends SeekBar {
    public Object i;
    public final AudioManager e;

    public VolumeSeekBar(Context context) {
        super(context);
        this.e = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setMax(this.e.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }
}
