/*
 * Runs Bluetooth LE for the sensor views bound to it, as both a GATT client and a GATT server.
 * startDetection obtains the manager, adapter, scanner and advertiser, then either waits for the
 * adapter to turn on or requests permissions. Incoming characteristic values are parsed and passed
 * to the matching BluetoothSensor proxies. Outgoing messages go into two queues, one of client
 * writes and one of server notifications, and each queue sends one item per call. The queues,
 * in-progress flags and connection maps all share one lock, and releaseResources resets them.
 */
package ble.detector;

import sensor.PermissionCallback;
import sensor.SensorListenerBase;

import app.bridge.AppHelper;
import app.core.BluetoothStateReceiver;
import app.render.ViewNode;
import app.sensor.BluetoothSensor;

import logging.Logger2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ParcelUuid;

import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The bindings, manager and started fields come from the base class; the keys of bindings are view
 * ids that the manager resolves to view proxies.
 */
public final class BleDetectorView extends SensorListenerBase {
    /**
     * Values of this characteristic are reported as an integer level rather than parsed as text.
     */
    public static final UUID batteryLevelUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristics under this service carry text that is either a number or one part of a
     * longer message.
     */
    public static final UUID serviceUuid = UUID.fromString("0000fadd-0000-1000-8000-00805f9b34fb");
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner leScanner;
    public BluetoothLeAdvertiser leAdvertiser;
    public BluetoothGattServer gattServer;
    public LeScanResultCallback scanCallback;
    public AdvertiseCallback advertiseCallback;
    public GattServerCallback gattServerCallback;
    public BluetoothStateReceiver stateReceiver = null;
    /**
     * Set true only after the adapter is on and permissions have been requested, so a repeat call
     * to startDetection returns at once; releaseResources clears it.
     */
    public boolean started2 = false;
    /**
     * Holds the text received so far for each characteristic until an "EOM" value arrives.
     */
    public HashMap<BluetoothGattCharacteristic,String> partialValues = new HashMap<>();
    public ArrayList<BluetoothGattCharacteristic> pendingDescriptorWrites = new ArrayList<>();
    public ArrayList<BluetoothGattCharacteristic> pendingCharacteristicWrites = new ArrayList<>();
    /**
     * Holds the characteristics now waiting in pendingCharacteristicWrites, so the same object is
     * queued at most once.
     */
    public HashSet<BluetoothGattCharacteristic> writingCharacteristics = new HashSet<>();
    /**
     * Each entry maps "characteristic" and "device", plus either "message" or "EOM" set to true.
     */
    public ArrayList<HashMap<String,Object>> pendingNotifications = new ArrayList<>();
    public boolean writeInProgress = false;
    public boolean notifyInProgress = false;
    /**
     * Guards the write and notify queues, their flags, the client connection walk in sendMessage
     * and changes to pairedDevices.
     */
    public final Object lock = new Object();
    public HashMap<BluetoothDevice,BluetoothGatt> gattConnections = new HashMap<>();
    public HashSet<BluetoothDevice> connectedDevices = new HashSet<>();
    /**
     * A device counts as paired while it is a key here; the stored value is always TRUE.
     */
    public HashMap<BluetoothDevice,Boolean> pairedDevices = new HashMap<>();
    /**
     * Becomes null in setBindings when no sensor label parses as a UUID.
     */
    public ArrayList<ParcelUuid> serviceUuids = new ArrayList<>();
    public HashMap<ParcelUuid,ArrayList<UUID>> serviceCharacteristics = new HashMap<>();
    
    public BleDetectorView(Context context) {
        super(context);
    }
    
    /**
     * Without the LE system feature this returns false. With the adapter on (state 12) it also
     * requires multiple-advertisement support. With the adapter in any other state it returns
     * true, so startDetection can wait for power-on.
     */
    public final boolean isBleSupported() {
        boolean hasFeature = AppHelper.getApplication().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
        if (hasFeature) {
            if (this.bluetoothAdapter.getState() == 12) {
                return this.bluetoothAdapter.isMultipleAdvertisementSupported();
            }
            return true;
        }
        return false;
    }
    
