/*
 * Bundles a numeric kind with two untyped objects, a target and a payload, so that one Runnable
 * class can carry many unrelated deferred actions to handlers, executors and job callbacks. run()
 * switches on kind, casts target and payload to the types that branch expects, and performs one
 * action: forwarding socket frames, driving a beacon scan job or a Bluetooth self-test, completing
 * DNS, IPC, font and image callbacks, updating views, or merging publication module data. The
 * fields are final and set only by the constructors, so an instance takes the same branch every
 * time it runs. Some branches pass this task on, wrapped in other tasks.
 */
package dispatch;

import app.media.CleanupTask;

import beacon.BeaconRuntime;
import beacon.NotificationProcessor;

import events.DragSource;

import app.tasks.ProgressReporter;
import tasks.BeaconScanHelper;
import tasks.ScanResultStore;
import tasks.ScanSettings;
import app.tasks.TaskRunner;

import header.ErrorSink;

import ipc.MessengerIpcClient;
import ipc.ClientTask;
import ipc.IpcRequest;

import app.core.MultiCallbackAdapter;
import bytes.BinaryMessage;
import parser.PacketEncoder;
import errors.WebSocketException;
import scanning.CycledScanner;
import logging.BeaconLog;
import rpc.RequestTimeoutException;
import app.progress.ProgressActivity;
import bluetooth.BluetoothTester;
import bluetooth.ScanTestCallback;
import bluetooth.AdvertiseTestCallback;
import pipeline.PipelineRunner;
import pipeline.Payload;
import dns.DnsResultHandler;
import net.DnsLookupTask;
import fonts.FontCallback;
import app.wrapper.TaggedHolder;
import callbacks.ValueSink;
import bridge.FocusRequest;
import bridge.ContextHolder;
import app.bridge.Throttler;
import app.bridge.ImageLoadTask;
import app.bridge.AppExecutors;
import session.Session;
import results.ResultHandler;
import actions.PostAction;
import threads.MainThread;
import config.ConfigHolder;
import app.channel.menu.ChannelListRefresher;
import app.channel.menu.ChannelListAdapter;
import dialogs.ContextAction;
import preview.PreviewView;
import geometry.Resolution;
import animation.ProxyResult;
import listeners.ResultListener;
import app.ui.ClipboardTask;
import app.text.compat.TextViewHelper;
import login.LoginState;
import app.publication.ModuleFetchCallback;
import app.publication.PublicationDownloadTask;
import app.publication.PublicationSession;
import storage.AppContext;
import storage.Storage;

import android.app.job.JobParameters;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.eclipsesource.v8.V8Function;
import com.google.firebase.messaging.u_2;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.V8VoidCallbackHandler;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

import kotlin.Unit;

import org.altbeacon.beacon.service.ScanJob;
import org.altbeacon.bluetooth.BluetoothTestJob;

public final class DispatchTask implements Runnable {
    /**
     * Branch selector for run(); values 0 to 28 have their own case, and any other value falls to
     * the default branch, which treats target as an AppContext.
     */
    public final int kind;
    /**
     * Receiver or context object for the chosen branch; its type is fixed by kind, e.g. a ScanJob
     * for kind 3 or a Typeface for kind 10.
     */
    public final Object target;
    /**
     * Argument for the chosen branch, e.g. the JobParameters for kinds 3 and 6, which call
     * getJobId or getExtras on it and so need it non-null.
     */
    public final Object payload;

