package sensor;

import android.content.Context;
import android.util.Log;

import app.bridge.AppHelper;
import app.camera.FrameCaptureFunction;
import app.detector.DetectorEntry;
import app.media.CameraView;
import app.media.PermissionResultListener;
import app.render.ViewNode;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.karumi.dexter.Dexter;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The camera detector ("CameraDetector"): runs one camera for each bound, active CameraView, on
 * the lens the view asks for, showing the preview in it and passing the preview frames to its
 * frame processor. Cameras are kept in detectors under the view's proxy id plus its lens position,
 * where CameraView.takePicture finds them.
 */
public final class LocationCallback extends SensorListenerBase {
    public HashMap detectors = new HashMap();

    public LocationCallback(Context context) {
        super(context);
    }

    @Override
    public final void start() {
        this.started = true;
        if (E.h.a(getContext(), "android.permission.CAMERA") == 0) {
            startUpdates();
        } else {
            Dexter.withActivity(AppHelper.getCurrentProjectActivity()).withPermission("android.permission.CAMERA").withListener(new PermissionResultListener(this, 2)).onSameThread().check();
        }
    }

    @Override
    public final void stop() {
        this.started = false;
        releaseCameras();
    }

    /** Re-reads which bound views are shown: called when a CameraView is shown or hidden. */
    public final void restartCameras() {
        if (this.started) {
            releaseCameras();
            startUpdates();
        }
    }

    /** Opens the cameras of the bound, shown CameraViews (after the camera permission is granted). */
    public final void startUpdates() {
        if (!this.started) {
            return;
        }
        Iterator<String> it = this.bindings.keySet().iterator();
        while (it.hasNext()) {
            ViewNode node = ((ViewProxyManager) this.manager).getViewProxy(it.next());
            if (!(node instanceof CameraView) || !node.isActive()) {
                continue;
            }
            CameraView cameraView = (CameraView) node;
            String key = cameraView.getProxyId() + cameraView.getLensPosition();
            if (this.detectors.containsKey(key)) {
                continue;
            }
            try {
                DetectorEntry entry = new DetectorEntry(cameraView.getLensPosition(), cameraView.getPreviewView(), new FrameCaptureFunction(1, 0, cameraView.getFrameProcessor()));
                entry.start();
                this.detectors.put(key, entry);
            } catch (RuntimeException e) {
                Log.w("PSCCameraDetector", "Camera unavailable: " + e);
            }
        }
    }

    public final void releaseCameras() {
        for (Object entry : this.detectors.values()) {
            try {
                ((DetectorEntry) entry).stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        this.detectors = new HashMap();
    }

    @Override
    public final void setBindings(java.util.Map bindings) {
        super.setBindings(bindings);
        restartCameras();
    }
}
