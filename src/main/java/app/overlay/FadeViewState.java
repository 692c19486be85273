package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * The playback controls shown over a video: a play/pause button at the bottom of the anchor view.
 * Tapping the anchor shows them; they fade out after a few seconds or on hide().
 */
public class FadeViewState extends FrameLayout {
	private static final long SHOW_MILLIS = 3000;
	public final TextView view;
	private MediaController.MediaPlayerControl player;
	private final Runnable fadeOut = this::hide;

	public FadeViewState(Context context) {
		super(context);
		view = new TextView(context);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(0x80000000);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(22);
		view.setVisibility(View.GONE);
		view.setOnClickListener(v -> toggle());
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setMediaPlayer(Object player) {
		this.player = player instanceof MediaController.MediaPlayerControl ? (MediaController.MediaPlayerControl) player : null;
	}

	/** Places the controls over the anchor, in the anchor's parent, and shows them on its taps. */
	public void setAnchorView(View anchor) {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (anchor.getParent() instanceof ViewGroup) {
			ViewGroup.LayoutParams params = anchor.getLayoutParams();
			((ViewGroup) anchor.getParent()).addView(this, params != null ? new ViewGroup.LayoutParams(params)
					: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		anchor.setOnClickListener(v -> show());
	}

	public void show() {
		if (!isEnabled()) {
			return;
		}
		refresh();
		view.animate().cancel();
		view.setAlpha(1f);
		view.setVisibility(View.VISIBLE);
		removeCallbacks(fadeOut);
		postDelayed(fadeOut, SHOW_MILLIS);
	}

	public void hide() {
		removeCallbacks(fadeOut);
		view.animate().alpha(0f).withEndAction(() -> view.setVisibility(View.GONE)).start();
	}

	private void toggle() {
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
			} else {
				player.start();
			}
		}
		show();
	}

	private void refresh() {
		view.setText(player != null && player.isPlaying() ? "\u275A\u275A" : "\u25B6");
	}
}
