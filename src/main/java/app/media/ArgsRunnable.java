/*
 * Packs up to four untyped arguments and an integer kind into one Runnable, so a caller can hand
 * varied work to an executor, handler or service queue as a single object. run() switches on the
 * kind, casts the four slots back to the types that branch expects, and does that branch's work.
 * The branches cover a file download with a local fallback, event packets on a socket, starting a
 * Bluetooth LE scan, non-blocking socket connects, launching a purchase flow and querying SKU
 * details, script-bridged view and menu updates, and calls to a measurement service. What each
 * slot means depends only on the kind, so a caller must fill the slots in the layout its branch
 * reads. Kind 12 builds a new kind-15 instance, and kinds 14, 15 and 17 hand off to the private
 * helpers at the end.
 */
package app.media;

import analytics.BillingAnalytics;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MenuItem;
import animation.ProxyResult;
import billing.BillingConnection;
import billing.BillingEventLogger;
import billing.BillingLogEvents;
import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.LaunchFlowTask;
import billing.LegacyLaunchFlowTask;
import billing.PurchaseFlowParams;
import billing.SkuQueryTask;
import billing.SkuQueryTimeout;
import checks.Preconditions;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.V8VoidCallbackHandler;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import app.render.ViewNode;
import connect.ConnectListener;
import diagnostics.Diagnostics;
import hover.HoverCallback;
import ioutil.Closer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import measurement.AppInfo;
import measurement.EventFactory;
import measurement.EventParcel;
import measurement.EventReporter;
import measurement.HostTask;
import measurement.MeasurementCore;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.ServiceClient;
import menus.CascadePopup;
import menus.ItemMenu;
import menus.PopupEntry;
import netio.PendingConnection;
import netio.SocketServer;

import org.json.JSONArray;
import org.json.JSONObject;

import playservices.Availability;
import protocol.WirePacket;
import app.billing.BillingManager;
import realtime.AckHandler;
import realtime.EventSocket;
import results.ResultCallback;
import scanlog.ScanLog;
import scriptcallbacks.ScriptCallback;
import subscriptions.SubscriptionUpdate;
import support.MeasurementUtils;
import tasks.PropertyFetchTask;
import text.StringJoin;
import app.worlds.WorldViewHolder;

// Runnable whose work is chosen by kind; the four slots hold the arguments of that kind.
public final class ArgsRunnable implements Runnable {
    /**
     * Holds the object that receives the branch's work, such as the loader, socket, billing
     * manager, view host or service client; its cast type depends on kind.
     */
    public final Object owner;
    /**
     * Holds a second argument whose type depends on kind: a Context, an argument array, a scanner,
     * a pending connection, a Bundle, an AtomicReference or a receiver.
     */
    public final Object source;
    /**
     * Holds a third argument, most often a String key such as a file name, event name, SKU, view
     * id or event origin, but a List or MenuItem for some kinds.
     */
    public final Object extra;
    /**
     * Holds a fourth argument whose type depends on kind, such as a URL string, ack handler, scan
     * settings, socket address, purchase params or result receiver.
     */
    public final Object payload;
    /**
     * Picks the branch in run(); any value other than 0 through 17 falls through to the default
     * createWorld branch.
     */
    public final int kind;

    /**
     * Stores the arguments in the order given. Because the parameters are all Object, this
     * overload is picked whenever the second argument is not a String, as when kind 12 builds the
     * kind-15 task.
     */
    public ArgsRunnable(Object owner, Object source, Object extra, Object payload, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Stores the same fields as the first constructor; the String type on the second parameter
     * lets callers passing a String there select this overload, which writes it to extra rather
     * than source.
     */
    public ArgsRunnable(Object owner, String extra, Object source, Object payload, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.source = source;
        this.payload = payload;
    }

    /**
     * Stores the second and third parameters, both String, into extra and payload, and the fourth
     * into source, so the slot order differs from the other general constructors.
     */
    public ArgsRunnable(Object owner, String extra, String payload, Object source, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
        this.source = source;
    }

    /**
     * Fixes kind 2 and puts the scanner, filters, settings and callback in the exact slots the
     * case-2 branch passes to startScan.
     */
    public ArgsRunnable(BluetoothLeScanner bluetoothLeScanner, ArrayList arrayList, ScanSettings scanSettings, ScanCallback scanCallback) {
        super();
        this.kind = 2;
        this.source = bluetoothLeScanner;
        this.extra = arrayList;
        this.payload = scanSettings;
        this.owner = scanCallback;
    }

    /**
     * Fixes kind 12 with the service in owner, the receiver in source, the event in payload and
     * the String in extra, the layout case 12 reads.
     */
    public ArgsRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, com.google.android.gms.internal.measurement.Y_2 receiver, EventParcel event, String extra) {
        super();
        this.kind = 12;
        this.source = receiver;
        this.payload = event;
        this.extra = extra;
        this.owner = appMeasurementDynamiteService;
    }

