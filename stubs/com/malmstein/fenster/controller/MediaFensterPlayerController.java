// Stand-in for Fenster's media controller (outside code): e = the player view, s = the user is dragging
// the seek bar, t = the handler of its show/hide messages, B = the current time text; d(timeout) shows it,
// c() sets the progress, f() updates the play/pause state, e(ms) formats a time.
package com.malmstein.fenster.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.malmstein.fenster.view.FensterVideoView;

import java.util.Locale;

public class MediaFensterPlayerController extends FrameLayout implements T4.a_2 {
    public static int H = 1000;
    public FensterVideoView e;
    public boolean s;
    public final Handler t = new Handler(Looper.getMainLooper());
    public TextView B;
    public final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public MediaFensterPlayerController(Context context) {
        super(context);
    }

    public void d(int timeout) {
        setVisibility(View.VISIBLE);
        c();
        f();
        this.t.removeCallbacks(this.hide);
        if (timeout != 0) {
            this.t.postDelayed(this.hide, timeout);
        }
    }

    public int c() {
        if (this.e == null || this.s) {
            return 0;
        }
        int position = this.e.getCurrentPosition();
        if (this.B != null) {
            this.B.setText(e(position));
        }
        return position;
    }

    public void f() {
        invalidate();
    }

    public String e(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }
}
