/*
 * Sensor backed by a BLE detector view proxy that it looks up from the view proxy manager.
 * Incoming readings pass through notifyEvent, which feeds values into the syncable or turns
 * marker, online and pairing events into window.core.triggerEvent scripts. Outgoing data goes
 * through writeValue, writeMap and applySyncValue, each of which converts its input and calls
 * sendMessage with a lowercased key. While the sensor is paused, only pairing events still reach
 * the script, and the online state is still recorded.
 */
package app.sensor;

import app.bridge.AppHelper;
import app.bridge.JsonBridge;

import ble.detector.BleDetectorView;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class BluetoothSensor extends SensorBase {

    public String label;
    /**
     * Last online state received as event type 2; it is recorded even while paused, so setOnline
     * can replay it.
     */
    public Boolean online;
    public ArrayList pendingMarkers;
    public BleDetectorView bleDetector;

    public BluetoothSensor(Context ctx) {
        super(ctx);
    }

    @Override
    public final void restoreMarkers(Map data) {
        // Keys of data are marker labels, and each value's data map holds a uid. The uid is parsed
        // and re-printed as a UUID, which gives the lowercase canonical form, so a label door with
        // uid ABCDEF01-… maps abcdef01-… to door. Entries that cannot be parsed are printed and
        // skipped. Null or empty data replaces the map with an empty one, while non-empty data
        // adds to the existing map.
        if (data != null && data.size() > 0) {
            Iterator<String> it = data.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                try {
                    String uuid = (String) ((Map) ((Map) data.get(next)).get("data")).get("uid");
                    markerLabels.put(UUID.fromString(uuid).toString(), next);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        markerLabels = new HashMap<>();
    }

    @Override
    public final void setOnline(Boolean status) {
        // paused is read before super.setOnline runs. If the sensor was paused, is ready and
        // active, and status is false, the stored online state is replayed as event 2; a null
        // status fails on unboxing.
        boolean wasPaused = this.paused;
        super.setOnline(status);
        if (ready && active && wasPaused && !status) {
            notifyEvent(2, online, null);
        }
    }

    @Override
    public final boolean isAvailable() {
        return (AppHelper.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && getBleDetector() != null && getBleDetector().isBleSupported());
    }

    public final BleDetectorView getBleDetector() {
        // The proxy is looked up lazily and cached; while it is missing, each call retries the
        // lookup.
        if (bleDetector == null) {
            bleDetector = (BleDetectorView) ((ViewProxyManager) manager).getViewProxy("bleDetector");
        }
        return bleDetector;
    }

    public final void notifyEvent(int eventType, Object data, String uid) {
        // eventType 0 is a float reading for uid, 1 is a marker hit resolved through markerLabels
        // (unknown uids are ignored), 2 is an online change and 3 is a pairing change. A marker
        // script reads, for example, window.core.triggerEvent('p1', 'MARKER', ['door']), with p1
        // as the proxyId.
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        if (!paused && eventType == 0) {
            // outbound is false for values received here and true in applySyncValue.
            getSyncable().outbound = false;
            getSyncable().update(uid, (Float) data, false, false);
        } else if (!paused && eventType == 1) {
            Object markerLabel = markerLabels.get(uid);
            if (markerLabel != null) {
                stringBuilder.append("window.core.triggerEvent('");
                stringBuilder.append(proxyId);
                stringBuilder.append("', 'MARKER', ['");
                stringBuilder.append(markerLabel);
                stringBuilder.append("'])");
                ((ViewProxyManager) manager).evaluateScript(stringBuilder.toString(), null);
            }
        } else if (eventType == 2) {
            if (!paused) {
                if (((Boolean) data).booleanValue()) {
                    stringBuilder2.append("OBJECT_ONLINE");
                } else {
                    stringBuilder2.append("OBJECT_OFFLINE");
                }
                stringBuilder.append("window.core.triggerEvent('");
                stringBuilder.append(proxyId);
                stringBuilder.append("', '");
                stringBuilder.append(stringBuilder2);
                stringBuilder.append("')");
                ((ViewProxyManager) manager).evaluateScript(stringBuilder.toString(), null);
            }
            this.online = (Boolean) data;
        } else if (eventType == 3) {
            if (((Boolean) data).booleanValue()) {
                stringBuilder2.append("OBJECT_PAIR_CONNECTED");
            } else {
                stringBuilder2.append("OBJECT_PAIR_DISCONNECTED");
            }
            stringBuilder.append("window.core.triggerEvent('");
            stringBuilder.append(proxyId);
            stringBuilder.append("', '");
            stringBuilder.append(stringBuilder2);
            stringBuilder.append("')");
            ((ViewProxyManager) manager).evaluateScript(stringBuilder.toString(), null);
        }
    }

    public final void writeValue(Object data, String key) {
        // Does nothing while paused or without a detector. Keys are lowercased before sending, and
        // types other than String and Number send an empty array.
        if (paused) {
            return;
        } else {
            if (getBleDetector() != null) {
                String _key = key.toLowerCase();
                byte[] bytes = new byte[0];
                if (data instanceof String) {
                    String response = (String) data;
                    if (response.startsWith("0x")) {
                        // hex string: two characters per byte
                        response = response.substring(2);
                        // For 0x0A1F the remainder has length 4, which gives the bytes 0x0A and
                        // 0x1F; an odd length drops the last character because the loop needs a
                        // full pair.
                        int len = response.length();
                        bytes = new byte[len / 2];
                        for (int i = 0; i + 1 < len; i += 2) {
                            bytes[i / 2] = (byte) ((Character.digit(response.charAt(i), 16) << 4) + Character.digit(response.charAt(i + 1), 16));
                        }
                    } else {
                        bytes = response.getBytes(Charset.forName("UTF-8"));
                    }
                } else if (data instanceof Number) {
                    // big-endian 32-bit integer
                    int val = ((Number) data).intValue();
                    // For 258 the bytes are 0, 0, 1, 2; intValue truncates fractional numbers.
                    byte[] temp = new byte[4];
                    temp[0] = (byte) (val >>> 24);
                    temp[1] = (byte) (val >>> 16);
                    temp[2] = (byte) (val >>> 8);
                    temp[3] = (byte) val;
                    bytes = temp;
                }

                getBleDetector().sendMessage(_key, bytes, false);
            }
        }
    }

    public final void writeMap(String key, Map data) {
        if (paused) {
            return;
        } else {
            // The map is wrapped under v before JSON conversion, so the JSON of {v: data} is sent;
            // a null result from JsonBridge sends nothing.
            Map<String, Object> _data = new HashMap<>();
            _data.put("v", data);
            if (getBleDetector() != null) {
                String json = JsonBridge.toJson(_data, null);
                if (json != null) {
                    getBleDetector().sendMessage(key.toLowerCase(), json, true);
                }
            }
        }
    }

    @Override
    public final void applySyncValue(String key, float result, boolean slow) {
        if (paused) {
            return;
        } else {
            // outbound is set to true before the UUID check, so it stays true even when the key is
            // rejected.
            getSyncable().outbound = true;
            try {
                // Only keys that parse as a UUID are sent; any other key throws, is printed and is
                // dropped. Locale.ENGLISH keeps a dot as the decimal separator, so 0.5 is sent as
                // 0.50000000.
                UUID.fromString(key);
                if (getBleDetector() != null) {
                    getBleDetector().sendMessage(key.toLowerCase(), String.format(Locale.ENGLISH, "%.8f", result), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