    @Override
    public final void run() {
        // Each branch casts the slots it needs; if a caller used a slot layout other than the one
        // its kind expects, the cast throws ClassCastException here on the running thread.
        switch (kind) {
            case 0: {
                // Downloads the file when online, otherwise falls back to the local copy.
                SourceContentView loader = (SourceContentView) this.owner;
                Context context = (Context) this.source;
                FileOutputStream output = null;
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                File localCopy = null;
                try {
                    // The local copy lives in the app's private files directory under the name
                    // held in extra.
                    localCopy = new File(context.getFilesDir(), (String) this.extra);
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    // Counts the device as online only when an active network exists and is
                    // connected or connecting; a null NetworkInfo means offline.
                    boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    // When offline, an existing copy is loaded as is; with no copy there is
                    // nothing to load, so the loader is not called at all.
                    if (!connected) {
                        if (localCopy.exists()) {
                            loader.loadDataSource(localCopy);
                        } else {
                            localCopy.delete();
                        }
                    } else {
                        // Opening the stream truncates any earlier copy, so from here on a failed
                        // download leaves a partial file, which the catch block removes.
                        output = new FileOutputStream(localCopy);
                        connection = (HttpURLConnection) new URL((String) this.payload).openConnection();
                        byte[] buffer = new byte[1024];
                        int count;
                        inputStream = new BufferedInputStream(connection.getInputStream());
                        // Copies in 1024-byte chunks until read returns -1 at end of stream; for
                        // example a 2500-byte body arrives as 1024, 1024 and 452 bytes.
                        while ((count = inputStream.read(buffer)) > 0) {
                            output.write(buffer, 0, count);
                        }
                        // The loader is handed the file only after the whole body has been written
                        // to it.
                        loader.loadDataSource(localCopy);
                        connection.disconnect();
                        output.close();
                        // Clearing output marks the download as complete, so the catch block will
                        // not delete the finished copy and the finally block will not close the
                        // stream a second time.
                        output = null;
                    }
                } catch (Exception e) {
                    Diagnostics.get().getClass();
                    // Deletes only when the output stream was opened, meaning the earlier copy was
                    // already truncated; a failure before that point leaves an existing copy
                    // untouched.
                    if (output != null && localCopy != null) {
                        localCopy.delete();
                    }
                } finally {
                    // Each resource is closed on its own, with its own catch for close, so a
                    // failing close cannot stop the others from being released.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            Diagnostics.get().getClass();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (output != null) {
                        try {
                            output.close();
                        } catch (Exception e) {
                            Diagnostics.get().getClass();
                        }
                    }
                }
                return;
            }

            case 1: {
                // The event name in extra always comes first in the array, followed by the
                // optional arguments from source in their order; a null argument array yields an
                // array holding only the name.
                final JSONArray jsonArray = new JSONArray();
                jsonArray.put(this.extra);
                Object[] args = (Object[]) this.source;
                if (args != null) {
                    for (Object arg : args) {
                        jsonArray.put(arg);
                    }
                }
                WirePacket packet = new WirePacket(2, jsonArray);
                // A non-null ack handler is stored under the current ack id before the id is
                // post-incremented; for example, with nextAckId at 5 the handler is filed under 5,
                // the packet carries 5, and the counter becomes 6 for the next emit.
                if (this.payload != null) {
                    EventSocket.LOG.fine(String.format("emitting packet with ack id %d", ((EventSocket) this.owner).nextAckId));
                    ((EventSocket) this.owner).pendingAcks.put(((EventSocket) this.owner).nextAckId, (AckHandler) this.payload);
                    packet.ackId = ((EventSocket) this.owner).nextAckId++;
                }
                // While the socket is disconnected the packet waits in sendQueue instead of being
                // sent, keeping its ack id and its place in order.
                if (((EventSocket) this.owner).connected) {
                    ((EventSocket) this.owner).send(packet);
                } else {
                    ((EventSocket) this.owner).sendQueue.add(packet);
                }
                return;
            }

            case 2: {
                // The argument order follows BluetoothLeScanner.startScan(filters, settings,
                // callback), matching the slots filled by the scan constructor.
                try {
                    ((BluetoothLeScanner) this.source).startScan((List) this.extra, (ScanSettings) this.payload, (ScanCallback) this.owner);
                } catch (IllegalStateException e) {
                    // Each expected failure is logged and swallowed, so a scan that cannot start
                    // does not throw out of the runnable; the caller learns nothing beyond the
                    // log.
                    ScanLog.warn("CycledLeScannerForLollipop", "Cannot start scan. Bluetooth may be turned off.");
                } catch (NullPointerException e2) {
                    ScanLog.error(e2, "CycledLeScannerForLollipop", "Cannot start scan. Unexpected NPE.");
                } catch (SecurityException e3) {
                    ScanLog.errorWithCause("CycledLeScannerForLollipop", "Cannot start scan.  Security Exception: " + e3.getMessage(), e3);
                }
                return;
            }

            case 3: {
                PendingConnection pendingConnection = (PendingConnection) (this.source);
                // A connection cancelled before this runs is skipped entirely, so no channel is
                // opened for it.
                if (!pendingConnection.isCancelled()) {
                    pendingConnection.listener = (ConnectListener) this.extra;
                    SocketChannel socketChannel = null;
                    SelectionKey selectionKey = null;
                    try {
                        socketChannel = SocketChannel.open();
                        // The channel is stored on the pending connection before registering, so
                        // later completion or cancellation logic can reach it.
                        pendingConnection.channel = socketChannel;
                        socketChannel.configureBlocking(false);
                        // Registers for OP_CONNECT on the server's selector and attaches the
                        // pending connection, so the selector loop can find it when the connect
                        // finishes.
                        selectionKey = socketChannel.register((Selector) ((SocketServer) this.owner).selectorHolder.selector, SelectionKey.OP_CONNECT);
                        selectionKey.attach(pendingConnection);
                        // In non-blocking mode connect may return before the connection is
                        // established; the result is then picked up through the registered
                        // selection key.
                        socketChannel.connect((InetSocketAddress) this.payload);
                    } catch (Throwable t) {
                        if (selectionKey != null) {
                            selectionKey.cancel();
                        }
                        Closer.closeQuietly(socketChannel);
                        pendingConnection.complete(new RuntimeException(t), null, null);
                    }
                }
                return;
            }

            case 4: {
                BillingManager purchaseManager = (BillingManager) this.owner;
                Activity activity = purchaseManager.activity;
                // With no activity to launch from, the branch reports response 6 together with the
                // list held in source and stops.
                if (activity == null) {
                    BillingManager.notifyResponse(6, (List) this.source);
                } else if (purchaseManager.pendingKey == null) {
                    purchaseManager.pendingKey = (String) this.extra;
                    BillingConnection billing = purchaseManager.billingClient;
                    PurchaseFlowParams flowParams = (PurchaseFlowParams) this.payload;
                    // The flow needs a purchases listener; without one, the failure is only logged
                    // and no result is delivered.
                    if (billing.broadcastManager != null && ((BillingManager) billing.broadcastManager.purchasesListener) != null) {
                        // A client that is not ready fails at once with SERVICE_DISCONNECTED, and
                        // the failure is both logged and delivered.
                        if (!billing.isReady()) {
                            BillingEventLogger eventLogger = billing.eventLogger;
                            BillingOutcome outcome = BillingOutcomes.SERVICE_DISCONNECTED;
                            com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(2, 2, outcome);
                            ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                            billing.deliverResult(outcome);
                        } else {
                            ArrayList<SkuDetails> elements = new ArrayList<>();
                            elements.addAll(flowParams.skuDetailsList);
                            com.google.android.gms.internal.play_billing.e_2 list = flowParams.productDetailsList;
                            Iterator firstItem = elements.iterator();
                            // The first SKU in the list supplies the primary product id and type;
                            // any further SKUs are sent as additional items later in the bundle.
                            SkuDetails skuDetails = (SkuDetails) (firstItem.hasNext() ? firstItem.next() : null);
                            Iterator listIterator = list.iterator();
                            com.eclipsesource.v8.a_2.t(listIterator.hasNext() ? listIterator.next() : null);
                            String productId = skuDetails.b.optString("productId");
                            String skuType = skuDetails.a();
                            // A subscription SKU is rejected when the connected service does not
                            // support subscriptions.
                            if (skuType.equals("subs") && !billing.subscriptionsSupported) {
                                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Current client doesn't support subscriptions.");
                                BillingEventLogger eventLogger = billing.eventLogger;
                                BillingOutcome outcome = BillingOutcomes.SUBSCRIPTIONS_UNSUPPORTED;
                                com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(9, 2, outcome);
                                ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                billing.deliverResult(outcome);
                            } else {
                                SubscriptionUpdate update;
                                // Fails when any extra field is set, whether account or profile
                                // id, original transaction id, a proration or replacement mode, or
                                // either flag, and the service lacks extra-param support.
                                if ((flowParams.accountId != null || flowParams.profileId != null
                                        || (String) (update = flowParams.subscriptionUpdate).originalExternalTransactionId != null
                                        || update.prorationMode != 0 || update.replacementMode != 0
                                        || flowParams.extraFlag || flowParams.offerPersonalized) && !billing.extraParamsSupported) {
                                    com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    BillingEventLogger eventLogger = billing.eventLogger;
                                    BillingOutcome outcome = BillingOutcomes.EXTRA_PARAMS_UNSUPPORTED;
                                    com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(18, 2, outcome);
                                    ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                    billing.deliverResult(outcome);
                                    return;
                                }
                                // More than one SKU needs multi-item support; this check runs
                                // before the ProductDetails check, so a request failing both
                                // reports the multi-item outcome.
                                if (elements.size() > 1 && !billing.multiItemSupported) {
                                    com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                    BillingEventLogger eventLogger = billing.eventLogger;
                                    BillingOutcome outcome = BillingOutcomes.MULTI_ITEM_UNSUPPORTED;
                                    com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(19, 2, outcome);
                                    ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                    billing.deliverResult(outcome);
                                } else if (!list.isEmpty() && !billing.productDetailsSupported) {
                                    com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                    BillingEventLogger eventLogger = billing.eventLogger;
                                    BillingOutcome outcome = BillingOutcomes.PRODUCT_DETAILS_UNSUPPORTED;
                                    com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(20, 2, outcome);
                                    ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                    billing.deliverResult(outcome);
                                } else {
                                    Future future;
                                    int failureReason;
                                    // With extra params supported, the full bundle is built and
                                    // sent through LaunchFlowTask; otherwise LegacyLaunchFlowTask
                                    // receives only the product id and type.
                                    if (billing.extraParamsSupported) {
                                        boolean pendingPurchasesEnabled = billing.pendingPurchasesEnabled;
                                        boolean alternativeBillingEnabled = billing.alternativeBillingEnabled;
                                        String libraryVersion = billing.libraryVersion;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                                        SubscriptionUpdate subscriptionUpdate = flowParams.subscriptionUpdate;
                                        int replacementMode = subscriptionUpdate.replacementMode;
                                        // Both modes share the key "prorationMode" and a non-zero
                                        // replacement mode wins; for example, replacement 3 with
                                        // proration 2 sends 3, and replacement 0 with proration 2
                                        // sends 2.
                                        if (replacementMode != 0) {
                                            bundle.putInt("prorationMode", replacementMode);
                                        } else {
                                            int prorationMode = subscriptionUpdate.prorationMode;
                                            if (prorationMode != 0) {
                                                bundle.putInt("prorationMode", prorationMode);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(flowParams.accountId)) {
                                            bundle.putString("accountId", flowParams.accountId);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.profileId)) {
                                            bundle.putString("obfuscatedProfileId", flowParams.profileId);
                                        }
                                        if (flowParams.offerPersonalized) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            List<String> skusToReplace = Arrays.asList(new String[]{null});
                                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(skusToReplace));
                                        }
                                        if (!TextUtils.isEmpty((String) flowParams.subscriptionUpdate.oldPurchaseToken)) {
                                            bundle.putString("oldSkuPurchaseToken", (String) flowParams.subscriptionUpdate.oldPurchaseToken);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty((String) flowParams.subscriptionUpdate.originalExternalTransactionId)) {
                                            bundle.putString("originalExternalTransactionId", (String) flowParams.subscriptionUpdate.originalExternalTransactionId);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        if (pendingPurchasesEnabled) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (alternativeBillingEnabled) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        List productDetails;
                                        if (!elements.isEmpty()) {
                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> offerIds = new ArrayList<>();
                                            ArrayList<Integer> offerTypes = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            boolean hasOfferIdToken = false;
                                            boolean hasOfferId = false;
                                            int hasOfferType = 0;
                                            boolean hasSerializedDocId = false;
                                            // Each SKU adds one entry to every parallel list, even
                                            // when its value is empty, so the entries stay
                                            // index-aligned across lists; the flags record whether
                                            // any entry carries a value.
                                            for (SkuDetails entry : elements) {
                                                if (!entry.b.optString("skuDetailsToken").isEmpty()) {
                                                    detailsTokens.add(entry.b.optString("skuDetailsToken"));
                                                }
                                                JSONObject json = entry.b;
                                                String offerIdToken = json.optString("offerIdToken");
                                                // Reads "offerIdToken" first and falls back to
                                                // "offer_id_token" when it is empty.
                                                if (offerIdToken.isEmpty()) {
                                                    offerIdToken = json.optString("offer_id_token");
                                                }
                                                String offerId = entry.b.optString("offer_id");
                                                int offerType = entry.b.optInt("offer_type");
                                                String serializedDocId = entry.b.optString("serializedDocid");
                                                offerIdTokens.add(offerIdToken);
                                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                offerIds.add(offerId);
                                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                                offerTypes.add(Integer.valueOf(offerType));
                                                hasOfferType |= offerType != 0 ? 1 : 0;
                                                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                                serializedDocIds.add(serializedDocId);
                                            }
                                            productDetails = list;
                                            // Each list goes into the bundle only when at least
                                            // one SKU gave it a non-empty value, or any non-zero
                                            // offer type for the type list.
                                            if (!detailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                            }
                                            if (hasOfferIdToken) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            }
                                            if (hasOfferId) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                            }
                                            if (hasOfferType != 0) {
                                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                            }
                                            if (hasSerializedDocId) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            // Additional SKUs start at index 1 because the first
                                            // SKU travels as the primary product; for example,
                                            // three SKUs produce two additional ids and two
                                            // additional types.
                                            if (elements.size() > 1) {
                                                int skuCapacity = elements.size() - 1;
                                                ArrayList<String> additionalSkus = new ArrayList<>(skuCapacity);
                                                int typeCapacity = elements.size() - 1;
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(typeCapacity);
                                                for (int index = 1; index < elements.size(); index++) {
                                                    additionalSkus.add(((SkuDetails) elements.get(index)).b.optString("productId"));
                                                    additionalSkuTypes.add(((SkuDetails) elements.get(index)).a());
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        } else {
                                            // This branch runs only when there are no SKU details,
                                            // so the lists are built from the ProductDetails list
                                            // instead.
                                            productDetails = list;
                                            int skuCapacity = productDetails.size() - 1;
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuCapacity);
                                            int typeCapacity = productDetails.size() - 1;
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(typeCapacity);
                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            if (productDetails.size() > 0) {
                                                com.eclipsesource.v8.a_2.t(productDetails.get(0));
                                                throw null;
                                            }
                                            // In this branch the offer-token list is always put,
                                            // even empty, which makes the offer-token support
                                            // check below apply to every ProductDetails purchase.
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            if (!detailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                            }
                                            if (!serializedDocIds.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }
                                        // Any bundle carrying the offer-token list fails when the
                                        // service lacks offer-token support.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billing.offerTokensSupported) {
                                            BillingEventLogger eventLogger = billing.eventLogger;
                                            BillingOutcome outcome = BillingOutcomes.OFFER_TOKENS_UNSUPPORTED;
                                            com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(21, 2, outcome);
                                            ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                            billing.deliverResult(outcome);
                                            return;
                                        }
                                        int hasPackageName;
                                        // hasPackageName records whether the first SKU named a
                                        // package, which feeds the request type chosen below.
                                        if (!TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                                            bundle.putString("skuPackageName", skuDetails.b.optString("packageName"));
                                            hasPackageName = 1;
                                        } else {
                                            hasPackageName = 0;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        Intent intent = activity.getIntent();
                                        // A missing activity intent is only logged; the flow
                                        // continues without proxy package details.
                                        if (intent == null) {
                                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", stringExtra);
                                            try {
                                                // When the proxy package is not installed, its
                                                // version is recorded as "package not found" instead
                                                // of failing the purchase.
                                                bundle.putString("proxyPackageVersion", billing.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException unused) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // Picks the request type in order: 17 when ProductDetails
                                        // are supported and present, else 15 when package names
                                        // are supported and the SKU named one, else 9 with pending
                                        // purchases enabled, else 6.
                                        int requestType = billing.productDetailsSupported && !productDetails.isEmpty() ? 17
                                                : billing.packageNameSupported && hasPackageName != 0 ? 15 : billing.pendingPurchasesEnabled ? 9 : 6;
                                        // The task runs with a 5000 ms timeout; failureReason
                                        // keeps a path-specific code, 78 here and 80 for the
                                        // legacy task, for error logging below.
                                        future = billing.executeAsync(new LaunchFlowTask(billing, requestType, productId, skuType, flowParams, bundle), 5000L, null, billing.callbackHandler);
                                        failureReason = 78;
                                    } else {
                                        future = billing.executeAsync(new LegacyLaunchFlowTask(billing, productId, skuType, 1), 5000L, null, billing.callbackHandler);
                                        failureReason = 80;
                                    }
                                    try {
                                        // A null future means the task could not be scheduled,
                                        // which is reported as SERVICE_DISCONNECTED.
                                        if (future == null) {
                                            BillingEventLogger eventLogger = billing.eventLogger;
                                            BillingOutcome outcome = BillingOutcomes.SERVICE_DISCONNECTED;
                                            com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(25, 2, outcome);
                                            ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                            billing.deliverResult(outcome);
                                            return;
                                        }
                                        // Blocks this thread up to 5000 ms for the buy-intent
                                        // bundle; a timeout lands in the TimeoutException handler.
                                        Bundle result = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = com.google.android.gms.internal.play_billing.o_2.a("BillingClient", result);
                                        String debugMessage = com.google.android.gms.internal.play_billing.o_2.c("BillingClient", result);
                                        if (responseCode != 0) {
                                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            BillingOutcome outcome = BillingOutcomes.forResponse(responseCode, debugMessage);
                                            BillingEventLogger eventLogger = billing.eventLogger;
                                            // Logs code 23 when a result bundle came back and the
                                            // path-specific code otherwise.
                                            com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(result != null ? 23 : failureReason, 2, outcome);
                                            ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                            billing.deliverResult(outcome);
                                            return;
                                        }
                                        // On success the buy intent is passed to
                                        // ProxyBillingActivity, which is started from the caller's
                                        // activity to show the purchase UI.
                                        Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                                        proxyIntent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                                        activity.startActivity(proxyIntent);
                                    } catch (TimeoutException | CancellationException e2) {
                                        com.google.android.gms.internal.play_billing.o_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e2);
                                        BillingEventLogger eventLogger = billing.eventLogger;
                                        BillingOutcome outcome = BillingOutcomes.TIMED_OUT;
                                        com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(4, 2, outcome);
                                        ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                        billing.deliverResult(outcome);
                                        return;
                                    } catch (Exception e4) {
                                        com.google.android.gms.internal.play_billing.o_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e4);
                                        BillingEventLogger eventLogger = billing.eventLogger;
                                        BillingOutcome outcome = BillingOutcomes.SERVICE_DISCONNECTED;
                                        com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(5, 2, outcome);
                                        ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                                        billing.deliverResult(outcome);
                                        return;
                                    }
                                    BillingOutcome ok = BillingOutcomes.OK;
                                }
                            }
                        }
                    } else {
                        BillingEventLogger eventLogger = billing.eventLogger;
                        com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(12, 2, BillingOutcomes.LISTENER_MISSING);
                        ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                    }
                }
                return;
            }

