/*
 * Opens the t4-sensors publication in the player and feeds each kind of device input through
 * Robolectric shadows: location, motion sensors, the recorder, beacon ranging, a BLE device and
 * connectivity changes. After each input it reads the publication's core log through
 * PageHarness.logWith and checks the entries the detectors produced, sometimes also a proxy
 * property or the shadow state of the hardware. All inputs run in one test, in a fixed order, on
 * one opened page. The player is closed after the test.
 */
package sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ParcelUuid;
import beacon.Beacon;
import beacon.BeaconId;
import beacon.BeaconListener;
import beacon.BeaconManager;
import ble.detector.BleDetectorView;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.viewer.Publications;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

/**
 * The sensors of a publication's world (t4-sensors: sensors and their detectors as world children, the detectors
 * started when the world is displayed), opened in the player; device input comes through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorJobTest {
    /**
     * The Robolectric application; its shadows are configured before the publication opens, so the
     * detectors find sensors, permissions and Bluetooth at start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set once the publication opens; stays null if the test fails before that, which close()
     * checks.
     */
    private PSCProjectFolderActivity player;

    @BeforeClass
    public static void backend() throws Exception {
        // Points the back-end at the test data folder the t4-sensors publication is opened from.
        Publications.backend(new File("src/test/data"));
    }

    @After
    public void close() throws Exception {
        // Closes the player only if open() got that far.
        if (player != null) Publications.close(player);
    }

    /**
     * One publication a process: the page opens with location off, then every sensor gets its input in turn. The
     * detectors start when the world is displayed.
     */
    @Test
    public void sensorsOfAWorldReachThePageThroughTheirDetectors() throws Exception {
        // Every permission the detectors may need is granted before opening, so none of them waits
        // on a request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Shadow sensors are registered before the publication opens; sendSensorEventToListeners
        // later reaches the listeners the detectors attach to them.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        for (Sensor s : new Sensor[] {acc, mag, gyro}) shadowOf(sm).addSensor(s);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location starts disabled so the error marker comes first.
        shadowOf(lm).setLocationEnabled(false);
        // BLE support, an adapter that is on and multiple advertisement support are set before
        // opening, so the BLE detector can start its scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        player = Publications.open("t4-sensors");
        ViewProxyManager m = player.session.manager;

        // Location off: the error marker. Updates are requested anyway, so a fix inside the square's radius fires it.
        String log = PageHarness.logWith(player, "t4-gps MARKER");
        // The exact entry includes the JSON args: the error string and an empty object.
        assertTrue(log, log.contains("t4-gps MARKER [\"error\",{}]"));
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8501);
        here.setLongitude(2.3501);
        here.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the listeners now that location and the GPS
        // provider are enabled.
        shadowOf(lm).simulateLocation(here);
        log = PageHarness.logWith(player, "t4-gps MARKER [\"square\"]");
        assertTrue(log, log.contains("t4-gps MARKER [\"square\"]"));
        // The proxy's coordinate property is a Map whose lat must equal the simulated latitude
        // within 1e-9.
        assertEquals(48.8501, (Double) ((Map) m.getProperty("t4-gps", "coordinate")).get("lat"), 1e-9);

        // Motion: gyroscope (shake), magnetometer and accelerometer (tilt, compass).
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro).setValues(new float[] {4, 0, 0}).setTimestamp(10_000_000L).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag).setValues(new float[] {0, 30, -40}).setTimestamp(20_000_000L).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {2, 0, 9}).setTimestamp(40_000_000L).build());
        // Waits for the compass entry, then checks the tilt and shake entries in the same log.
        log = PageHarness.logWith(player, "t4-compass synchronize");
        // Roll atan2(-2, 9) = -12.5 degrees is 18.7% of -20..20; a pitch of 0 is 7.7% of -5..60.
        assertTrue(log, log.contains("t4-tilt synchronize [\"x\",18.6") && log.contains("t4-tilt synchronize [\"y\",7.69"));
        // 4 rad/s counts as shaking: the playhead moves 20 ms of 2000.
        assertTrue(log, log.contains("t4-shake synchronize [\"time\",1,"));
        // The first heading is the reference, which maps to the middle of 0..360 degrees.
        assertTrue(log, log.contains("t4-compass synchronize [\"magnetic\",50,"));

        // Blow: the microphone records while the detector runs (Robolectric's recorder gives no amplitude).
        AudioLevelSensor blow = (AudioLevelSensor) m.getViewProxy("blowDetector");
        // The shadow recorder's state and source show the blow detector recording from the
        // microphone; no level is fed, so no blow event is asserted.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(blow.recorder).getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(blow.recorder).getAudioSource());

        // Beacons: the one with the sensor's identifiers, 1.5 m away, is in its near range.
        Beacon beacon = new Beacon();
        beacon.typeCode = 0xfeaa;
        beacon.identifiers.add(BeaconId.c("0x00112233445566778899"));
        beacon.identifiers.add(BeaconId.c("0xaabbccddeeff"));
        beacon.distance = 1.5;
        // The non-matching beacon comes first and sits at 9 m, so the absence of a far marker
        // shows it was ignored.
        Beacon other = new Beacon();
        other.typeCode = 0xfeaa;
        other.identifiers.add(BeaconId.c("0x00112233445566778899"));
        other.identifiers.add(BeaconId.c("0x000000000001"));
        other.distance = 9;
        // Each registered range listener gets the same two beacons directly, without a real scan.
        for (Object listener : BeaconManager.getInstanceForApplication(app).rangeListeners) {
            ((BeaconListener) listener).onBeaconsRanged(new ArrayList(Arrays.asList(other, beacon)));
        }
        log = PageHarness.logWith(player, "t4-range MARKER");
        assertTrue(log, log.contains("t4-range MARKER [\"near\"]") && !log.contains("[\"far\"]"));

        // BLE: the scan looks for the sensor's service; a device found connects and notifies a number, then a message.
        BleDetectorView ble = (BleDetectorView) m.getViewProxy("bleDetector");
        ShadowBluetoothLeScanner scanner = Shadow.extract(ble.leScanner);
        String service = "0000fadd-0000-1000-8000-00805f9b34fb", characteristic = "0000beef-0000-1000-8000-00805f9b34fb";
        // The first active scan must filter on the sensor's service UUID.
        assertEquals(ParcelUuid.fromString(service), scanner.getActiveScans().get(0).scanFilters().get(0).getServiceUuid());
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        // The scan result makes the detector connect; its GATT connection is then looked up by
        // device in gattConnections.
        scanner.getActiveScans().get(0).scanCallback().onScanResult(1, new ScanResult(device, null, -50, 0L));
        BluetoothGatt gatt = (BluetoothGatt) ble.gattConnections.get(device);
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        // A service with a notify characteristic is built locally; each notification sets the
        // characteristic's string value and calls onCharacteristicChanged.
        BluetoothGattService gattService = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic value = new BluetoothGattCharacteristic(UUID.fromString(characteristic), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        gattService.addCharacteristic(value);
        // Reports the connection as established before any value is notified.
        shadowGatt.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
        // Values go out in this order; the checks below cover 42 as a synchronize value and hello
        // as a marker.
        for (String notified : new String[] {"42", "hello", "EOM"}) {
            value.setValue(notified);
            shadowGatt.getGattCallback().onCharacteristicChanged(gatt, value);
        }
        log = PageHarness.logWith(player, "t4-ble MARKER");
        assertTrue(log, log.contains("t4-ble OBJECT_PAIR_CONNECTED"));
        assertTrue(log, log.contains("t4-ble synchronize [\"" + characteristic + "\",42,"));
        assertTrue(log, log.contains("t4-ble MARKER [\"hello\"]"));

        // Network: off, then on again.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the online state can be restored afterwards.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast announces the disconnected network, which the shadow connectivity manager
        // now reports, to registered receivers.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Waits for the offline entry without asserting; the check after going online covers it.
        PageHarness.logWith(player, "t4-web OBJECT_OFFLINE");
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        log = PageHarness.logWith(player, "t4-web OBJECT_OFFLINE null\nt4-web OBJECT_ONLINE");
        // The offline and online entries must be adjacent lines in this order.
        assertTrue(log, log.contains("t4-web OBJECT_OFFLINE null\nt4-web OBJECT_ONLINE null"));
    }
}
