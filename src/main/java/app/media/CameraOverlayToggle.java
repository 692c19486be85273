/*
 * Shows or hides a camera preview overlay for a ResourceLoader owner: built with mode 0 it
 * creates, registers and starts a camera view and a LocationCallback, and with any other mode it
 * tears them down. Both branches check and flip owner.loaded, so running the same mode twice does
 * nothing the second time. Setup saves in owner.pending whether the shared "cameraDetector" proxy
 * was running, and teardown reads it to restart that detector. All proxy lookups and registrations
 * go through the owner's ViewProxyManager.
 */
package app.media;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sensor.LocationCallback;
import text.StringUtils;

public final class CameraOverlayToggle implements Runnable {
	@Override
	public final void run() {
		// Only 0 builds the overlay; every other mode value falls through to default and removes
		// it.
		switch (mode_) {
			case 0:
				if (!owner.loaded) {
					LocationCallback cameraDetector = (LocationCallback) ((ViewProxyManager) owner.manager).getViewProxy("cameraDetector");

					// Read before the new callback starts, so it reflects the detector's state
					// before this overlay existed.
					owner.pending = (cameraDetector != null && cameraDetector.started);

					((ViewProxyManager) owner.manager).activity.closables.add(owner);

					ViewGroup overview = (ViewGroup) ((ViewProxyManager) owner.manager).getViewProxy("overview");
					overview.setBackgroundColor(-16777216);

					owner.callback = new LocationCallback(owner.getContext());
					owner.callback.initialize(owner.manager, owner.pathPrefix, new HashMap());

					((ViewProxyManager) owner.manager).registerViewProxy(owner.callback.proxyId, owner.callback);

					owner.cameraView = new CameraView(owner.getContext(), owner.pathPrefix);
					// The camera view's proxy id is the owner's proxyId with "camera" appended,
					// for example "loader1" gives "loader1camera".
					owner.cameraView.initialize(owner.manager, StringUtils.concat(new StringBuilder(), owner.proxyId, "camera"), new HashMap());

					((ViewProxyManager) owner.manager).registerViewProxy(owner.cameraView.getProxyId(), owner.cameraView);

					owner.cameraView.onAttach(null);
					owner.cameraView.activate();

					ArrayList<String> previewProxyIds = new ArrayList();
					previewProxyIds.add(owner.proxyId);
					owner.cameraView.setPreviewTargets(previewProxyIds);

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
					params.gravity = 17;
					overview.addView(owner.cameraView, params);

					HashMap bindings = new HashMap();
					// The callback is bound only to the camera view's proxy id, with the value 0,
					// and the bindings are set before start.
					bindings.put(owner.cameraView.getProxyId(), 0);
					owner.callback.setBindings(bindings);
					owner.callback.start();

					owner.loaded = true;
				}

				break;
			default:
				if (owner.loaded) {
					((ViewProxyManager) owner.manager).activity.closables.remove(owner);

					ViewGroup overview = (ViewGroup) ((ViewProxyManager) owner.manager).getViewProxy("overview");
					overview.removeView(owner.cameraView);
					overview.setBackgroundColor(0);

					owner.callback.stop();

					((ViewProxyManager) owner.manager).unregisterViewProxy(owner.callback.proxyId);
					owner.callback.deactivate();
					owner.callback = null;

					((ViewProxyManager) owner.manager).unregisterViewProxy(owner.cameraView.getProxyId());
					owner.cameraView.deactivate();
					owner.cameraView = null;

					// Restart the shared camera detector with its original bindings
					if (owner.pending) {
						LocationCallback cameraDetector = (LocationCallback) ((ViewProxyManager) owner.manager).getViewProxy("cameraDetector");
						Map bindings = cameraDetector.bindings;
						// The original map is held in a local before an empty one replaces it, so
						// the same bindings can be put back after stop.
						cameraDetector.setBindings(new HashMap());
						cameraDetector.stop();
						cameraDetector.setBindings(bindings);
						cameraDetector.start();
					}

					owner.loaded = false;
				}

				break;
		}
	}

	public CameraOverlayToggle(ResourceLoader owner, int mode) {
		super();

		mode_ = mode;
		this.owner = owner;
	}

	public final int mode_;
	public final ResourceLoader owner;
}