            case 5: {
                // The callback wraps this runnable, so the query result is reported back through
                // it.
                ResultCallback callback = new ResultCallback(25, this);
                String sku = (String) this.extra;
                // A null SKU skips the query entirely, and no callback is made.
                if (sku != null) {
                    List singletonList = Collections.singletonList(sku);
                    ArrayList skuList = new ArrayList<>(singletonList);
                    BillingConnection billing = ((BillingManager) this.owner).billingClient;
                    String skuType = (String) this.payload;
                    // A null type throws at once, while an empty type is reported through the
                    // callback, but only after the ready check.
                    if (skuType == null) {
                        throw new IllegalArgumentException("SKU type must be set");
                    } else if (!billing.isReady()) {
                        BillingEventLogger eventLogger = billing.eventLogger;
                        BillingOutcome outcome = BillingOutcomes.SERVICE_DISCONNECTED;

                        com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(2, 8, outcome);
                        ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                        callback.onResult(outcome, null);
                    } else if (TextUtils.isEmpty(skuType)) {
                        com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        BillingEventLogger eventLogger = billing.eventLogger;
                        BillingOutcome outcome = BillingOutcomes.EMPTY_SKU_TYPE;

                        com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(49, 8, outcome);
                        ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                        callback.onResult(outcome, null);
                    } else if (billing.executeAsync(new SkuQueryTask(billing, skuType, skuList, callback), 30000L, new SkuQueryTimeout(billing, 3, callback), billing.handler()) == null) {
                        BillingOutcome outcome = billing.connectionResult();
                        BillingEventLogger eventLogger = billing.eventLogger;
                        com.google.android.gms.internal.play_billing.E0_2 failureEvent = BillingLogEvents.failure(25, 8, outcome);

                        ((BillingAnalytics) eventLogger).logFailure(failureEvent);
                        callback.onResult(outcome, null);
                    }
                }
                return;
            }

