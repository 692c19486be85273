package sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sensor.PageHarness.map;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.ParcelUuid;
import beacon.Beacon;
import beacon.BeaconId;
import beacon.BeaconListener;
import beacon.BeaconManager;
import ble.detector.BleDetectorView;
import java.util.Arrays;
import android.media.MediaRecorder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.ArrayList;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

/** The sensor elements of a page, driven through the bridge the script core calls (createProxy, setProperty, callMethod). */
@RunWith(RobolectricTestRunner.class)
public class SensorJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forget() {
        PageHarness.forget();
    }

    @Test
    public void motionDetectorFeedsTiltShakeAndCompassSensors() throws Exception {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        for (Sensor s : new Sensor[] {acc, mag, gyro}) shadowOf(sm).addSensor(s);
        PageHarness page = new PageHarness();
        page.create("tilt", "unit", "motionsensor", map("synchronisableProperties", map("x", true, "y", true)));
        page.create("shake", "unit", "shakesensor", map("synchronisableProperties", map("time", true)));
        page.create("compass", "unit", "compasssensor", map("synchronisableProperties", map("magnetic", true)));
        page.create("motionDetector", "unit", "unit", map("delegates", map("tilt", map(), "shake", map(), "compass", map())));
        page.manager.callViewMethod("motionDetector", "startSensor", new ArrayList());

        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro).setValues(new float[] {4, 0, 0}).setTimestamp(10_000_000L).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag).setValues(new float[] {0, 30, -40}).setTimestamp(20_000_000L).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {2, 0, 9}).setTimestamp(40_000_000L).build());
        String log = page.log();
        // Roll atan2(-2, 9) = -12.5 degrees is 18.7% of -20..20; a pitch of 0 is 7.7% of -5..60.
        assertTrue(log, log.contains("tilt synchronize [\"x\",18.6"));
        assertTrue(log, log.contains("tilt synchronize [\"y\",7.69"));
        // 4 rad/s counts as shaking: the playhead moves 20 ms of 2000.
        assertTrue(log, log.contains("shake synchronize [\"time\",1,"));
        // The first heading is the reference, which maps to the middle of 0..360 degrees.
        assertTrue(log, log.contains("compass synchronize [\"magnetic\",50,"));

        page.manager.callViewMethod("motionDetector", "stopSensor", new ArrayList());
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void blowDetectorRecordsTheMicrophoneWhileStarted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PageHarness page = new PageHarness();
        page.create("blow", "unit", "blowsensor", null);
        AudioLevelSensor detector = page.create("blowDetector", "unit", "unit", map("delegates", map("blow", map())));
        page.manager.callViewMethod("blowDetector", "startSensor", new ArrayList());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(detector.recorder).getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(detector.recorder).getAudioSource());
        assertTrue(detector.animator.isStarted());
        page.manager.callViewMethod("blowDetector", "stopSensor", new ArrayList());
        assertEquals(null, detector.recorder);
    }

    @Test
    public void locationMarkersFireInsideTheirRadiusAndCoordinateIsRead() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PageHarness page = new PageHarness();
        page.create("gps", "unit", "locationsensor", map("markers", map(
                "square", map("data", map("lat", 48.85, "lng", 2.35, "radius", 100)),
                "error", map("data", map("id", "locationError")))));
        page.create("locationDetector", "unit", "unit", map("delegates", map("gps", map())));
        page.manager.callViewMethod("locationDetector", "startSensor", new ArrayList());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8501);
        here.setLongitude(2.3501);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        assertEquals("gps MARKER [\"square\"]", page.log());
        Map coordinate = (Map) page.manager.getProperty("gps", "coordinate");
        assertEquals(48.8501, (Double) coordinate.get("lat"), 1e-9);
        page.manager.callViewMethod("locationDetector", "stopSensor", new ArrayList());
    }

    @Test
    public void locationOffSendsTheLocationErrorMarker() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        PageHarness page = new PageHarness();
        page.create("gps", "unit", "locationsensor", map("markers", map("error", map("data", map("id", "locationError")))));
        page.create("locationDetector", "unit", "unit", map("delegates", map("gps", map())));
        page.manager.callViewMethod("locationDetector", "startSensor", new ArrayList());
        assertTrue(page.log(), page.log().startsWith("gps MARKER [\"error\","));
    }

    @Test
    public void beaconDistanceMovesTheMatchingBeaconSensorIntoItsRange() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN);
        PageHarness page = new PageHarness();
        page.create("range", "unit", "beaconsensor", map("id1", "00112233445566778899", "id2", "aabbccddeeff",
                "markers", map("near", map("data", map("min", 0, "max", 2)), "far", map("data", map("min", 2, "max", 20)))));
        page.create("beaconDetector", "unit", "unit", map("delegates", map("range", new ArrayList(Arrays.asList(263)))));
        page.manager.callViewMethod("beaconDetector", "startSensor", new ArrayList());
        Beacon beacon = new Beacon();
        beacon.typeCode = 0xfeaa;
        beacon.identifiers.add(BeaconId.c("0x00112233445566778899"));
        beacon.identifiers.add(BeaconId.c("0xaabbccddeeff"));
        beacon.distance = 1.5;
        Beacon other = new Beacon();
        other.typeCode = 0xfeaa;
        other.identifiers.add(BeaconId.c("0x00112233445566778899"));
        other.identifiers.add(BeaconId.c("0x000000000001"));
        other.distance = 9;
        for (Object listener : BeaconManager.getInstanceForApplication(app).rangeListeners) {
            ((BeaconListener) listener).onBeaconsRanged(new ArrayList(Arrays.asList(other, beacon)));
        }
        assertEquals("range MARKER [\"near\"]", page.log());
        page.manager.callViewMethod("beaconDetector", "stopSensor", new ArrayList());
    }

    @Test
    public void bleDetectorScansAndAdvertisesTheSensorsServiceAndConnectsToDevicesFound() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        String service = "0000feed-0000-1000-8000-00805f9b34fb";
        PageHarness page = new PageHarness().current();
        page.create("ble", "unit", "blesensor", map("serviceID", service,
                "characteristicIds", new ArrayList(Arrays.asList("0000beef-0000-1000-8000-00805f9b34fb"))));
        BleDetectorView detector = page.create("bleDetector", "unit", "unit", map("delegates", map("ble", map())));
        page.manager.callViewMethod("bleDetector", "startSensor", new ArrayList());

        ShadowBluetoothLeScanner scanner = Shadow.extract(detector.leScanner);
        assertEquals(ParcelUuid.fromString(service), scanner.getActiveScans().get(0).scanFilters().get(0).getServiceUuid());
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        scanner.getActiveScans().get(0).scanCallback().onScanResult(1, new ScanResult(device, null, -50, 0L));
        assertTrue(detector.gattConnections.toString(), detector.gattConnections.get(device) != null);
        page.manager.callViewMethod("bleDetector", "stopSensor", new ArrayList());
    }

    @Test
    public void networkDetectorTellsPagesOfflineThenOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        PageHarness page = new PageHarness();
        page.create("web", "unit", "html", null);
        page.create("networkDetector", "unit", "unit", map("delegates", map("web", map())));
        page.manager.callViewMethod("networkDetector", "startSensor", new ArrayList());
        assertTrue(page.log(), page.log().endsWith("web OBJECT_OFFLINE"));
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(page.log(), page.log().endsWith("web OBJECT_OFFLINE\nweb OBJECT_ONLINE"));
    }
}
