// Stand-in for Fenster's FensterVideoView (outside code), built on the framework's VideoView.
package com.malmstein.fenster.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FensterVideoView extends VideoView {
    /** The player of the current video, once prepared. */
    public MediaPlayer x;
    /** The playback state asked for: 0 idle, 3 playing, 4 paused. */
    public int i;
    private MediaPlayer.OnPreparedListener preparedListener;
    // Shrunk members used by the library's own listeners: e = current state, G/H/I = can pause / seek
    // back / seek forward, A = the outside prepared listener, y = the controller, d = the video size,
    // s = the scale type, E = the position to seek to once prepared, C = the info listener, F = buffered percent.
    public int e;
    public boolean G;
    public boolean H;
    public boolean I;
    public MediaPlayer.OnPreparedListener A;
    public T4.a_2 y;
    public final Q2.n_2 d = new Q2.n_2();
    public app.video.ScaleType s = app.video.ScaleType.SCALE_TO_FIT;
    public int E;
    public MediaPlayer.OnInfoListener C;
    public int F;
    /** The completion listener told once playback reaches the end. */
    public MediaPlayer.OnCompletionListener z;

    /** Hides the playback controls at the end of playback; this stand-in draws none. */
    public void a() {
    }

    /** Applies a scale matrix about the view's centre. */
    public void setTransform(android.graphics.Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        setScaleX(values[android.graphics.Matrix.MSCALE_X]);
        setScaleY(values[android.graphics.Matrix.MSCALE_Y]);
    }

    public FensterVideoView(Context context) {
        this(context, null);
    }

    public FensterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                x = mp;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
    }

    /** Plays the video at the URL or file path. */
    public void setVideo(String url) {
        x = null;
        setVideoURI(Uri.parse(url));
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void start() {
        i = 3;
        super.start();
    }

    @Override
    public void pause() {
        i = 4;
        super.pause();
    }
}