            case 6: {
                // Consume a pending trigger if one exists, otherwise fire the animate event.
                Object animationRequest = this.source;
                ViewProxyManager bridge = (ViewProxyManager) this.owner;
                String eventId = (String) this.extra;
                // A trigger already pending for this event id is consumed and marks the request
                // done, with no script run; otherwise any queued trigger for the id is dropped and
                // the animate event is fired.
                if (bridge.pendingTriggers == null || !bridge.pendingTriggers.containsKey(eventId)) {
                    Map map = bridge.queuedTriggers;
                    if (map != null) {
                        map.remove(eventId);
                    }
                    Diagnostics.get().getClass();
                    // JSONObject.quote wraps the payload in quotes and escapes it, so it reaches
                    // the script as a single string literal.
                    String script = "window.core.triggerEvent(" + JSONObject.quote((String) this.payload) + ", 'animate')";
                    bridge.evaluateScript(script, null);
                } else {
                    ((ProxyResult) animationRequest).done = Boolean.TRUE;
                    bridge.pendingTriggers.remove(eventId);
                }

                return;
            }

            case 7: {
                V8VoidCallbackHandler host = (V8VoidCallbackHandler) this.owner;
                ViewNode component = host.manager.getViewProxy((String) this.extra);
                // An unknown view id yields null and the data update is skipped without error.
                if (component != null) {
                    component.setData((Map) this.source, (Map) this.payload);
                }
                return;
            }