    /**
     * Takes payload first and target second, the reverse of the three-argument constructor.
     */
    public DispatchTask(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Argument order here is target, kind, payload; both constructors accept plain Objects, so a
     * swapped call still compiles and only fails at the casts in run().
     */
    public DispatchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case ends with return, so no case falls through into the next.
        switch (kind) {
            // Kinds 0 to 2 forward web socket events to the owning SocketClient: text and binary
            // frames become packets through PacketEncoder and are emitted as "packet", and a
            // socket failure is wrapped and emitted as "error".
            case 0: {
                DragSource transport = (SocketClient) ((MultiCallbackAdapter) target).target;
                Logger logger = SocketClient.LOGGER;
                String text = (String) payload;
                transport.getClass();
                transport.emit("packet", PacketEncoder.fromText(text, false));
            }
            return;
            case 1: {
                DragSource transport = (SocketClient) ((MultiCallbackAdapter) target).target;
                // Converted to a byte array because PacketEncoder.fromBytes takes raw bytes.
                byte[] b = ((BinaryMessage) payload).toByteArray();
                Logger logger = SocketClient.LOGGER;
                transport.getClass();
                transport.emit("packet", PacketEncoder.fromBytes(b));
            }
            return;
            case 2: {
                DragSource transport = (SocketClient) ((MultiCallbackAdapter) target).target;
                // The payload arrives as a Throwable but is cast to Exception, so a Throwable that
                // is not an Exception, such as an Error, throws ClassCastException here.
                Exception e = (Exception) ((Throwable) payload);
                Logger logger = SocketClient.LOGGER;
                transport.getClass();
                transport.emit("error", new WebSocketException("websocket error", e));
            }
            return;
            // Kind 3 starts a beacon scan job: target is the ScanJob and payload its
            // JobParameters. It restores settings, builds a BeaconScanHelper from them, feeds the
            // queued results, then starts or resets scanning under the job's lock and either
            // schedules the end of the run or finishes the job at once.
            case 3: {
                BeaconRuntime.init((ScanJob) target);
                ScanJob scanJob = (ScanJob) target;
                // The restored settings are stored on the job first, because every later step in
                // this branch reads them back from the job rather than from a local.
                scanJob.d = ScanSettings.restore(scanJob);
                BeaconScanHelper cycledLeScanner = new BeaconScanHelper(scanJob);
                ScanSettings scanSettings = scanJob.d;
                System.currentTimeMillis();
                scanSettings.getClass();
                ScanSettings scanSettings2 = scanJob.d;
                // Monitoring state, ranged regions, parsers and the extra-data tracker are copied
                // onto the helper before any queued result is processed below, so those results
                // are matched against the current configuration.
                cycledLeScanner.monitoringStatus = scanSettings2.monitoringStatus;
                cycledLeScanner.setRangedRegionState(scanSettings2.rangedRegionState);
                cycledLeScanner.setBeaconParsers(scanJob.d.beaconParsers);
                cycledLeScanner.extraDataTracker = scanJob.d.extraDataTracker;
                // The helper creates its cycled scanner only when none exists; an OutOfMemoryError
                // during creation finishes the job with no reschedule (jobFinished with false) and
                // skips everything below.
                if (((CycledScanner) cycledLeScanner.cycledScanner) == null) {
                    try {
                        cycledLeScanner.createCycledScanner();
                        scanJob.i = cycledLeScanner;
                    } catch (OutOfMemoryError e2) {
                        BeaconLog.warn("ScanJob", "Failed to create CycledLeScanner thread.");
                        BeaconLog.error("ScanJob", "Cannot allocate a scanner to look for beacons.  System resources are low.");
                        ((ScanJob) target).jobFinished((JobParameters) payload, false);
                        return;
                    }
                } else {
                    scanJob.i = cycledLeScanner;
                }
                // The notification processor is created lazily on the shared store and registered
                // on every run of this branch.
                ScanResultStore store = ScanResultStore.getInstance();
                ((ScanJob) target).getApplicationContext();
                if (store.notificationProcessor == null) {
                    store.notificationProcessor = NotificationProcessor.create();
                }
                store.notificationProcessor.register();
                // The job id is compared with the one stored under "immediateScanJobId" only to
                // choose the log message; both paths continue the same way.
                if (((JobParameters) payload).getJobId() == ScanJob.b((ScanJob) target, "immediateScanJobId")) {
                    BeaconLog.info("ScanJob", "Running immediate scan job: instance is " + (ScanJob) target);
                } else {
                    BeaconLog.info("ScanJob", "Running periodic scan job: instance is " + (ScanJob) target);
                }
                ScanResultStore store2 = ScanResultStore.getInstance();
                // The queued list is taken and the store is given a new empty one, so the loop
                // walks a snapshot and results added meanwhile wait in the new list for the next
                // run.
                List<ScanResult> nextScanResultList = new ArrayList(store2.queuedResults);
                store2.queuedResults = new ArrayList();
                BeaconLog.debug("ScanJob", "Processing %d queued scan results", new Object[]{Integer.valueOf(nextScanResultList.size())});
                for (ScanResult result : nextScanResultList) {
                    ScanRecord scanRecord = result.getScanRecord();
                    // Results without a scan record are skipped, as are all results when the job
                    // has no helper set.
                    if (scanRecord != null) {
                        BeaconScanHelper scanner = ((ScanJob) target).i;
                        // Example of the timestamp conversion below: a wall clock of 1,000,000 ms
                        // and elapsed realtime of 400,000 ms give an offset of 600,000 ms; a
                        // timestampNanos of 350,000,000,000 becomes 350,000 ms, so the result is
                        // stamped 950,000 ms.
                        if (scanner != null) {
                            // Converts the result's elapsed-realtime nanos to wall-clock millis.
                            scanner.processScanResult(result.getRssi(), System.currentTimeMillis() - SystemClock.elapsedRealtime() + (result.getTimestampNanos() / 1000 / 1000), result.getDevice(), scanRecord.getBytes());
                        }
                    }
                }
                BeaconLog.debug("ScanJob", "Done processing queued scan results", new Object[0]);
                ScanJob scanJobObj = (ScanJob) target;
                // Synchronizing on the job keeps the stop check and the start-or-reset inside its
                // monitor, so other code that locks the job sees them as one step.
                synchronized (scanJobObj) {
                    // If this branch is taken, the job ends without scanning and without a
                    // reschedule.
                    if (((ScanJob) target).t) {
                        BeaconLog.debug("ScanJob", "Quitting scan job before we even start.  Somebody told us to stop.");
                        ((ScanJob) target).jobFinished((JobParameters) payload, false);
                    } else {
                        boolean started;
                        if (((ScanJob) target).s) {
                            BeaconLog.debug("ScanJob", "Scanning already started.  Resetting for current parameters");
                            started = ((ScanJob) target).c();
                        } else {
                            started = ScanJob.a((ScanJob) target);
                        }
                        ((ScanJob) target).e.removeCallbacksAndMessages(null);
                        if (started) {
                            if (((ScanJob) target).d != null) {
                                BeaconLog.info("ScanJob", "Scan job running for " + ((ScanJob) target).d.getRuntimeMillis() + " millis");
                                ScanJob scanJob3 = (ScanJob) target;
                                // Posts a TaskRunner built with kind 0 and this task, due after
                                // getRuntimeMillis(), e.g. 10,000 ms later for a runtime of 10,000
                                // ms.
                                scanJob3.e.postDelayed(new TaskRunner(0, this), scanJob3.d.getRuntimeMillis());
                            }
                        } else {
                            // When scanning did not start, the settings are saved and the job is
                            // finished with no reschedule, all while the job's lock is still held.
                            BeaconLog.info("ScanJob", "Scanning not started so Scan job is complete.");
                            ((ScanJob) target).e();
                            ((ScanJob) target).d.save();
                            BeaconLog.debug("ScanJob", "ScanJob Lifecycle STOP (start fail): " + (ScanJob) target);
                            ((ScanJob) target).jobFinished((JobParameters) payload, false);
                        }
                    }
                }
            }
            return;
            // Kind 4 stops a BLE scan: payload is the scanner and target the callback that started
            // it. Bluetooth being off, a NullPointerException and a SecurityException are each
            // logged and swallowed, so none of these three escapes the task.
            case 4: {
                try {
                    BeaconLog.debug("CycledLeScannerForLollipop", "Stopping LE scan on scan handler");
                    ((BluetoothLeScanner) payload).stopScan((ScanCallback) target);
                } catch (IllegalStateException e3) {
                    BeaconLog.warn("CycledLeScannerForLollipop", "Cannot stop scan. Bluetooth may be turned off.");
                } catch (NullPointerException e4) {
                    BeaconLog.exception(e4, "CycledLeScannerForLollipop", "Cannot stop scan. Unexpected NPE.");
                } catch (SecurityException e5) {
                    BeaconLog.error("CycledLeScannerForLollipop", "Cannot stop scan.  Security Exception", new Object[]{e5});
                }
            }
            return;
            // Kind 5 shows the payload string in the progress activity's message view, so it must
            // run on the UI thread like any view update.
            case 5:
                ((ProgressActivity) target).messageView.setText((String) payload);
                return;
            // Kind 6 runs the Bluetooth self-test job. The "test_type" extra is a bit mask: bit 1
            // asks for a scan test and bit 2 for a transmit test. Example: 3 runs both, with a ten
            // second pause between them; 0 only logs and finishes; 4 matches neither bit, so bool
            // stays false and an unknown-type warning is logged.
            case 6: {
                int i = BluetoothTestJob.i;
                BeaconLog.info("BluetoothTestJob", "Bluetooth Test Job running");
                JobParameters jobParam = (JobParameters) payload;
                BluetoothTestJob bluetoothTestJob = (BluetoothTestJob) target;
                // A missing "test_type" key reads as 0 through getInt, so it is handled like no
                // test.
                int testType = ((BaseBundle) jobParam.getExtras()).getInt("test_type");
                boolean bool = false;
                if (testType == 0) {
                    BeaconLog.debug("BluetoothTestJob", "No test specified.  Done with job.", new Object[0]);
                    bool = true;
                }
                if ((testType & 1) == 1) {
                    BeaconLog.debug("BluetoothTestJob", "Scan test specified.", new Object[0]);
                    BluetoothTester bluetoothTester = BluetoothTester.getInstance();
                    // The adapter is fetched once from the system service and cached on the shared
                    // tester; without a BluetoothManager the branch throws, and jobFinished is
                    // never reached.
                    if ((BluetoothAdapter) bluetoothTester.adapter == null) {
                        BluetoothManager bluetoothManager = (BluetoothManager) bluetoothTestJob.getSystemService("bluetooth");
                        if (bluetoothManager != null) {
                            bluetoothTester.adapter = bluetoothManager.getAdapter();
                        } else {
                            throw new NullPointerException("Cannot get BluetoothManager");
                        }
                    }
                    // The result is cleared before starting, so the wait loop below ends only on a
                    // value set during this run or on timeout.
                    bluetoothTester.scanTestResult = null;
                    BeaconLog.info("c", "Starting scan test", new Object[0]);
                    long time = System.currentTimeMillis();
                    BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) bluetoothTester.adapter;
                    if (bluetoothAdapter != null) {
                        BluetoothLeScanner bleScanner = bluetoothAdapter.getBluetoothLeScanner();
                        ScanTestCallback scanTestCallback = new ScanTestCallback(bluetoothTester, bleScanner);
                        try {
                            if (bleScanner != null) {
                                bleScanner.startScan((ScanCallback) scanTestCallback);
                                // Polls once a second, checking the clock after each sleep and
                                // breaking once more than 5,000 ms have passed, so the wait lasts
                                // at most about six seconds; an interrupt is ignored and the loop
                                // keeps waiting.
                                while (((Boolean) bluetoothTester.scanTestResult) == null) {
                                    BeaconLog.debug("c", "Waiting for scan test to complete...", new Object[0]);
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException interruptedException) {
                                    }
                                    if (System.currentTimeMillis() - time > 5000) {
                                        BeaconLog.debug("c", "Timeout running scan test", new Object[0]);
                                        break;
                                    }
                                }
                                // The scan is stopped after completion and after timeout alike, so
                                // the test callback does not stay registered.
                                bleScanner.stopScan((ScanCallback) scanTestCallback);
                            } else {
                                BeaconLog.debug("c", "Cannot get scanner", new Object[0]);
                            }
                        } catch (IllegalStateException e9) {
                            BeaconLog.debug("c", "Bluetooth is off.  Cannot run scan test.", new Object[0]);
                        } catch (NullPointerException e10) {
                            BeaconLog.error("c", "NullPointerException. Cannot run scan test.", new Object[]{e10});
                        }
                    }
                    BeaconLog.debug("c", "scan test complete", new Object[0]);
                    Boolean bool2 = (Boolean) bluetoothTester.scanTestResult;
                    // Only an explicit false is logged as a failure here; a timeout leaves null
                    // and logs nothing, while the transmit test below counts null as a failure.
                    if (bool2 != null && !bool2) {
                        BeaconLog.debug("BluetoothTestJob", "scan test failed", new Object[0]);
                    }
                    // Setting bool records that a test ran, which the transmit test reads to
                    // decide on its pause.
                    bool = true;
                }
                if ((testType & 2) == 2) {
                    long currentTimeMillis;
                    // bool can only be true here because the scan test ran, since type 0 never has
                    // bit 2 set, so the 10,000 ms sleep separates the two tests.
                    if (bool) {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException interruptedException) {
                        }
                    }
                    BeaconLog.debug("BluetoothTestJob", "Transmit test specified.", new Object[0]);
                    BluetoothTester bluetoothTester = BluetoothTester.getInstance();
                    if ((BluetoothAdapter) bluetoothTester.adapter == null) {
                        BluetoothManager bluetoothManager = (BluetoothManager) bluetoothTestJob.getSystemService("bluetooth");
                        if (bluetoothManager != null) {
                            bluetoothTester.adapter = bluetoothManager.getAdapter();
                        } else {
                            throw new NullPointerException("Cannot get BluetoothManager");
                        }
                    }
                    bluetoothTester.transmitTestResult = null;
                    currentTimeMillis = System.currentTimeMillis();
                    BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) bluetoothTester.adapter;
                    if (bluetoothAdapter != null) {
                        BluetoothLeAdvertiser bleAdvertiser = null;
                        try {
                            bleAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
                        } catch (Exception e21) {
                            BeaconLog.warn("c", "Cannot get bluetoothLeAdvertiser", new Object[]{e21});
                        }
                        if (bleAdvertiser != null) {
                            AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder().setAdvertiseMode(0).build();
                            AdvertiseData advertiseData = new AdvertiseData.Builder().addManufacturerData(0, new byte[]{0}).build();
                            BeaconLog.info("c", "Starting transmitter test", new Object[0]);
                            bleAdvertiser.startAdvertising(advertiseSettings, advertiseData, new AdvertiseTestCallback(bluetoothTester, bleAdvertiser));
                        } else {
                            BeaconLog.debug("c", "Cannot get advertiser", new Object[0]);
                        }
                        // The loop also runs when no advertiser was available, waiting up to about
                        // six seconds for a result.
                        while (((Boolean) bluetoothTester.transmitTestResult) == null) {
                            BeaconLog.debug("c", "Waiting for transmitter test to complete...", new Object[0]);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException interruptedException) {
                            }
                            if (System.currentTimeMillis() - currentTimeMillis > 5000) {
                                BeaconLog.debug("c", "Timeout running transmitter test", new Object[0]);
                                break;
                            }
                        }
                    }
                    BeaconLog.debug("c", "transmitter test complete", new Object[0]);
                    Boolean bool3 = (Boolean) bluetoothTester.transmitTestResult;
                    // Unlike the scan test, a missing result from a timeout also counts as a
                    // failure here.
                    if (bool3 == null || !bool3) {
                        BeaconLog.debug("BluetoothTestJob", "transmit test failed", new Object[0]);
                    }
                    bool = true;
                }
                if (!bool) {
                    BeaconLog.warn("BluetoothTestJob", "Unknown test type:" + testType + "  Exiting.", new Object[0]);
                }
                bluetoothTestJob.jobFinished(jobParam, false);
            }
            return;
            // Kind 7 hands the payload to the pipeline runner on whichever thread runs this task.
            case 7: {
                ((PipelineRunner) target).process((Payload) payload);
            }
            return;
            case 8: {
                // Kinds 8 and 9 complete a DNS lookup: success passes the addresses with a null
                // error, failure passes the exception with null addresses, and the third argument
                // is null in both.
                DnsResultHandler resultHandler = (DnsResultHandler) ((DnsLookupTask) target).handler;
                resultHandler.onResult(null, (InetAddress[]) payload, null);
            }
            return;
            case 9: {
                DnsResultHandler resultHandler = (DnsResultHandler) ((DnsLookupTask) target).handler;
                resultHandler.onResult((Exception) payload, null, null);
            }
            return;
            case 10: {
                // Kind 10 delivers a loaded Typeface to the callback held in the payload holder;
                // an empty holder drops the font without error.
                FontCallback fontCallback = (FontCallback) ((TaggedHolder) payload).value;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) target);
                }
            }
            return;
            case 11: {
                // Kind 11 passes target as the value to the sink in payload.
                ValueSink valueSink = (ValueSink) payload;
                valueSink.accept(target);
            }
            return;
            case 12: {
                // Kind 12 focuses the view before asking for the soft keyboard, because the input
                // method attaches to the focused view; flag 1 is InputMethodManager.SHOW_IMPLICIT.
                FocusRequest focusRequest = (FocusRequest) payload;
                focusRequest.view.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) ((ContextHolder) target).context.getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(focusRequest.view, 1);
                }
            }
            return;
            case 13: {
                // Kind 13 resets the throttler's last-run time to -1 before running the wrapped
                // action, so the reset holds even if the action throws.
                long resetValue = -1;
                ((Throttler) target).lastRunMillis = resetValue;
                ((Runnable) payload).run();
            }
            return;
            case 14: {
                // Kind 14 starts the Glide request into the task's image view; Glide requires into
                // to be called on the main thread.
                ImageView op = ((ImageLoadTask) target).imageView;
                com.bumptech.glide.RequestBuilder requestListener = (com.bumptech.glide.RequestBuilder) payload;
                requestListener.into(op);
            }
            return;
            case 15: {
                // Kind 15 reports the exception to the error sink; target and payload swap roles
                // here compared with most other kinds.
                Exception failure = (Exception) target;
                ((ErrorSink) payload).onError(failure);
            }
            return;
            case 16: {
                // Kind 16 handles a service connection under the IPC client's lock: a non-null
                // binder is wrapped as the messenger, state becomes 2 and a ClientTask goes to the
                // owner's executor; a null binder, or a RemoteException while wrapping, fails the
                // client with code 0.
                MessengerIpcClient ipcClient = (MessengerIpcClient) payload;
                IBinder binder = (IBinder) target;
                synchronized (ipcClient) {
                    if (binder != null) {
                        try {
                            ipcClient.messenger = new ProgressReporter(binder);
                            ipcClient.state = 2;
                            ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) ipcClient.owner.executor;
                            ClientTask clientTask = new ClientTask(ipcClient, 0);
                            scheduledExecutorService.execute(clientTask);
                            return;
                        } catch (RemoteException e) {
                            ipcClient.fail(0, e.getMessage());
                            return;
                        }
                    }
                    ipcClient.fail(0, "Null service connection");
                }
            }
            return;
            case 17: {
                // Kind 17 times out one request: if its id is still pending it is removed, failed
                // with RequestTimeoutException, and the client is checked for idleness; if a
                // response already removed it, nothing happens.
                MessengerIpcClient messengerIpcClient = (MessengerIpcClient) payload;
                int id = ((IpcRequest) target).requestId;
                synchronized (messengerIpcClient) {
                    IpcRequest request2 = (IpcRequest) messengerIpcClient.pendingRequests.get(id);
                    if (request2 != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + id);
                        messengerIpcClient.pendingRequests.remove(id);
                        RequestTimeoutException rteException = new RequestTimeoutException("Timed out waiting for response", null);
                        request2.fail(rteException);
                        messengerIpcClient.checkIdle();
                    }
                }
            }
            return;
            case 18: {
                u_2 firebaseMessaging = (u_2) payload;
                // The static call runs inside the monitor of the set read from the payload, so it
                // is serialized with any other code that locks that set.
                synchronized (((LinkedHashSet) firebaseMessaging.d)) {
                    u_2 firebaseMessaging2 = (u_2) payload;
                    byte[] bArr = (byte[]) target;
                    u_2.j(firebaseMessaging2, bArr);
                    Unit u = Unit.INSTANCE;
                }
            }
            return;
            case 19: {
                // Kind 19 gets the session result, which may block as the InterruptedException
                // handler shows, then posts a ResultHandler to the main thread through a
                // PostAction and TaskRunner. Interruption and cancellation end the task without
                // posting; an execution failure posts a PostAction built from this task instead.
                Session session = (Session) payload;
                try {
                    Object obj = Session.getResult(session);
                    ResultHandler resultHandler = new ResultHandler(this, 1, obj);
                    PostAction lambdaOne = new PostAction(1, resultHandler);
                    MainThread.handler.post(new TaskRunner(5, lambdaOne));
                } catch (InterruptedException interruptedException) {
                    ((ConfigHolder) session.config).getClass();
                } catch (CancellationException cancellationException) {
                    ((ConfigHolder) session.config).getClass();
                } catch (ExecutionException executionException) {
                    ((ConfigHolder) session.config).getClass();
                    PostAction retryAction = new PostAction(0, this);
                    PostAction wrappedAction = new PostAction(1, retryAction);
                    MainThread.handler.post(new TaskRunner(5, wrappedAction));
                }
            }
            return;
            case 20: {
                // Kind 20 replaces the menu adapter's channel list with the payload list itself,
                // not a copy, so later changes to that list also reach the adapter.
                ChannelListAdapter channelListAdapter = ((ChannelListRefresher) target).fragment.menuAdapter;
                channelListAdapter.channels = (ArrayList) payload;
                channelListAdapter.notifyDataSetChanged();
            }
            return;
            case 21: {
                // Kind 21: when connected, a ContextAction with the fragment's context runs on the
                // UI thread; otherwise a CleanupTask runs there and the list is re-enabled with
                // its progress bar hidden on the current thread.
                boolean connected = (Boolean) payload;
                PublicationsListFragment publicationsListFragment = (PublicationsListFragment) target;
                if (connected) {
                    Context context = publicationsListFragment.getContext();
                    PSCHelper.THREAD().runOnUiThread(new ContextAction(context));
                } else {
                    PSCHelper.THREAD().runOnUiThread(new CleanupTask(5));
                    publicationsListFragment.recyclerView.setEnabled(true);
                    publicationsListFragment.progressBar.setVisibility(View.GONE);
                }
            }
            return;
            case 22: {
                // Kind 22 stores the new resolution on the preview and requests layout so the next
                // measure pass uses it.
                Resolution resolution = (Resolution) target;
                PreviewView previewView = (PreviewView) payload;
                previewView.resolution = resolution;
                previewView.requestLayout();
            }
            return;
            case 23: {
                // Kind 23 removes the view proxy whose uuid is the payload string.
                String uuid = (String) payload;
                ((ViewProxyManager) target).removeViewProxy(uuid);
            }
            return;
            case 24: {
                // Kind 24 handles each ProxyResult in list order: prepare, attach a ResultListener
                // wrapping this task with kind 6, then start, so the listener is in place before
                // the work begins.
                for (ProxyResult proxyResult : (ArrayList<ProxyResult>) payload) {
                    proxyResult.prepare();
                    ResultListener listener = new ResultListener(6, this);
                    proxyResult.getFuture().addListener(listener);
                    proxyResult.start();
                }
            }
            return;
            case 25: {
                // Kind 25 runs a ClipboardTask for the text on the main thread, only when the
                // manager still has an activity and the text is not null.
                PSCProjectFolderActivity activity = ((V8VoidCallbackHandler) target).manager.activity;
                if (activity != null) {
                    String text = (String) payload;
                    if (text != null) {
                        AppExecutors.runOnMainThread(new ClipboardTask(activity, text, 1));
                    }
                }
            }
            return;
            case 26: {
                // Kind 26 calls the V8 function with no receiver and no arguments; the finally
                // block releases it whether or not the call throws, and a failure in release is
                // swallowed so it cannot replace the call's own exception.
                V8Function tmpV8Function = (V8Function) payload;
                try {
                    tmpV8Function.call(null, null);
                    ((V8VoidCallbackHandler) target).manager.getClass();
                } finally {
                    if (tmpV8Function != null) {
                        try {
                            tmpV8Function.release();
                        } catch (Exception e) {
                            TextViewHelper.getArrayPool().getClass();
                        }
                    }
                }
            }
            return;
            case 27: {
                // Kind 27 launches the publications screen unless the user is present, not logged
                // in, and the target list is null or empty. Example: a logged-out user with an
                // empty list returns early, while the same user with one item, or a null user,
                // goes on to launch.
                PSCUser pscUser = (PSCUser) payload;
                if (pscUser != null && !pscUser.isLogged()) {
                    ArrayList list = (ArrayList) target;
                    if (list == null || list.size() == 0) {
                        int mode = LoginState.mode;
                        return;
                    }
                }
                PublicationsActivity.launch();
            }
            return;
            case 28: {
                // Kind 28 finishes a module fetch: it drops the session's view proxy manager when
                // the download callback is cacheable, merges the fetched module ids into the
                // stored version entry, then saves the payload modules.
                ModuleFetchCallback moduleFetchCallback = (ModuleFetchCallback) target;

                // On reset the view proxy manager is destroyed if present, and the session's
                // manager is cleared either way.
                if (((PublicationDownloadTask) moduleFetchCallback.task.source).callback.cacheable) {
                    PublicationSession session = ((PublicationDownloadTask) moduleFetchCallback.task.source).session;
                    ViewProxyManager viewProxyManager = session.manager;
                    if (viewProxyManager != null) {
                        viewProxyManager.release();
                        Object obj = moduleFetchCallback.task.source;
                        ((PublicationDownloadTask) obj).session.manager = null;
                    }
                    Object obj = moduleFetchCallback.task.source;
                    ((PublicationDownloadTask) obj).session.manager = null;
                }
                // The merge runs only with at least one fetched id and a stored entry for the
                // session's publication and version.
                ArrayList<String> arrayList = moduleFetchCallback.moduleIds;
                if (arrayList != null && arrayList.size() > 0) {
                    AppContext appContext = AppContext.getInstance();
                    PublicationSession session = ((PublicationDownloadTask) moduleFetchCallback.task.source).session;
                    String publicationId = session.publicationId;
                    long cacheKey = session.version;
                    // A TreeSet sorts the ids and removes duplicates. Example: a stored "m_i"
                    // value [a, b] and fetched [b, c] give {a, b, c}, which replaces the entry
                    // before the publication is saved.
                    TreeSet<String> map = new TreeSet<String>(arrayList);
                    TreeMap linkedHashMap = appContext.getVersions(publicationId, false);
                    if (linkedHashMap != null) {
                        HashMap hashMap = (HashMap) linkedHashMap.get(cacheKey);
                        if (hashMap != null && map.size() > 0) {
                            Object obj2;
                            String str2 = "m_i";
                            if (hashMap.containsKey(str2)) {
                                Object obj3 = hashMap.get(str2);
                                // The stored value can be an ArrayList or a TreeSet written back
                                // by an earlier merge; a list is converted first and a set is used
                                // as it is.
                                if (obj3 instanceof ArrayList) {
                                    obj2 = new TreeSet<String>((ArrayList) obj3);
                                } else {
                                    obj2 = obj3;
                                }
                                if (obj2 != null) {
                                    map.addAll((TreeSet<String>) obj2);
                                }
                            }
                            hashMap.put(str2, map);
                            appContext.save(publicationId);
                        }
                    }
                }
                // Module saving runs whether or not the merge above took place, using the payload
                // set as given.
                AppContext appContext = AppContext.getInstance();
                PublicationSession session = ((PublicationDownloadTask) moduleFetchCallback.task.source).session;
                String publicationId = session.publicationId;
                long publicationVersionId = session.version;
                TreeSet treeSet = (TreeSet) payload;
                appContext.saveModules(publicationId, publicationVersionId, treeSet, false);
            }
            return;
            default: {
                // Any other kind treats payload as a list of keys into appContext.versions and
                // target as the AppContext: each key with a version map is dispatched through the
                // auto-close TaggedHolder instance, then the context is flushed once.
                Iterator iterator;
                try {
                    List keys = (List) payload;
                    iterator = keys.iterator();
                } catch (Exception e62) {
                    TextViewHelper.getArrayPool().getClass();
                    return;
                }
                AppContext appContext = (AppContext) target;
                try {
                    while (iterator.hasNext()) {
                        String next = (String) iterator.next();
                        TreeMap treeMap = (TreeMap) appContext.versions.get(next);
                        if (treeMap != null) {
                            TaggedHolder.getAutoCloseInstance().dispatchAsync(treeMap, next);
                        }
                    }
                    // The flush runs only after every key is handled; an exception partway through
                    // skips it, and dispatches already made stay in place.
                    AppContext.flush(appContext);
                    return;
                } catch (Exception e63) {
                }
                TextViewHelper.getArrayPool().getClass();
            }
            return;
        }
    }
}
