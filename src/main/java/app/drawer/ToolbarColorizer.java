/*
 * When run, applies the theme to the toolbar. It colors the title text and menu items with the
 * secondary color and the toolbar background with the primary color. It then fills the center of
 * the bar from the theme's center view slot. A Uri or Drawable there shows the logo image and
 * hides the title; a String shows the title text and hides the logo.
 */
package app.drawer;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;

import theme.ThemeColor;
import theme.ThemeManager;
import theme.ThemeSlot;

import images.ImageLoader;
import images.ImageRequestBuilder;

public final class ToolbarColorizer implements Runnable {
	
	public final PublicationsActivity activity;
	/* 3 updates colors and title view, 2 only colors, 1 only the title view */
	public final int mode;
	
	public ToolbarColorizer(PublicationsActivity activity) {
		this.activity = activity;
		// The only constructor sets mode 3 and the field is final, so both the color branch and
		// the title branch always run.
		this.mode = 3;
	}

	@Override
	public final void run() {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findViewById(R.id.toolbarTitle);
		if (this.mode == 3 || this.mode == 2) {
			int primary = ThemeManager.getInstance().getColor(ThemeColor.PRIMARY);
			int secondary = ThemeManager.getInstance().getColor(ThemeColor.SECONDARY);
			if (appCompatTextView != null) {
				appCompatTextView.setTextColor(secondary);
			}
			if (toolbar != null) {
				if (toolbar.getMenu() != null) {
					PSCHelper.RESOURCE().colorMenu(activity, toolbar.getMenu(), secondary);
				}
				toolbar.setBackgroundColor(primary);
			}
		}
		if (this.mode == 3 || this.mode == 1) {
			ImageView imageView = (ImageView) activity.findViewById(R.id.toolbarLogo);
			Object o = ThemeManager.getInstance().values.get(ThemeSlot.NAV_BAR_CENTER_VIEW);
			// Any other slot value, null included, leaves both views as they are.
			if ((o instanceof Uri) || (o instanceof Drawable)) {
				if (appCompatTextView != null) {
					appCompatTextView.setText("");
					appCompatTextView.setVisibility(View.GONE);
				}
				if (imageView != null) {
					imageView.setVisibility(View.VISIBLE);
					if (o instanceof Uri) {
						ImageLoader imageLoader = ImageLoader.getInstance();
						Uri uri = (Uri) o;
						ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(imageLoader, uri, 0);
						imageRequestBuilder.noFade = true;
						imageRequestBuilder.request.scaleDown = true;
						imageRequestBuilder.into(imageView, null);
					} else {
						imageView.setImageDrawable((Drawable) o);
					}
				}
			} else if ((o instanceof String)) {
				if (imageView != null) {
					// The image is cleared before hiding so an earlier logo is not kept in the
					// view.
					imageView.setImageURI(Uri.EMPTY);
					imageView.setVisibility(View.GONE);
				}
				if (appCompatTextView != null) {
					appCompatTextView.setVisibility(View.VISIBLE);
					appCompatTextView.setText((String) o);
				}
			}
		}
	}
	
}