            case 8: {
                V8VoidCallbackHandler host = (V8VoidCallbackHandler) this.owner;
                // The view id in extra, the value in payload and the number in source are passed
                // on unchanged to reparentView.
                host.manager.reparentView((String) this.extra, (String) this.payload, (Number) this.source);
                return;
            }

            case 9: {
                V8VoidCallbackHandler host = (V8VoidCallbackHandler) this.owner;
                // Passes the view id, the method name and the argument list to callViewMethod,
                // which makes the call.
                host.manager.callViewMethod((String) this.extra, (String) this.payload, (ArrayList) this.source);
                return;
            }

            case 10: {
                V8VoidCallbackHandler host = (V8VoidCallbackHandler) this.owner;
                // The value in source is passed untyped, so the manager decides how to apply it.
                host.manager.setProperty((String) this.extra, (String) this.payload, this.source);
                return;
            }

            case 11: {
                Object entry = this.source;
                // When another entry is open, its menu is closed while closeImmediately is true,
                // and the flag is reset right after, so only this close is immediate.
                if (entry != null) {
                    HoverCallback hoverCallback = (HoverCallback) this.owner;
                    CascadePopup popup = (CascadePopup) hoverCallback.popup;
                    popup.closeImmediately = true;
                    PopupEntry popupEntry = (PopupEntry) entry;
                    popupEntry.menu.close(false);
                    CascadePopup samePopup = (CascadePopup) hoverCallback.popup;
                    samePopup.closeImmediately = false;
                }
                MenuItem menuItem = (MenuItem) this.extra;
                // The hovered item's action runs with flag 4, and only for an enabled item that
                // has a submenu.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((ItemMenu) this.payload).performItemAction(menuItem, null, 4);
                }
                return;
            }

            case 12: {
                ServiceClient client = ((AppMeasurementDynamiteService) this.owner).b.serviceClient();
                // Confirms the call runs on the worker thread and that the client is initialized
                // before any service use.
                client.checkOnWorker();
                client.checkInitialized();
                MeasurementUtils utils = client.utils();
                int status = Availability.INSTANCE.check(((MeasurementHost) utils.host).context, 12451000);
                com.google.android.gms.internal.measurement.Y_2 receiver = (com.google.android.gms.internal.measurement.Y_2) this.source;
                // A non-zero availability status means the service cannot be used, so the receiver
                // gets an empty byte array instead of bundled data.
                if (status != 0) {
                    client.logger().warning.log("Not bundling data. Service unavailable or out of date");
                    client.utils().deliver(receiver, new byte[0]);
                    return;
                }
                // This constructor call resolves to the all-Object overload, putting the event in
                // source, the String in extra and the receiver in payload, which is the layout
                // bundleEventData reads.
                client.runWhenConnected(new ArgsRunnable(client, (EventParcel) this.payload, (String) this.extra, receiver, 15));
                return;
            }

            case 13: {
                ServiceClient client = ((MeasurementHost) ((HostTask) this.owner).host).serviceClient();
                client.checkOnWorker();
                client.checkInitialized();
                // App info is read with the false flag and passed to PropertyFetchTask, which runs
                // once the service is connected.
                AppInfo appInfo = client.appInfo(false);
                client.runWhenConnected(new PropertyFetchTask(client, (AtomicReference) this.source, (String) this.extra, (String) this.payload, appInfo));
                return;
            }

            case 14: {
                fetchTriggerUris();
                return;
            }

            case 15: {
                bundleEventData();
                return;
            }

            case 16: {
                ServiceClient client = ((AppMeasurementDynamiteService) this.owner).b.serviceClient();
                client.checkOnWorker();
                client.checkInitialized();
                AppInfo appInfo = client.appInfo(false);
                // Gathers the same app info as kind 13, but hands the receiver to a
                // ServiceCallTask with kind 4 for its reply.
                client.runWhenConnected(new ServiceCallTask(client, (String) this.extra, (String) this.payload, appInfo, (com.google.android.gms.internal.measurement.Y_2) this.source, 4));
                return;
            }

            case 17: {
                dispatchAutoEvent();
                return;
            }

            default: {
                WorldViewHolder worldView = (WorldViewHolder) this.owner;
                ScriptBridge scriptEngine = worldView.manager;

                // The world name is quoted as a JSON string before being placed in the createWorld
                // script.
                String script = StringJoin.join(new StringBuilder("window.core.createWorld("), JSONObject.quote((String) this.extra), ")");
                // The script callback wraps this runnable, so the evaluation result comes back
                // through it.
                ScriptCallback callback = new ScriptCallback(4, this);
                ((ScriptBridge) scriptEngine).evaluateScript(script, callback);
                return;
            }
        }

    }

    /**
     * Builds an event named by payload, with parameters from the Bundle in source and origin
     * "auto", stamped with the current wall-clock time, then logs it under the String in extra.
     */
    private void dispatchAutoEvent() {
        EventReporter reporter = (EventReporter) this.owner;
        EventFactory factory = reporter.core.eventFactory();
        MeasurementCore core = reporter.core;
        core.clock().getClass();
        Bundle bundle = (Bundle) this.source;
        EventParcel event = factory.createEvent((String) this.payload, bundle, "auto", System.currentTimeMillis(), false);
        // Stops with an exception if the factory returned no event, before anything is logged.
        Preconditions.checkNotNull(event);
        core.logEvent(event, (String) this.extra);
    }

    /**
     * Asks the connected service to bundle one event and always passes the result to the receiver:
     * bundled bytes on success, or null when the service is missing or the remote call fails.
     */
    private void bundleEventData() {
        com.google.android.gms.internal.measurement.Y_2 receiver = (com.google.android.gms.internal.measurement.Y_2) this.payload;
        ServiceClient client = (ServiceClient) this.owner;
        byte[] bundled = null;

        try {
            try {
                MeasurementService service = client.service;
                if (service == null) {
                    client.logger().error.log("Discarding data. Failed to send event to service to bundle");
                } else {
                    bundled = service.bundleEvent((EventParcel) this.source, (String) this.extra);
                    // Marks the service as used only after a successful call.
                    client.onServiceUsed();
                }
            } catch (RemoteException e) {
                client.logger().error.logWith(e, "Failed to send event to the service to bundle");
            }

        } finally {
            // Delivering in finally means the receiver gets a reply even when bundling fails or
            // throws.
            client.utils().deliver(receiver, bundled);
        }
    }


    /**
     * Fills the AtomicReference in source with the service's trigger URIs and then wakes a thread
     * waiting on that reference; on any failure the reference keeps its earlier value.
     */
    private void fetchTriggerUris() {
        // Holding the reference's monitor is needed for the notify in the finally block, and it
        // keeps the set and the wake-up atomic for a thread waiting on the same object.
        synchronized ((AtomicReference) this.source) {
            try {
                ServiceClient client = (ServiceClient) this.owner;
                MeasurementService service = client.service;
                if (service == null) {
                    client.logger().error.log("Failed to get trigger URIs; not connected to service");
                } else {
                    // App info must be present before the service call; a null value throws, and
                    // the finally block still wakes the waiter.
                    Preconditions.checkNotNull((AppInfo) this.extra);
                    AtomicReference atomicReference = (AtomicReference) this.source;
                    // Sends the Bundle in payload and the app info in extra; the result is stored
                    // unchanged in the shared reference.
                    Object trigUris = service.getTriggerUris((Bundle) this.payload, (AppInfo) this.extra);
                    atomicReference.set(trigUris);
                    ((ServiceClient) this.owner).onServiceUsed();
                }
            } catch (RemoteException e4) {
                ((ServiceClient) this.owner).logger().error.logWith(e4, "Failed to get trigger URIs; remote exception");
            } finally {
                ((AtomicReference) this.source).notify();
            }
        }
    }
}