    public final void notifyAdapterState() {
        BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
        if (bluetoothAdapter != null) {
            int state = bluetoothAdapter.getState();
            // Only the fully off (10) and fully on (12) states are reported, so transitional
            // states send nothing; event 2 carries true when the adapter is on.
            if (state == 10 || state == 12) {
                Iterator<String> it = this.bindings.keySet().iterator();
                while (it.hasNext()) {
                    ViewNode viewProxy = ((ViewProxyManager) this.manager).getViewProxy(it.next());
                    if (viewProxy != null && (viewProxy instanceof BluetoothSensor)) {
                        ((BluetoothSensor) viewProxy).notifyEvent(2, Boolean.valueOf(state == 12), null);
                    }
                }
            }
        }
    }
    
    public final void startDetection() {
        if (this.started2) {
            return;
        }
        // Each branch fills a field only if it is still null, so a repeat call only fills in what
        // is missing; a missing scanner breaks out of the block, while a missing advertiser is
        // only logged.
        setup: {
            if (this.bluetoothManager == null && (this.bluetoothManager = (BluetoothManager) AppHelper.getCurrentProjectActivity().getSystemService("bluetooth")) == null) {
                Logger2.warn("PSCBLEDetectorView", "Unable to initialize BluetoothManager.");
            } else if (this.bluetoothAdapter == null && (this.bluetoothAdapter = this.bluetoothManager.getAdapter()) == null) {
                Logger2.warn("PSCBLEDetectorView", "Unable to obtain a BluetoothAdapter.");
            } else {
                if (this.leScanner == null) {
                    // A NoSuchMethodError on platforms without this call leaves the field null,
                    // which the null check below then handles.
                    try {
                        this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
                    } catch (NoSuchMethodError unused) {
                    }
                    if (this.leScanner == null) {
                        Logger2.warn("PSCBLEDetectorView", "Unable to obtain a BluetoothLeScanner.");
                        break setup;
                    }
                }
                if (this.leAdvertiser == null) {
                    try {
                        this.leAdvertiser = this.bluetoothAdapter.getBluetoothLeAdvertiser();
                    } catch (NoSuchMethodError unused2) {
                    }
                    if (this.leAdvertiser == null) {
                        Logger2.warn("PSCBLEDetectorView", "Unable to obtain a BluetoothLeAdvertiser.");
                    }
                }
            }
        }
        // Runs even when setup failed, so bound sensors still learn the adapter state.
        notifyAdapterState();
        if (!isBleSupported()) {
            Logger2.warn("PSCBLEDetectorView", "BLE Not Supported");
        } else if (this.bluetoothAdapter.getState() != 12) {
            // Wait until the adapter is switched on
            registerStateReceiver();
        } else {
            // Set before the permission request so that a second call made while the request is
            // pending returns early.
            this.started2 = true;
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
            arrayList.add("android.permission.BLUETOOTH_ADMIN");
            arrayList.add("android.permission.BLUETOOTH");
            // API 31 added runtime Bluetooth permissions, and API 29 added background location.
            // From API 30 background location asked for with the others makes the system ignore
            // the whole request, so it is asked for on API 29 alone.
            if (Build.VERSION.SDK_INT >= 31) {
                arrayList.add("android.permission.BLUETOOTH_SCAN");
                arrayList.add("android.permission.BLUETOOTH_ADVERTISE");
                arrayList.add("android.permission.BLUETOOTH_CONNECT");
            }
            if (Build.VERSION.SDK_INT == 29) {
                arrayList.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
            // The result of the permission check is handled by the PermissionCallback;
            // onSameThread delivers it on the calling thread.
            Dexter.withActivity(AppHelper.getCurrentProjectActivity()).withPermissions(arrayList).withListener(new PermissionCallback(2, this)).onSameThread().check();
        }
    }
    
    /**
     * Fires the event only for active sensors whose label, lowercased, equals the service UUID
     * string and whose pendingMarkers list holds this characteristic's UUID. For example, a sensor
     * labelled with the service UUID in upper case still matches, because UUID.toString is lower
     * case. The event is sent twice, keyed by the upper-case and the lower-case UUID.
     */
    public final void notifyListeners(int what, BluetoothGattCharacteristic characteristic, Number number) {
        UUID uuid = characteristic.getUuid();
        Set<String> keys = (Set<String>) this.bindings.keySet();
        
        for (String viewId:keys) {
            ViewNode viewProxy = ((ViewProxyManager) this.manager).getViewProxy(viewId);
            if (viewProxy != null && (viewProxy instanceof BluetoothSensor) && viewProxy.isActive()) {
                BluetoothSensor bluetoothSensor = (BluetoothSensor) viewProxy;
                String str = bluetoothSensor.label;
                if (str == null) {
                    continue;
                } else if (str.toLowerCase().equals(characteristic.getService().getUuid().toString())) {
                    ArrayList<UUID> arrayList = bluetoothSensor.pendingMarkers;
                    if (arrayList.contains(uuid)) {
                        bluetoothSensor.notifyEvent(what, number, uuid.toString().toUpperCase());
                        bluetoothSensor.notifyEvent(what, number, uuid.toString().toLowerCase());
                    }
                }
            }
        }
    }
    
    /**
     * Acts only on the first report for a device and ignores duplicates; it sends event 3 with
     * true to every bound sensor, whether active or not.
     */
    public static void onDevicePaired(BleDetectorView view, BluetoothDevice device) {
        Boolean paired = view.pairedDevices.get(device);
        if (paired == null) {
            synchronized (view.lock) {
                Logger2.d("PSCBLEDetectorView", "Paired with device: " + device);
                view.pairedDevices.put(device, Boolean.TRUE);
                for (String viewId : (Set<String>) view.bindings.keySet()) {
                    ViewNode viewProxy = ((ViewProxyManager) view.manager).getViewProxy(viewId);
                    if (viewProxy != null && (viewProxy instanceof BluetoothSensor)) {
                        ((BluetoothSensor) viewProxy).notifyEvent(3, Boolean.TRUE, null);
                    }
                }
            }
        }
    }
    
    /**
     * Acts only if the device was recorded as paired; unlike pairing, only active sensors receive
     * event 3 with false.
     */
    public static void onDeviceUnpaired(BleDetectorView view, BluetoothDevice device) {
        Boolean paired = view.pairedDevices.get(device);
        if (paired != null) {
            synchronized (view.lock) {
                Logger2.d("PSCBLEDetectorView", "UnPaired with device: " + device);
                view.pairedDevices.remove(device);
                for (String viewId : (Set<String>) view.bindings.keySet()) {
                    ViewNode viewProxy = ((ViewProxyManager) view.manager).getViewProxy(viewId);
                    if (viewProxy != null && (viewProxy instanceof BluetoothSensor) && viewProxy.isActive()) {
                        ((BluetoothSensor) viewProxy).notifyEvent(3, Boolean.FALSE, null);
                    }
                }
            }
        }
    }

    /**
     * Under serviceUuid, a value of "21.5" sends event 0 with 21.5f. A non-numeric value with
     * hasMore false sends event 1 at once. With hasMore true, the parts "ab" and "cd" build up
     * "abcd" in partialValues, and a later "EOM" sends event 1 and drops that text. Event 1 always
     * carries null, not the assembled text.
     */
    public static void handleCharacteristicValue(BleDetectorView view, BluetoothGattCharacteristic characteristic, boolean hasMore) {
        if (characteristic.getService().getUuid().equals((Object) serviceUuid)) {
            String val = characteristic.getStringValue(0);
            try {
                float fVal = Float.parseFloat(val);
                view.notifyListeners(0, characteristic, Float.valueOf(fVal));
            } catch (Exception unused) {
                // Value was not a number
                if (hasMore) {
                    // "EOM" ends a message sent in several parts
                    if (val.equals("EOM")) {
                        try {
                            view.notifyListeners(1, characteristic, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        view.partialValues.remove(characteristic);
                    } else {
                        String parsedValue = view.partialValues.get(characteristic);
                        if (parsedValue == null) {
                            view.partialValues.put(characteristic, val);
                        } else {
                            view.partialValues.put(characteristic, parsedValue + val);
                        }
                    }
                } else {
                    view.notifyListeners(1, characteristic, null);
                }
            }
        } else if (characteristic.getUuid().equals(batteryLevelUuid)) {
            // Format 17 is BluetoothGattCharacteristic.FORMAT_UINT8, read at offset 0.
            Integer batteryLevel = characteristic.getIntValue(17, 0);

            view.notifyListeners(0, characteristic, batteryLevel);
        }
    }

    /**
     * Sends at most one operation per call. Descriptor writes that enable notifications go before
     * characteristic writes. writeInProgress marks that an operation is outstanding, so a later
     * call sends the next item. An item is removed before it is sent, so a failed item is dropped
     * and the recursive call tries the next one; the recursion ends once both queues are empty.
     */
    public final void processWriteQueue(BluetoothGatt gatt) {
        synchronized (lock) {
            try {
                if (!pendingDescriptorWrites.isEmpty()) {
                    BluetoothGattCharacteristic characteristic = pendingDescriptorWrites.remove(0);

                    // Notifications are enabled locally before the remote side is told, through
                    // the descriptor below.
                    gatt.setCharacteristicNotification(characteristic, true);

                    // This is the standard client characteristic configuration descriptor; writing
                    // ENABLE_NOTIFICATION_VALUE to it asks the peer to send notifications.
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                    );
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                    if (!gatt.writeDescriptor(descriptor)) throw new Exception("writeDescriptor failed!");

                    writeInProgress = true;
                } else if (!pendingCharacteristicWrites.isEmpty()) {
                    BluetoothGattCharacteristic characteristic = pendingCharacteristicWrites.remove(0);

                    // Leaving the set here lets sendMessage queue this characteristic again while
                    // its write is in flight.
                    writingCharacteristics.remove(characteristic);

                    if (!gatt.writeCharacteristic(characteristic)) throw new Exception("writeCharacteristic failed!");

                    writeInProgress = true;
                } else {
                    writeInProgress = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                writeInProgress = false;
                processWriteQueue(gatt);
            }
        }
    }

    /**
     * Sends one queued notification per call and sets notifyInProgress while it is outstanding. A
     * failed send drops that entry, and the method recurses to the next one; an empty queue clears
     * the flag.
     */
    public final void processNotifyQueue() {
        synchronized (lock) {
            if (!pendingNotifications.isEmpty()) {
                HashMap<String,Object> pendingNotification = pendingNotifications.remove(0);
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) pendingNotification.get("characteristic");
                BluetoothDevice device = (BluetoothDevice) pendingNotification.get("device");

                // Every queued entry shares the characteristic object, so each one sets its own
                // value when it is dequeued: the message it was queued with, or "EOM" for an end
                // entry.
                if (pendingNotification.get("EOM") != null && (Boolean) pendingNotification.get("EOM")) {
                    characteristic.setValue("EOM");
                } else if (pendingNotification.get("message") instanceof String) {
                    characteristic.setValue((String) pendingNotification.get("message"));
                } else if (pendingNotification.get("message") instanceof byte[]) {
                    characteristic.setValue((byte[]) pendingNotification.get("message"));
                }

                try {
                    // The false argument asks for a notification, not an indication, so no
                    // confirmation is requested from the peer.
                    if (!gattServer.notifyCharacteristicChanged(device, characteristic, false)) throw new Exception("notifyCharacteristicChanged failed!");

                    notifyInProgress = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyInProgress = false;
                    processNotifyQueue();
                }
            } else {
                notifyInProgress = false;
            }
        }
    }

    /**
     * Delivers the message two ways: as a no-response write to the matching characteristic on
     * every connected remote GATT server, and as notifications from the local GATT server to each
     * connected device, under every bound service that has the characteristic.
     */
    public final void sendMessage(String characteristicUUID, Serializable message, boolean isEndOfMessage) {  // Serializable is either a String or byte[]
        Logger2.e("sendBLEMessage " + message);

        // Send message to GATT Server
        synchronized (lock) {
            // Client side: every discovered service of every connection is searched for a
            // characteristic whose UUID string equals characteristicUUID exactly, so the argument
            // must be lower case to match.
            for (Map.Entry<BluetoothDevice,BluetoothGatt> entry : gattConnections.entrySet()) {
                BluetoothGatt gatt = entry.getValue();

                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        int properties = characteristic.getProperties();

                        if (characteristic.getUuid().toString().equals(characteristicUUID) && (properties | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                            if (message instanceof String) {
                                characteristic.setValue((String) message);
                            } else if (message instanceof byte[]) {
                                characteristic.setValue((byte[]) message);
                            }
                            // Without a response there is no reply to wait for beyond the write
                            // callback itself.
                            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                            // An already queued characteristic only has its value replaced. For
                            // example, two calls before it is dequeued produce one write carrying
                            // the second value.
                            if (!writingCharacteristics.contains(characteristic)) {
                                // Checked before adding: if nothing was queued or in flight, this
                                // call has to start the queue itself; otherwise a later
                                // processWriteQueue call reaches the new item.
                                boolean startProcessing = pendingDescriptorWrites.isEmpty() && pendingCharacteristicWrites.isEmpty() && !writeInProgress;

                                pendingCharacteristicWrites.add(characteristic);
                                writingCharacteristics.add(characteristic);

                                if (startProcessing) processWriteQueue(gatt);
                            }
                        }
                    }
                }
            }
        }

        // Send message to connected peers
        if (connectedDevices.isEmpty() || gattServer == null) return;

        for (ParcelUuid serviceUuid : serviceUuids) {
            // Each bound service UUID is looked up on the local server, and the characteristic is
            // taken from it by the requested UUID.
            BluetoothGattService service = gattServer.getService(UUID.fromString(serviceUuid.toString()));
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUUID));

            if (characteristic != null) {
                synchronized (lock) {
                    Iterator<BluetoothDevice> deviceIter = connectedDevices.iterator();
                    while (deviceIter.hasNext()) {
                        BluetoothDevice device = deviceIter.next();

                        // processNotifyQueue sets the value again from the queued entry when it is
                        // dequeued, so the setting here only lasts until then.
                        if (message instanceof String) {
                            characteristic.setValue((String) message);
                        } else if (message instanceof byte[]) {
                            characteristic.setValue((byte[]) message);
                        }

                        // As with writes, only the call that finds the queue idle starts it.
                        boolean startProcessing = pendingNotifications.isEmpty() && !notifyInProgress;

                        HashMap<String,Object> notification = new HashMap<>();
                        notification.put("characteristic", characteristic);
                        notification.put("device", device);
                        notification.put("message", message);
                        pendingNotifications.add(notification);

                        // The "EOM" entry follows the message entry for the same device, so the
                        // receiver gets the message and then the end marker in that order.
                        if (isEndOfMessage) {
                            notification = new HashMap<>();
                            notification.put("characteristic", characteristic);
                            notification.put("device", device);
                            notification.put("EOM", true);
                            pendingNotifications.add(notification);
                        }

                        // Starts the queue after the entries for the first device; entries for
                        // later devices join the queue behind them.
                        if (startProcessing) processNotifyQueue();
                    }
                }
            }
        }
    }
    
    public final void onScanStarted() {
        Logger2.d("PSCBLEDetectorView", "Scanning and advertising started");
    }

    @Override
    public final void start() {
        // Marks the view started before detection, so setBindings restarts it later.
        this.started = true;
        startDetection();
    }
    
    @Override
    public final void stop() {
        // Clearing started keeps setBindings from restarting detection.
        this.started = false;
        releaseResources(true);
    }
    
    /**
     * Registers at most one receiver for adapter state changes. An Error thrown by registration is
     * swallowed, and the receiver stays assigned, so later calls do not retry.
     */
    public final void registerStateReceiver() {
        if (this.stateReceiver == null) {
            this.stateReceiver = new BluetoothStateReceiver(3, this);
            try {
                IntentFilter intentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
                getContext().registerReceiver(this.stateReceiver, intentFilter);
            } catch (Error e) {
            }
        }
    }
    
    /**
     * The flag decides whether the adapter-state receiver is unregistered. stop passes true;
     * setBindings passes false, so a restart keeps listening for the adapter. Client connections
     * are closed only when a scanner was obtained.
     */
    public final void releaseResources(boolean z) {
        this.started2 = false;
        if (this.leScanner != null) {
            LeScanResultCallback leScanResultCallback = this.scanCallback;
            if (leScanResultCallback != null) {
                this.leScanner.stopScan(leScanResultCallback);
            }
            Iterator it = this.gattConnections.values().iterator();
            while (it.hasNext()) {
                BluetoothGatt bluetoothGatt = (BluetoothGatt) it.next();
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                }
            }
        }
        if (this.leAdvertiser != null && this.advertiseCallback != null) {
            this.leAdvertiser.stopAdvertising(this.advertiseCallback);
        }
        if (this.gattServer != null) {
            try {
                for (BluetoothDevice bluetoothDevice : this.connectedDevices) {
                    this.gattServer.cancelConnection(bluetoothDevice);
                }
                this.gattServer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the server means sendMessage skips its server half until a new server is
            // assigned.
            this.gattServer = null;
        }
        if (z && this.stateReceiver != null) {
            try {
                getContext().unregisterReceiver(this.stateReceiver);
            } catch (Error e2) {
            }
            this.stateReceiver = null;
        }
        // Fresh collections replace the old ones, so queued writes, notifications and connection
        // records from before are all discarded.
        this.partialValues = new HashMap<>();
        this.pendingDescriptorWrites = new ArrayList<>();
        this.pendingCharacteristicWrites = new ArrayList<>();
        this.writingCharacteristics = new HashSet<>();
        this.pendingNotifications = new ArrayList<>();
        this.writeInProgress = false;
        this.notifyInProgress = false;
        this.gattConnections = new HashMap<>();
        this.connectedDevices = new HashSet<>();
        this.pairedDevices = new HashMap<>();
    }
    
    @Override
    public final void setBindings(Map hashMap) {
        this.bindings = hashMap;
        this.serviceUuids = new ArrayList<>();
        this.serviceCharacteristics = new HashMap<>();
        for (String next : (Set<String>) this.bindings.keySet()) {
            ViewNode viewProxy = ((ViewProxyManager) this.manager).getViewProxy(next);
            if (viewProxy != null && (viewProxy instanceof BluetoothSensor)) {
                String str = ((BluetoothSensor) viewProxy).label;
                try {
                    // A label that does not parse as a UUID throws, and that sensor is logged and
                    // skipped.
                    ParcelUuid fromString = ParcelUuid.fromString(str);
                    if (!this.serviceUuids.contains(fromString)) {
                        this.serviceUuids.add(fromString);
                    }
                    ArrayList<UUID> arrayList = ((BluetoothSensor) viewProxy).pendingMarkers;
                    // Several sensors can share a service; their characteristic UUIDs merge into
                    // one list without duplicates.
                    ArrayList<UUID> arrayList2 = this.serviceCharacteristics.get(fromString);
                    if (arrayList2 == null) {
                        this.serviceCharacteristics.put(fromString, arrayList);
                    } else {
                        for (UUID uuid : arrayList) {
                            if (!arrayList2.contains(uuid)) {
                                arrayList2.add(uuid);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null rather than empty marks that no bound sensor names a service.
        if (this.serviceUuids.isEmpty()) {
            this.serviceUuids = null;
        }
        // Only a started view restarts; resources are released without unregistering the state
        // receiver, then detection runs again with the new lists.
        if (this.started) {
            releaseResources(false);
            startDetection();
        }
    }
}
