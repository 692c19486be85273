/*
 * Starts and stops a BeaconDetector on "startDetect" and "stopDetect" commands, with itself
 * registered as the detector's range listener. Each ranging callback, throttled to one every two
 * seconds, is turned into a status message and sent on the "echo" channel addressed to the current
 * user. The session, lastStartTime and lastScanTime fields carry state between commands and
 * callbacks. The handler field must be set before the first "startDetect", because that call posts
 * a delayed task on it.
 */
package app.viewer;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;
import app.tasks.TaskRunner;

import beacon.Beacon;
import beacon.BeaconId;
import beacon.BeaconListener;

import realtime.MessageChannel;

import android.os.Handler;

import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

import sensor.BeaconDetector;
import services.MessageChannelProvider;

public final class BeaconScanner implements BeaconListener {

    public static BeaconScanner instance;
    public BeaconDetector session;
    public Handler handler;

    public long lastStartTime = -1;
    public long lastScanTime;

    public void handleCommand(HashMap data) {

        // A missing map or a missing "action" entry is ignored, and so is any action other than
        // the two handled below.
        if(data == null || data.get("action") == null) {
            return;
        }

        String action = (String)data.get("action");

        if(action == null) {
            return;
        }

        if(action.equals("startDetect")) {

            // The detector is created only once; later starts reuse it and keep this object as its
            // listener.
            if(session == null) {
                session = new BeaconDetector(AppHelper.getApplication());
                session.rangeListener = BeaconScanner.this;
            }

            session.start();

            // lastStartTime is -1 only until the first start sets it, and a stop does not reset
            // it, so the 60000 ms delayed TaskRunner with code 11 is posted only once per
            // instance.
            if (lastStartTime == -1) {
                handler.postDelayed(new TaskRunner(11, BeaconScanner.this), 60000);
            }

            lastStartTime = System.currentTimeMillis();

        } else if(action.equals("stopDetect")) {
            if(session != null) {
                session.stop();
            }
        }
    }

    @Override
    public void onBeaconsRanged(Collection beacons) {
        // Callbacks within 2000 ms of the last one handled are dropped: with lastScanTime 10000, a
        // callback at 11500 (gap 1500) is skipped and one at 12001 is handled. lastScanTime starts
        // at 0, so the first callback always passes, and it is updated even when no user is logged
        // in.
        if(System.currentTimeMillis()-lastScanTime <= 2000) {
            return;
        }
        PSCUser user = PSCViewer.getInstance().getCurrentUser();
        lastScanTime = System.currentTimeMillis();

        if(user != null) {

            ArrayList<HashMap<String, Object>> trackings = new ArrayList<>();

            for(Beacon item : (Collection<Beacon>) beacons) {
                // Keep only beacons with service UUID 0xFEAA and a zero extra code
                if(item.typeCode == 65194 && item.extra == 0) {
                    HashMap<String, Object> tracking = new HashMap<>();
                    tracking.put("name", item.name);
                    // Each kept beacon must carry at least two identifiers, since both index 0 and
                    // index 1 are read.
                    tracking.put("id1", ((BeaconId) item.identifiers.get(0)).getValue());
                    tracking.put("id2", ((BeaconId) item.identifiers.get(1)).getValue());
                    tracking.put("distance", item.getDistance());
                    trackings.add(tracking);
                }
            }

            // The message has the shape
            // {"key":"beacon","data":{"action":"status","beacons":[...]}}; it is still sent when
            // no beacon passed the filter, with an empty list.
            HashMap<String, Object> dic = new HashMap<>();
            dic.put("key", "beacon");

            HashMap<String, Object> dic2 = new HashMap<>();
            dic2.put("action", "status");
            dic2.put("beacons", trackings);
            dic.put("data", dic2);

            MessageChannel channel = MessageChannelProvider.getChannel();
            String userId = user.getId();
            String message = JsonBridge.toJson(dic, null);

            // When toJson returns null, nothing is sent for this scan, but the two-second throttle
            // window has already been restarted.
            if(message != null) {
                HashMap<String, Object> payload = new HashMap<>();
                // The only channel addressed is the current user's id.
                TreeSet<String> ids = new TreeSet<>();
                ids.add(userId);
                payload.put("channels", ids);
                payload.put("message", message);
                channel.send("echo", payload);
            }
        }
    }
}
