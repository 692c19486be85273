/*
 * Packs many unrelated deferred jobs into one Runnable. Each instance holds a taskId and up to
 * three untyped slots (target, payload, extra), and run() switches on taskId and casts those slots
 * back to the types that branch expects. Whoever builds an instance must put the right objects in
 * the right slots for the chosen id, or run() fails with a ClassCastException. Branches cover
 * socket events and packet sends, beacon decoding and region ranging, host lookup, start-up
 * restoration of cached state, file writes, share and save requests, script-driven view proxies,
 * message acknowledgement, billing failure reporting, analytics properties, events and parameters,
 * and an HTTP fetch. Several branches build further tasks and post them to executors, handlers or
 * the main thread, so one job can pass through several ids: for example, 13 leads to 22, 14 to 21,
 * and 28 reports back through deliverResult.
 */
package app.sdk;

import app.core.MultiCallbackAdapter;

import analytics.AnalyticsContext;
import analytics.AnalyticsDatabase;
import analytics.AnalyticsLogger;
import analytics.AnalyticsRuntime;
import analytics.AnalyticsServiceImpl;
import analytics.AppMetadata;
import analytics.ConditionalProperty;
import analytics.ConfigStore;
import analytics.ConsentType;
import analytics.EventCodec;
import analytics.EventNames;
import analytics.EventParams;
import analytics.EventParcel;
import analytics.FetchResultRunnable;
import analytics.MeasurementService;
import analytics.NetworkFetcher;
import analytics.ParamUtils;
import analytics.SafeId;
import analytics.Scheduler;
import analytics.ServiceConnection;
import analytics.UserPropertyValue;

import app.binding.BindResult;
import app.media.ArgsRunnable;
import app.media.EffectLayout;
import app.media.NotificationVibrationCompat;
import app.media.PacketCallback;

import beacon.BeaconInfo;
import beacon.BeaconParserSpec;
import beacon.BeaconRegion;

import beaconlog.BeaconLog;

import billing.BillingConnection;
import billing.BillingEventLogger;
import billing.BillingEvents;
import billing.BillingResults;

import billingcallbacks.BillingCallback;

import billinglog.BillingLoggerImpl;

import session.AppSession;

import collection.CompactMap;

import common.Checks;

import consumers.ValueConsumer;

import deferred.PromiseManager;
import com.dratazo.sdk.core.ui.manager.V8VoidCallbackHandler;
import deferred.TransactionDoneCallback;

import deferredimpl.CombinedPromise;

import diagnostics.ErrorReporter;


import errors.HostLookupException;

import eventloop.EventLoop;

import fetch.FetchCallback;

import fileio.FileOps;

import listeners.ResultListener;

import loader.LoadRequest;
import loader.LoadResult;

import logchannel.LogChannel;

import logging.LogFactory;

import messaging.CloudMessage;
import messaging.InlineExecutor;
import messaging.MessageRequest;
import messaging.MessengerClient;

import net.AsyncServer;

import header.ProgressSource;
import header.PublicationManager;

import app.download.ErrorCallback;
import app.download.DownloadStarter;
import app.download.Publication;
import app.download.MetadataListener;

import protocol.MessagePacket;
import realtime.AckHandler;
import realtime.EventSocket;

import app.render.ViewNode;

import purchases.PurchaseParams;

import results.ResultReceiver;

import scanner.CycledScanner;

import app.tasks.TaskRunner;
import scanning.DetectionClock;
import scanning.ExtraDataFilter;
import scanning.RangingState;
import scanning.RegionMonitor;
import scanning.ScanPacket;
import scanning.ScanProcessor;

import json.JsonConverter;

import app.ui.PageItem;

import storage.AppContext;

import app.wrapper.TaggedHolder;

import registry.ProjectRegistry;

import sync.AuthRegistry;

import task.AsyncResult;

import taskutil.TaskUtils;

import text.StringConcat;

import transport.EngineSocket;

import ui.ToastTask;

import util.DeviceUtils;
import app.bridge.AppHelper;
import app.bridge.FileUtils;
import app.bridge.PermissionCallback;
import app.bridge.AppExecutors;

import view.InsetsAnimation;
import view.InsetsAnimationHelper;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.measurement.P0_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.e1;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.play_billing.E0_2;
import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.core.ui.manager.ScriptEventSender;
import com.dratazo.sdk.core.ui.manager.ScriptBridge;
import com.dratazo.sdk.core.ui.manager.ResultCallback;
import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The constructor that takes only a taskId leaves all three slots null. The fields are public and
 * non-final, so a caller using that constructor must assign them directly before run() is called.
 */
public final class DispatchTask implements Runnable {
   // Selects the branch taken in run()
   public final int taskId;
   /**
    * The expected type varies with taskId: for example a CountDownLatch for 10, the parameter
    * Bundle for 23, a ValueAnimator for 9 and a Handler for 6.
    */
   public Object target;
   /**
    * The second slot: for 28 it holds the URL to fetch, for 3 the shared DetectionClock, for 17
    * the script text and for 20 the request error.
    */
   public Object payload;
   /**
    * The third slot: for 28 the FetchCallback, for 3 the ScanPacket, for 0 the event argument
    * array and for 20 the ProgressSource with the status code.
    */
   public Object extra;

   public DispatchTask(int taskId) {
      this.taskId = taskId;
   }

   /**
    * Stores the manager as target and the value as payload, and leaves extra null. The taskId
    * argument picks the branch.
    */
   public DispatchTask(SocketManager manager, Serializable value, int taskId) {
      this.taskId = taskId;
      this.target = manager;
      this.payload = value;
      this.extra = null;
   }

   /**
    * Fixes taskId to 28 so run() goes to fetchUrl(). appId is passed to Checks.checkNotEmpty but
    * never stored; only the URL and the callback travel with the task.
    */
   public DispatchTask(NetworkFetcher fetcher, String appId, URL url, FetchCallback callback) {
      this.taskId = 28;
      this.target = fetcher;
      Checks.checkNotEmpty(appId);
      this.payload = url;
      this.extra = callback;
   }

   /**
    * Fixes taskId to 3 for beacon decoding. The payload is the DetectionClock singleton, whose
    * lastDetectionTime run() sets whenever a parser yields a beacon.
    */
   public DispatchTask(ScanProcessor processor, ScanPacket packet) {
      this.taskId = 3;
      this.target = processor;
      this.payload = DetectionClock.INSTANCE;
      this.extra = packet;
   }

   /**
    * Fixes taskId to 9. run() passes the view and insets to InsetsAnimationHelper.dispatchStart
    * and then starts the animator held in target.
    */
   public DispatchTask(View view, InsetsAnimation animation, K1_2 insets, ValueAnimator animator) {
      this.taskId = 9;
      this.payload = view;
      this.extra = insets;
      this.target = animator;
   }

   /**
    * The general form, taking arguments in target, payload, extra order.
    */
   public DispatchTask(Object target, Object payload, Object extra, int taskId) {
      this.taskId = taskId;
      this.target = target;
      this.payload = payload;
      this.extra = extra;
   }

   /**
    * Takes arguments in payload, extra, target order, unlike the four-argument form that starts
    * with target. Mixing the two up silently swaps the slots.
    */
   public DispatchTask(Object payload, Object extra, Object target, int taskId, boolean unused) {
      this.taskId = taskId;
      this.payload = payload;
      this.extra = extra;
      this.target = target;
   }

   /**
    * Takes arguments in target, extra, payload order, with a String payload.
    */
   public DispatchTask(Object target, Object extra, String payload, int taskId) {
      this.taskId = taskId;
      this.target = target;
      this.extra = extra;
      this.payload = payload;
   }

   /**
    * Handles a project-data poll response (taskId 20). An error, or any status other than 200 or
    * 202, is reported to the publication's ErrorCallback. On 200 the download starts if the
    * project is still tracked in ProjectRegistry. On 202 the poll is rescheduled on the main
    * looper.
    */
   private void handleResponseStatus() {
      Exception error = (Exception)this.payload;
      MetadataListener request = (MetadataListener)this.target;
      if (error != null) {
         ErrorCallback listener = request.poller.publication.errorCallback;
         if (listener != null) {
            listener.onProjectDataFailed();
         }
      } else {
         int statusCode = ((ProgressSource)this.extra).statusCode;
         boolean tracked = false;
         // On 200 the project is removed from the registry before the DownloadStarter is posted. A
         // later 200 for the same id therefore finds it untracked and starts nothing.
         if (statusCode == 200) {
            ErrorCallback listener = request.poller.publication.errorCallback;
            if (listener != null) {
               ProjectRegistry tracker = ProjectRegistry.getInstance();
               Publication poller = listener.publication;
               String id = poller.projectId;
               if (id != null) {
                  // activeIds is read as a TreeSet, and a TreeSet with natural ordering throws
                  // NullPointerException on contains(null). That is why the null id is ruled out
                  // first.
                  tracked = ((TreeSet)tracker.activeIds).contains(id);
               }

               if (tracked) {
                  ProjectRegistry.getInstance().removeProject(poller.projectId);
                  Boolean pending = Boolean.FALSE;
                  // The download is started on the main thread, with the publication and
                  // Boolean.FALSE passed to DownloadStarter.
                  AppExecutors.runOnMainThread(new DownloadStarter(poller, pending));
               }
            }
         } else if (statusCode == 202) {
            // Any pending poll is cancelled and the handler dropped first. The reschedule below
            // then creates a new pending poll instead of stacking a second callback beside the old
            // one.
            Publication poller = request.poller.publication;
            Handler handler = poller.pollHandler;
            if (handler != null) {
               handler.removeCallbacks(poller.pollTask);
               poller.pollHandler = null;
            }

            ProjectRegistry tracker = ProjectRegistry.getInstance();
            String id = request.poller.publication.projectId;
            boolean contains = false;
            if (id != null) {
               contains = ((TreeSet)tracker.activeIds).contains(id);
            }

            // Polling goes on only while the project id is still tracked. Once the id is removed,
            // a 202 simply ends the cancelled poll.
            if (contains) {
               poller = request.poller.publication;
               if (poller.pollHandler == null) {
                  HtmlTag socket = (HtmlTag)ProjectRegistry.getInstance().config;
                  // Poll less often while the socket connection is up
                  long delay;
                  if (socket != null && socket.fastPoll) {
                     delay = 20000L;
                  } else {
                     delay = 5000L;
                  }

                  // Example: with fastPoll set the next poll runs 20000 ms later, otherwise 5000
                  // ms later. The Handler is bound to the main looper, so pollTask runs on the UI
                  // thread whichever thread ran this task.
                  poller.pollHandler = new Handler(Looper.getMainLooper());
                  poller.pollHandler.postDelayed(poller.pollTask, delay);
               }
            }
         } else {
            ErrorCallback listener = request.poller.publication.errorCallback;
            if (listener != null) {
               listener.onProjectDataFailed();
            }
         }
      }

   }

   /**
    * Replays a batch of script calls against the ViewProxyManager (taskId 18). extra is a list of
    * maps, each holding functionName and args, and payload is the transaction id. Calls run in
    * list order. Only createProxy yields a BindResult. The script is told the transaction is
    * complete either at once, when no proxy was created, or once every created proxy's result is
    * done.
    */
   private void processTransaction() {
      ViewProxyManager manager = ((V8VoidCallbackHandler)this.target).manager;
      ArrayList promises = new ArrayList();
      Iterator iterator = ((List)this.extra).iterator();

      // Unknown function names match no branch and are skipped. args is read by position, so a
      // list shorter than a branch expects throws IndexOutOfBoundsException and ends the remaining
      // calls.
      while(iterator.hasNext()) {
         Map call = (Map)iterator.next();
         String functionName = (String)call.get("functionName");
         ArrayList args = (ArrayList)call.get("args");
         BindResult promise = null;
         if (functionName.equals("createProxy")) {
            promise = manager.createViewProxy((String)args.get(0), (Map)args.get(1));
         } else if (functionName.equals("updateProxyData")) {
            String proxyId = (String)args.get(0);
            Map data = (Map)args.get(1);
            Map options = (Map)args.get(2);
            ViewNode node = manager.getViewProxy(proxyId);
            if (node != null) {
               node.setData(data, options);
            }
         } else if (functionName.equals("addProxy")) {
            manager.reparentView((String)args.get(0), (String)args.get(1), (Number)args.get(2));
         } else if (functionName.equals("removeProxy")) {
            String parentId = (String)args.get(0);
            String childId = (String)args.get(1);
            EffectLayout parent = (EffectLayout)manager.getViewProxy(parentId);
            ViewNode child = manager.getViewProxy(childId);
            // The child is detached only when both proxies exist and the child is an EffectLayout.
            // The cast on the parent is unchecked, so a parent id naming a non-EffectLayout proxy
            // throws ClassCastException.
            if (parent != null && child != null && child instanceof EffectLayout) {
               parent.removeChild((EffectLayout)child);
               child.onDetach();
            }
         } else if (functionName.equals("load")) {
            String proxyId = (String)args.get(0);
            Map data = (Map)args.get(1);
            ViewNode node = manager.getViewProxy(proxyId);
            if (node != null) {
               node.restoreData(data);
            }
         } else if (functionName.equals("unload")) {
            String proxyId = (String)args.get(0);
            Map data = (Map)args.get(1);
            ViewNode node = manager.getViewProxy(proxyId);
            if (node != null) {
               node.clear();
            }
         } else if (functionName.equals("clear")) {
            manager.init((String)args.get(0));
         } else if (functionName.equals("callMethod")) {
            manager.callViewMethod((String)args.get(0), (String)args.get(1), (ArrayList)args.get(2));
         } else if (functionName.equals("setProperty")) {
            manager.setProperty((String)args.get(0), (String)args.get(1), args.get(2));
         } else if (functionName.equals("getProperty")) {
            manager.getProperty((String)args.get(0), (String)args.get(1));
         } else if (functionName.equals("addEventListener")) {
            String proxyId = (String)args.get(0);
            String eventName = (String)args.get(1);
            ViewNode node = manager.getViewProxy(proxyId);
            if (node != null) {
               // Each listener carries the proxy id and event name, so ScriptEventSender can
               // report the gesture back through the same manager.
               node.addGestureListener(eventName, new ScriptEventSender(manager, proxyId, eventName));
            }
         } else if (functionName.equals("removeEventListener")) {
            String proxyId = (String)args.get(0);
            String eventName = (String)args.get(1);
            ViewNode node = manager.getViewProxy(proxyId);
            if (node != null) {
               node.removeGestureListener(eventName);
            }
         } else if (functionName.equals("animateAll")) {
            String transactionId = (String)args.get(0);
            ArrayList animations = (ArrayList)args.get(1);
            Number duration = (Number)args.get(2);
            Map options = (Map)args.get(3);
            // Animations go to a separate task on the main thread and add no promise. The
            // completion below therefore does not wait for them.
            AppExecutors.runOnMainThread(new app.media.DispatchTask(manager, animations, duration, options, transactionId, 3));
         } else if (functionName.equals("animate")) {
            throw new RuntimeException("PSCManager: animate not implemented");
         }

         if (promise != null) {
            promises.add(promise);
         }
      }

      String transactionId = (String)this.payload;
      if (promises.isEmpty()) {
         // With no proxies created, completion is reported at once by evaluating
         // window.core.transactionCompleted with the transaction id, and no result callback is
         // passed.
         manager.evaluateScript("window.core.transactionCompleted('" + transactionId + "')", null);
      } else {
         LogFactory.getLogger(PromiseManager.class);
         Executors.newCachedThreadPool();
         BindResult[] pending = (BindResult[])promises.toArray(new BindResult[promises.size()]);
         if (pending == null || pending.length == 0) {
            throw new IllegalArgumentException("Arguments is null or its length is empty");
         }

         // CombinedPromise is built over every collected BindResult. When it is done,
         // TransactionDoneCallback receives the manager and the same transaction id.
         new CombinedPromise(pending).done(new TransactionDoneCallback(manager, 1, transactionId));
      }

   }

   /**
    * Acknowledges a received cloud message (taskId 10). The message id is read from
    * google.message_id, falling back to message_id. When an id is found, a bundle with that id, an
    * optional product id and supports_message_handled is sent through MessengerClient. With no id
    * an already completed result is used instead, so the latch listener is attached in both cases.
    */
   private void reportMessageReceived() {
      CloudMessage message = (CloudMessage)this.extra;
      Intent intent = message.intent;
      String messageId = intent.getStringExtra("google.message_id");
      boolean empty = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
      Integer productId = null;
      AsyncResult result;
      if (empty) {
         result = TaskUtils.completed(null);
      } else {
         Bundle bundle = new Bundle();
         Intent messageIntent = message.intent;
         String id = messageIntent.getStringExtra("google.message_id");
         bundle.putString("google.message_id", id == null ? messageIntent.getStringExtra("message_id") : id);
         Intent productIntent = message.intent;
         if (productIntent.hasExtra("google.product_id")) {
            // The default 0 is never returned here because hasExtra was checked first. productId
            // stays null, and its key is left out of the bundle, when the intent lacks it.
            productId = productIntent.getIntExtra("google.product_id", 0);
         }

         if (productId != null) {
            bundle.putInt("google.product_id", productId);
         }

         bundle.putBoolean("supports_message_handled", true);
         MessengerClient client = MessengerClient.getInstance((Context)this.payload);
         int requestId;
         // nextId is read and incremented under the client's monitor, so concurrent callers that
         // also lock the client get distinct request ids.
         synchronized(client) {
            requestId = client.nextId++;
         }

         result = client.send(new MessageRequest(requestId, 2, bundle, 0));
      }

      InlineExecutor executor = InlineExecutor.instance;
      CountDownLatch latch = (CountDownLatch)this.target;
      // The listener runs on InlineExecutor.instance and is a MultiCallbackAdapter wrapping the
      // CountDownLatch from target. A caller waiting on that latch is therefore tied to completion
      // of either the send or the placeholder result.
      result.addListener(executor, new MultiCallbackAdapter(24, latch));
   }

   /**
    * Performs the HTTP request for taskId 28 on the analytics worker. It opens the URL with
    * default caching off, a 60 s connect timeout, a 61 s read timeout and no redirect following,
    * then reads the status, headers and body. Once inside the try, every path reports through
    * deliverResult: an IOException with the exception and no body, any other Throwable with
    * neither, after which it is rethrown.
    */
   private void fetchUrl() {
      Scheduler scheduler = ((AnalyticsContext)((NetworkFetcher)this.target).context).scheduler;
      // These checks sit outside the try, so anything they throw is not turned into a delivered
      // result.
      AnalyticsContext.checkActive(scheduler);
      scheduler.checkOnWorker();
      int responseCode = 0;
      HttpURLConnection connection = null;
      Map<String, List<String>> headers = null;
      byte[] body;
      try {
         URL url = (URL)this.payload;
         synchronized(S_2.class) {
         }

         URLConnection urlConnection = url.openConnection();
         if (!(urlConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
         }

         HttpURLConnection httpConnection = (HttpURLConnection)urlConnection;
         httpConnection.setDefaultUseCaches(false);
         httpConnection.setConnectTimeout(60000);
         httpConnection.setReadTimeout(61000);
         // Redirects are not followed, so a 3xx status is delivered as its own response code and
         // body.
         httpConnection.setInstanceFollowRedirects(false);
         httpConnection.setDoInput(true);
         connection = httpConnection;
         // If the failure comes before these assignments, responseCode stays 0 and headers stays
         // null, and those are the values deliverResult receives.
         responseCode = connection.getResponseCode();
         headers = connection.getHeaderFields();
         body = NetworkFetcher.readBody(connection);
      } catch (IOException e) {
         if (connection != null) {
            connection.disconnect();
         }

         deliverResult(responseCode, e, null, headers);
         return;
      } catch (Throwable e) {
         if (connection != null) {
            connection.disconnect();
         }

         deliverResult(responseCode, null, null, headers);
         // The connection is disconnected and a result with no error and no body is posted before
         // the original Throwable propagates.
         throw e;
      }

      // connection is always set here, because the try block assigns it before reading the
      // response and can only finish normally after that.
      connection.disconnect();
      deliverResult(responseCode, null, body, headers);
   }

   /**
    * Packs the outcome into a FetchResultRunnable whose callback is this task, and posts it to the
    * fetcher's scheduler. The result is then handled there rather than on the thread that made the
    * request.
    */
   public void deliverResult(int responseCode, IOException error, byte[] body, Map headers) {
      Scheduler scheduler = ((NetworkFetcher)this.target).scheduler();
      FetchResultRunnable result = new FetchResultRunnable(0);
      result.callback = this;
      result.responseCode = responseCode;
      result.error = error;
      result.body = body;
      scheduler.post(result);
   }

   @Override
   public final void run() {
      switch (this.taskId) {
         case 0: {
            HashMap reserved = EventSocket.reservedEvents;
            String event = (String)this.payload;
            // Names in EventSocket.reservedEvents are only emitted locally. Every other event is
            // wrapped in an ArgsRunnable and handed to the EventLoop.
            boolean isReserved = reserved.containsKey(event);
            EventSocket socket = (EventSocket)this.target;
            Object[] args = (Object[])this.extra;
            if (isReserved) {
               EventSocket.emitLocal(socket, event, args);
            } else {
               // A trailing ack callback is split off from the arguments
               int last = args.length - 1;
               AckHandler ack;
               if (args.length > 0 && args[last] instanceof AckHandler) {
                  // Example: args {"a", 1, ack} gives last = 2, so trimmed is {"a", 1} and ack is
                  // the third element. An empty array skips this because of the length check, and
                  // ack stays null.
                  Object[] trimmed = new Object[last];
                  for(int index = 0; index < last; ++index) {
                     trimmed[index] = args[index];
                  }

                  ack = (AckHandler)args[last];
                  args = trimmed;
               } else {
                  ack = null;
               }

               EventLoop.execute(new ArgsRunnable(socket, event, args, ack, 1));
            }

            return;
         }
         case 1: {
            EngineSocket socket = (EngineSocket)this.target;
            // The text payload is wrapped as a message packet. extra must be a Runnable that is
            // also a PacketCallback, or the double cast fails.
            socket.sendPacket(new MessagePacket((String)this.payload, "message"), (PacketCallback)(Runnable)this.extra);
            return;
         }
         case 2: {
            EngineSocket socket = (EngineSocket)this.target;
            // Same as case 1, but the payload is a binary byte[].
            socket.sendPacket(new MessagePacket((byte[])this.payload, "message"), (PacketCallback)(Runnable)this.extra);
            return;
         }
         case 3: {
            if (BeaconLog.debugEnabled) {
               BeaconLog.debug("m", "Processing packet");
            }

            ScanProcessor processor = (ScanProcessor)this.target;
            // Only the first parser's layout is logged, and the set's iteration order decides
            // which parser that is.
            if (((Set)processor.parsers).size() > 0) {
               BeaconLog.debug("m", "Decoding beacon. First parser layout: " + ((BeaconParserSpec)((Set)processor.parsers).iterator().next()).layout);
            } else {
               BeaconLog.warn("m", "API No beacon parsers registered when decoding beacon");
            }

            BeaconInfo beacon = null;
            // Parsers are tried in iteration order and the first non-null result wins, so later
            // parsers never see a packet an earlier one accepted.
            for (BeaconParserSpec parser : (Set<BeaconParserSpec>)processor.parsers) {
               ScanPacket packet = (ScanPacket)this.extra;
               byte[] scanRecord = packet.scanRecord;
               int rssi = packet.rssi;
               BluetoothDevice device = packet.device;
               beacon = parser.parse(rssi, packet.timestamp, device, scanRecord);
               if (beacon != null) {
                  break;
               }
            }

            if (beacon != null) {
               if (BeaconLog.debugEnabled) {
                  BeaconLog.debug("m", "Beacon packet detected for: " + beacon + " with rssi " + beacon.rssi);
               }

               DetectionClock clock = (DetectionClock)this.payload;
               // elapsedRealtime is monotonic and keeps counting through deep sleep, so the stored
               // detection time is not moved by wall-clock changes.
               clock.lastDetectionTime = SystemClock.elapsedRealtime();
               CycledScanner scanner = (CycledScanner)processor.scanner;
               // Duplicate tracking runs only until the scanner's distinctPacketsDetected flag is
               // set. After that, later packets skip this block.
               if (scanner != null && !scanner.distinctPacketsDetected) {
                  MultiCallbackAdapter packetTracker = (MultiCallbackAdapter)processor.packetTracker;
                  String address = ((ScanPacket)this.extra).device.getAddress();
                  byte[] scanRecord = ((ScanPacket)this.extra).scanRecord;
                  byte[] addressBytes = address.getBytes();
                  // The key is the device address bytes followed by the raw scan record. rewind
                  // puts the position back to 0. ByteBuffer equals and hashCode only look at the
                  // remaining bytes, so without it every key would compare equal.
                  ByteBuffer buffer = ByteBuffer.allocate(addressBytes.length + scanRecord.length);
                  buffer.put(addressBytes);
                  buffer.put(scanRecord);
                  ((Buffer)buffer).rewind();
                  HashSet seenPackets = (HashSet)packetTracker.target;
                  // With fewer than 1000 keys the new key is added, and a repeat (add returning
                  // false) sets the flag. At 1000 keys the set no longer grows, and the flag is
                  // set when contains returns false.
                  if (seenPackets.size() == 1000 ? !seenPackets.contains(buffer) : !seenPackets.add(buffer)) {
                     BeaconLog.info("m", "Non-distinct packets detected in a single scan.  Restarting scans unecessary.");
                     ((CycledScanner)processor.scanner).distinctPacketsDetected = true;
                  }
               }

               if (BeaconLog.debugEnabled) {
                  BeaconLog.debug("m", "beacon detected : %s", beacon.toString());
               }

               // A null from the filter keeps the beacon out of monitoring and ranging. The
               // detection time and duplicate tracking above have already been updated by then.
               BeaconInfo filtered = ((ExtraDataFilter)processor.extraDataFilter).filter(beacon);
               if (filtered == null) {
                  if (BeaconLog.debugEnabled) {
                     BeaconLog.debug("m", "not processing detections for GATT extra data beacon");
                  }
               } else {
                  ((RegionMonitor)processor.monitor).updateInside(filtered);
                  BeaconLog.debug("m", "looking for ranging region matches for this beacon");
                  HashMap rangedRegions = (HashMap)processor.rangedRegions;
                  // The lock covers both the match scan and the addBeacon calls. Code that also
                  // synchronizes on rangedRegions cannot change the map between matching and
                  // updating.
                  synchronized(rangedRegions) {
                     Collection regions = ((HashMap)processor.rangedRegions).keySet();
                     ArrayList matched = new ArrayList();
                     // Matches are collected first and applied in a second loop, and null region
                     // keys are skipped.
                     for (BeaconRegion region : (Collection<BeaconRegion>)regions) {
                        if (region != null) {
                           if (region.matches(filtered)) {
                              matched.add(region);
                              continue;
                           }

                           BeaconLog.debug("m", "This region (%s) does not match beacon: %s", region, filtered);
                        }
                     }

                     for (BeaconRegion region : (ArrayList<BeaconRegion>)matched) {
                        BeaconLog.debug("m", "matches ranging region: %s", region);
                        RangingState state = (RangingState)((HashMap)processor.rangedRegions).get(region);
                        if (state != null) {
                           state.addBeacon(filtered);
                        }
                     }
                  }
               }
            }

            return;
         }
         case 4: {
            AsyncServer server = (AsyncServer)this.target;
            try {
               // getAllByName can block on DNS. The sorted addresses, or the exception, are posted
               // back through server.post as a dispatch.DispatchTask with code 8 or 9
               // respectively.
               InetAddress[] addresses = InetAddress.getAllByName((String)this.payload);
               // Sorting with AsyncServer.ADDRESS_ORDER fixes which address comes first in the
               // array handed back.
               Arrays.sort(addresses, AsyncServer.ADDRESS_ORDER);
               if (addresses == null || addresses.length == 0) {
                  throw new HostLookupException("no addresses for host");
               }

               server.post(new dispatch.DispatchTask(this, 8, addresses));
            } catch (Exception e) {
               server.post(new dispatch.DispatchTask(this, 9, e));
            }

            return;
         }
         case 5: {
            // Start-up work. Stored data is first migrated by version. Then cached referrer ids,
            // keyed maps, publications, channels and the user are restored from disk, and finally
            // a TaskRunner is queued. The current channel and auth token are chosen from what was
            // just loaded, so they depend on the restores running first.
            TaggedHolder.getAutoCloseInstance();
            Context context = AppHelper.getApplication();
            int savedVersion;
            if (context != null) {
               // Mode 0 is MODE_PRIVATE. A missing key or a missing Application context yields 0,
               // which counts as older than 6 and triggers the wipe.
               savedVersion = context.getSharedPreferences("psc_prefs", 0).getInt("psc_sdk_version", 0);
            } else {
               savedVersion = 0;
            }

            // Data stored by older SDK versions is wiped
            if (savedVersion < 6) {
               try {
                  // The whole files directory is deleted, which includes every .__psc_ file that
                  // case 7 writes there, so the directory scan below finds none after a successful
                  // wipe.
                  FileOps.deleteRecursively(new File(FileUtils.getFilesDirPath()));
                  ErrorReporter.getInstance();
               } catch (Throwable e) {
                  ErrorReporter.getInstance();
               }

               DeviceUtils.clearCache();
            }

            // The version is rewritten for any value other than 6, including a higher one.
            // Example: a stored 7 skips the wipe but is set back to 6. apply() writes
            // asynchronously.
            if (savedVersion != 6) {
               Context prefsContext = AppHelper.getApplication();
               if (prefsContext != null) {
                  SharedPreferences.Editor editor = prefsContext.getSharedPreferences("psc_prefs", 0).edit();
                  editor.putInt("psc_sdk_version", 6);
                  editor.apply();
               }
            }

            AppContext stats = AppContext.getInstance();
            try {
               Object storedEvents = TaggedHolder.getAutoCloseInstance().loadCached(ArrayList.class, "_g");
               if (storedEvents != null) {
                  // The restored list is wrapped with Collections.synchronizedList, so access to
                  // referrerIds through that wrapper is serialized on one lock.
                  stats.referrerIds = Collections.synchronizedList((ArrayList)storedEvents);
               }
            } catch (Exception e) {
               ErrorReporter.getInstance();
            }

            try {
               File root = new File(FileUtils.getFilesDirPath() + File.separator);
               if (root.exists()) {
                  File[] files = root.listFiles();
                  if (files != null) {
                     for (File file : files) {
                        TaggedHolder.getAutoCloseInstance();
                        String key;
                        String name;
                        // Only files named .__psc_ followed by a key are considered, and the
                        // prefix is stripped to get the key. Example: .__psc_42 gives key 42.
                        if (file != null && (name = file.getName()).startsWith(".__psc_")) {
                           key = name.replace(".__psc_", "");
                        } else {
                           key = null;
                        }

                        if (key != null) {
                           // Keys that do not start with an underscore are read as maps whose keys
                           // become Long. _dp_ keys keep their original keys. Any other underscore
                           // key, such as _g or _p, is skipped in this loop.
                           boolean timeKeyed = !key.startsWith("_");
                           boolean dataPoints = key.startsWith("_dp_");
                           if (timeKeyed || dataPoints) {
                              HashMap stored = (HashMap)TaggedHolder.getAutoCloseInstance().readCached(file, HashMap.class);
                              if (stored != null) {
                                 // TreeMap keeps entries sorted, numerically for Long keys.
                                 // Example: "10" and "9" become 9 then 10, rather than the string
                                 // order "10", "9".
                                 TreeMap sorted = new TreeMap();
                                 for (Map.Entry entry : (Set<Map.Entry>)stored.entrySet()) {
                                    try {
                                       sorted.put(timeKeyed ? Long.valueOf((String)entry.getKey()) : entry.getKey(), entry.getValue());
                                    } catch (Exception e) {
                                       // entries with unparsable keys are skipped
                                    }
                                 }

                                 stats.versions.put(key, sorted);
                              }
                           }
                        }
                     }
                  }
               }
            } catch (Exception e) {
               ErrorReporter.getInstance();
            }

            PublicationManager publications = PublicationManager.getInstance();
            ArrayList storedPublications = (ArrayList)TaggedHolder.getAutoCloseInstance().loadCached(ArrayList.class, "_p");
            if (storedPublications != null) {
               for (Object item : storedPublications) {
                  // Only HashMap items become publications; elements of any other type in the
                  // cached list are ignored.
                  if (item instanceof HashMap) {
                     publications.add(new PSCPublicationModel((HashMap)item));
                  }
               }
            }

            AppSession channels = AppSession.getInstance();
            Object storedChannels = TaggedHolder.getAutoCloseInstance().loadCached(ArrayList.class, "_c");
            if (storedChannels != null) {
               Collection collection = (Collection)storedChannels;
               ArrayList loaded = new ArrayList();
               // The _c_c preference is compared with each restored channel's id. The matching
               // channel is selected, otherwise the first restored one.
               String currentChannelId = AppHelper.getPref("_c_c");
               PSCChannelModel selected = null;
               for (HashMap map : (Collection<HashMap>)collection) {
                  PSCChannelModel channel = new PSCChannelModel(map);
                  channels.register(channel);
                  if (channel.getId().equals(currentChannelId)) {
                     selected = channel;
                  }

                  loaded.add(channel);
               }

               if (selected == null && loaded.size() > 0) {
                  selected = (PSCChannelModel)loaded.get(0);
               }

               // A channel that is already current is kept. The selection applies only when none
               // is set, and it is fetched again by id from the session rather than using the new
               // model directly.
               if ((PSCChannel)channels.channel == null && selected != null) {
                  channels.setCurrentChannel(channels.getChannel(selected.getId()));
               }
            }

            TaggedHolder users = TaggedHolder.getUserInstance();
            Object storedUser = TaggedHolder.getAutoCloseInstance().loadCached(HashMap.class, "_u");
            // instanceof also rejects null, so a missing user cache skips the whole block.
            if (storedUser instanceof HashMap) {
               Object storedPassword = TaggedHolder.getAutoCloseInstance().loadCached(String.class, "_pw");
               if (storedPassword != null) {
                  String password = (String)storedPassword;
               }

               PSCUserModel user = new PSCUserModel((HashMap)storedUser);
               users.value = user;
               // The registry gets the token only when it is non-null, so a stored user without a
               // token leaves the registry untouched.
               if (user.getAuthToken() != null) {
                  AuthRegistry.getInstance().setAuthToken(((PSCUserModel)users.value).getAuthToken());
               }
            }

            // Start-up ends by queuing on AppExecutors a TaskRunner with code 7 wrapping this
            // task.
            AppExecutors.execute(new TaskRunner(7, this));
            return;
         }
         case 6: {
            Object result = null;
            try {
               result = ((Callable)this.payload).call();
            } catch (Exception e) {
               // a failed call hands null to the receiver
            }

            // The result, null after a failure, is wrapped in a dispatch.DispatchTask with code 11
            // and posted to the Handler in target. The receiver then runs on that handler's
            // thread, not on the thread that ran the Callable.
            dispatch.DispatchTask callback = new dispatch.DispatchTask((ResultReceiver)(ValueConsumer)this.extra, result, 11, false);
            ((Handler)this.target).post(callback);
            return;
         }
         case 7:
            try {
               // The path follows the naming read back at start-up: the files directory, then
               // .__psc_ plus the key from payload.
               String path = FileUtils.getFilesDirPath() + File.separator + ".__psc_" + (String)this.payload;
               Object value = this.extra;
               // A null value means delete: the cache file is removed instead of written.
               if (value != null) {
                  // The bytes are produced before the file is opened. Opening a FileOutputStream
                  // truncates the file, so a serialization failure leaves the existing file
                  // intact.
                  byte[] bytes = ((JsonConverter)((TaggedHolder)this.target).value).writeValueAsBytes(value);
                  try (OutputStream stream = new FileOutputStream(new File(path))) {
                     stream.write(bytes);
                     stream.flush();
                  } catch (IOException e) {
                     Log.e("Storage", "Failed create file", e);
                  }
               } else {
                  new File(path).delete();
               }
            } catch (Exception e) {
               ErrorReporter.getInstance();
            }

            return;
         case 8: {
            Context context = (Context)this.target;
            try {
               // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
               // shares the failure toast with write errors.
               byte[] bytes = Base64.decode((String)this.payload, 0);
               // FileUtils.uniqueFile gets the public Downloads directory and the requested name
               // from extra.
               File file = FileUtils.uniqueFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), (String)this.extra);
               try (FileOutputStream stream = new FileOutputStream(file)) {
                  stream.write(bytes);
                  // The success toast is shown only after write returns without throwing. Duration
                  // 0 is Toast.LENGTH_SHORT.
                  Toast.makeText(context, context.getString(2131820679), 0).show();
               }
            } catch (IOException | IllegalArgumentException e) {
               e.printStackTrace();
               Toast.makeText(context, context.getString(2131820678), 0).show();
            }

            return;
         }
         case 9: {
            K1_2 insets = (K1_2)this.extra;
            // dispatchStart is called with the view and insets before the animator is started.
            InsetsAnimationHelper.dispatchStart((View)this.payload, insets);
            ((ValueAnimator)this.target).start();
            return;
         }
         case 10:
            reportMessageReceived();
            return;
         case 11: {
            // Fills the LoadResult with the payload list, hands it to the listener, then runs the
            // request's onComplete if one is set, in that order.
            LoadRequest request = (LoadRequest)this.target;
            LoadResult result = request.result;
            result.items = (List)this.payload;
            ((ResultListener)this.extra).onResult(result);
            Runnable onComplete = request.onComplete;
            if (onComplete != null) {
               onComplete.run();
            }

            return;
         }
         case 12: {
            // Builds an ACTION_SEND share. Content that resolves to a PageItem is shared as a
            // stream with its MIME type, other content as plain text, and the subject goes into
            // EXTRA_SUBJECT. With only a subject, the subject becomes the shared text; with
            // neither, no chooser is shown.
            PSCProjectFolderActivity activity = ((V8VoidCallbackHandler)this.target).manager.activity;
            if (activity != null) {
               Intent intent = new Intent();
               intent.setAction("android.intent.action.SEND");
               String subject = (String)this.payload;
               String content = (String)this.extra;
               if (content != null) {
                  PageItem sharedFile = activity.resolveShareUri(content);
                  if (sharedFile != null) {
                     intent.putExtra("android.intent.extra.STREAM", (Uri)sharedFile.uri);
                     intent.setType((String)sharedFile.mimeType);
                  } else {
                     intent.setType("text/plain");
                     intent.putExtra("android.intent.extra.TEXT", content);
                  }

                  if (subject != null) {
                     intent.putExtra("android.intent.extra.SUBJECT", subject);
                  }
               } else if (subject != null) {
                  intent.setType("text/plain");
                  intent.putExtra("android.intent.extra.TEXT", subject);
               } else {
                  intent = null;
               }

               if (intent != null) {
                  // A null chooser title leaves the title to the system default.
                  activity.startActivity(Intent.createChooser(intent, null));
               }
            }

            return;
         }
         case 13: {
            PSCProjectFolderActivity activity = ((V8VoidCallbackHandler)this.target).manager.activity;
            if (activity != null) {
               String source = (String)this.extra;
               if (source != null) {
                  // Saving runs as task 22, saveMediaFile, with the activity, the source from
                  // extra and the file name from payload. On API 30 and above it runs on
                  // AppExecutors. Below that it goes to a PermissionCallback after a Dexter check
                  // of WRITE_EXTERNAL_STORAGE on the current activity.
                  DispatchTask saveTask = new DispatchTask((Object)activity, (Object)source, (Object)(String)this.payload, 22);
                  if (Build.VERSION.SDK_INT >= 30) {
                     AppExecutors.execute(saveTask);
                  } else {
                     Dexter.withActivity(AppHelper.getCurrentActivity())
                           .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                           .withListener(new PermissionCallback(saveTask, 1)).onSameThread().check();
                  }
               }
            }

            return;
         }
         case 14: {
            PSCProjectFolderActivity activity = ((V8VoidCallbackHandler)this.target).manager.activity;
            if (activity != null) {
               // Hands the haptic request to task 21, triggerHaptic, on AppExecutors, with the
               // activity as the context.
               AppExecutors.execute(new DispatchTask(activity, (String)this.payload, this.extra, 21));
            }

            return;
         }
         case 15:
            ((V8VoidCallbackHandler)this.target).manager.createViewProxy((String)this.payload, (Map)this.extra);
            return;
         case 16: {
            ViewProxyManager manager = ((V8VoidCallbackHandler)this.target).manager;
            // Same removal rule as removeProxy in processTransaction: both proxies must exist and
            // the child must be an EffectLayout.
            EffectLayout parent = (EffectLayout)manager.getViewProxy((String)this.payload);
            ViewNode child = manager.getViewProxy((String)this.extra);
            if (parent != null && child != null && child instanceof EffectLayout) {
               parent.removeChild((EffectLayout)child);
               child.onDetach();
            }

            return;
         }
         case 17: {
            String script = (String)this.payload;
            ResultCallback callback = (ResultCallback)this.extra;
            ViewProxyManager manager = (ViewProxyManager)this.target;
            try {
               if (callback == null) {
                  // A semicolon is appended so the script runs as a statement. With no callback
                  // its value is discarded.
                  manager.jsRuntime.executeVoidScript(script + ";");
               } else {
                  // The script result is routed back to the callback registered under this id
                  String callbackId = UUID.randomUUID().toString();
                  manager.pendingCallbacks.put(callbackId, callback);
                  try {
                     // The script becomes the second argument to receivedFromJavascript, so it
                     // must be an expression. If execution throws, the id is unregistered before
                     // the callback is told of the failure, so no stale entry stays in
                     // pendingCallbacks.
                     manager.jsRuntime.executeVoidScript("receivedFromJavascript(\"" + callbackId + "\", " + script + ");");
                  } catch (Exception e) {
                     manager.pendingCallbacks.remove(callbackId);
                     callback.onFailure(e);
                  }
               }
            } catch (Exception e) {
               ErrorReporter.getInstance();
               ErrorReporter.getInstance();
               e.getMessage();
            }

            return;
         }
         case 18:
            processTransaction();
            return;
         case 19: {
            // Logs a billing event built by BillingEvents.create with BillingResults.errorResult,
            // then reports failure to the BillingCallback held in extra.
            BillingEventLogger eventLogger = ((BillingConnection)this.payload).eventLogger;
            E0_2 event = BillingEvents.create(24, 4, BillingResults.errorResult);
            ((BillingLoggerImpl)eventLogger).log(event);
            String token = ((PurchaseParams)this.target).token;
            ((BillingCallback)this.extra).onFailure();
            return;
         }
         case 20:
            handleResponseStatus();
            return;
         case 21:
            triggerHaptic();
            return;
         case 22:
            saveMediaFile();
            return;
         case 23:
            storeDefaultEventParams();
            return;
         case 24: {
            AnalyticsServiceImpl service = (AnalyticsServiceImpl)this.target;
            // ensureStarted runs before any change. A null property value removes the conditional
            // property; any other value sets it.
            service.runtime.ensureStarted();
            ConditionalProperty property = (ConditionalProperty)this.payload;
            Object value = property.property.getValue();
            AppMetadata metadata = (AppMetadata)this.extra;
            if (value == null) {
               service.runtime.removeConditionalProperty(property, metadata);
            } else {
               service.runtime.setConditionalProperty(property, metadata);
            }

            return;
         }
         case 25: {
            AnalyticsServiceImpl service = (AnalyticsServiceImpl)this.target;
            service.runtime.ensureStarted();
            // ensureStarted runs first, then the event parcel from extra is logged for the app id
            // in payload.
            service.runtime.logEventForApp((EventParcel)this.extra, (String)this.payload);
            return;
         }
         case 26:
            applyEesConfig();
            return;
         case 27: {
            AnalyticsServiceImpl service = (AnalyticsServiceImpl)this.target;
            service.runtime.ensureStarted();
            // Same null-means-remove rule as case 24, applied to user properties; removal passes
            // only the property name.
            UserPropertyValue property = (UserPropertyValue)this.payload;
            Object value = property.getValue();
            AppMetadata metadata = (AppMetadata)this.extra;
            if (value == null) {
               service.runtime.removeUserProperty(property.name, metadata);
            } else {
               service.runtime.setUserProperty(property, metadata);
            }

            return;
         }
         case 28:
            fetchUrl();
            return;
         default: {
            AppMetadata metadata = (AppMetadata)this.payload;
            Y_2 receiver = (Y_2)this.extra;
            ServiceConnection connection = (ServiceConnection)this.target;
            String appInstanceId = null;
            // The id, or null when unavailable, is always sent back to the receiver
            try {
               // Without analytics storage consent, the id is cleared in both identity and
               // preferences, so no earlier id stays stored.
               if (connection.preferences().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                  MeasurementService service = connection.service;
                  if (service == null) {
                     connection.logger().error.log("Failed to get app instance id");
                     // This return still passes through finally, so the receiver gets null.
                     return;
                  }

                  Checks.checkNotNull(metadata);
                  appInstanceId = service.getAppInstanceId(metadata);
                  if (appInstanceId != null) {
                     // A fetched id is stored in both identity and preferences; a null result
                     // leaves both unchanged.
                     connection.identity().setAppInstanceId(appInstanceId);
                     connection.preferences().appInstanceId.set(appInstanceId);
                  }

                  connection.onServiceCall();
               } else {
                  connection.logger().info.log("Analytics storage consent denied; will not get app instance id");
                  connection.identity().setAppInstanceId(null);
                  connection.preferences().appInstanceId.set(null);
               }
            } catch (RemoteException e) {
               // A RemoteException from the service call leaves appInstanceId null, and null is
               // what finally sends.
               connection.logger().error.log(e, "Failed to get app instance id");
            } finally {
               connection.resultSender().sendString(appInstanceId, receiver);
            }

            return;
         }
      }
   }

   /**
    * Copies a data: URI, or a file inside the app files directory, into shared storage (taskId
    * 22). The public folder and MediaStore collection are picked by MIME type. On API 29 and above
    * it writes through MediaStore; below that it copies directly and runs a media scan. A success
    * or failure toast is shown on the UI thread, and a temporary file decoded from a data URI is
    * deleted afterwards.
    */
   private void saveMediaFile() {
      String source = (String)this.payload;
      boolean isDataUri = source.startsWith("data:");
      boolean saved = true;
      PSCProjectFolderActivity activity = (PSCProjectFolderActivity)this.target;
      File file;
      boolean isTemporary;
      if (isDataUri) {
         try {
            file = FileUtils.saveDataUri(activity, source);
            isTemporary = true;
         } catch (IOException | IllegalArgumentException e) {
            Log.e("PSCProjectFolderActivity", "Error while creating temp file from base64", e);
            activity.runOnUiThread(new ToastTask(2131820678, 2, this));
            return;
         }
      } else {
         Uri uri = Uri.parse(source);
         String rootPath = FileUtils.getFilesDirPath();
         file = new File(rootPath + uri.getPath());
         isTemporary = false;
         try {
            // Canonical paths resolve .. segments and symbolic links, so a path such as /../other
            // that leaves the root is refused with the failure toast.
            if (!isInsideFolder(new File(rootPath), file)) {
               activity.runOnUiThread(new ToastTask(2131820678, 2, this));
               return;
            }
         } catch (IOException e) {
            Log.e("PSCProjectFolderActivity", "Error while resolving file path", e);
            activity.runOnUiThread(new ToastTask(2131820678, 2, this));
            return;
         }
      }

      if (!file.exists()) {
         activity.runOnUiThread(new ToastTask(2131820678, 2, this));
         return;
      }

      String mimeType = FileUtils.getMimeType(file.getAbsolutePath());
      String directory;
      // The checks are prefix tests, so image/png and image/jpeg both go to Pictures.
      // application/pdf goes to Documents; everything else, including a null type, goes to
      // Downloads.
      if (mimeType != null && mimeType.startsWith("video/")) {
         directory = Environment.DIRECTORY_MOVIES;
      } else if (mimeType != null && mimeType.startsWith("image/")) {
         directory = Environment.DIRECTORY_PICTURES;
      } else if (mimeType != null && mimeType.startsWith("audio/")) {
         directory = Environment.DIRECTORY_MUSIC;
      } else if (mimeType != null && mimeType.equals("application/pdf")) {
         directory = Environment.DIRECTORY_DOCUMENTS;
      } else {
         directory = Environment.DIRECTORY_DOWNLOADS;
      }

      Uri collection;
      // The collection follows the same prefixes, but PDFs and unknown types both use the generic
      // external Files collection.
      if (mimeType != null && mimeType.startsWith("video/")) {
         collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      } else if (mimeType != null && mimeType.startsWith("image/")) {
         collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      } else if (mimeType != null && mimeType.startsWith("audio/")) {
         collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
      } else {
         collection = MediaStore.Files.getContentUri("external");
      }

      // The extension is used only for a generated name; a name supplied in extra is kept as it
      // is.
      String extension = FileUtils.extensionForMimeType(mimeType);
      if (extension == null) {
         extension = ".dat";
      }

      String fileName = (String)this.extra;
      if (fileName == null) {
         // Example: with no name and no extension mapping, the name is the current milliseconds
         // followed by .dat.
         fileName = System.currentTimeMillis() + extension;
      }

      // On API 29 and above the row is inserted with relative_path set to the chosen public
      // folder, and the bytes are written through the resolver.
      if (Build.VERSION.SDK_INT >= 29) {
         ContentResolver resolver = activity.getContentResolver();
         ContentValues values = new ContentValues();
         values.put("_display_name", fileName);
         values.put("mime_type", mimeType);
         values.put("relative_path", directory);
         // insert returns null when the provider creates no row, and that counts as a failed save.
         Uri destination = resolver.insert(collection, values);
         if (destination != null) {
            try {
               try (OutputStream stream = resolver.openOutputStream(destination)) {
                  // saved takes copyTo's return value, so a false result also leads to the failure
                  // toast.
                  saved = FileUtils.copyTo(file, stream);
               }
            } catch (IOException e) {
               e.printStackTrace();
               saved = false;
            }
         } else {
            saved = false;
         }
      } else {
         // Below API 29 the public folder is created if missing, the file is copied by path, and
         // scanFile registers the new file with the media store.
         File externalFilesDir = Environment.getExternalStoragePublicDirectory(directory);
         if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
         }

         String[] paths = new String[1];
         String destinationPath = StringConcat.join(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(directory)), File.separator, fileName);
         File destination = new File(destinationPath);

         try {
            FileOps.copy(file, destination);
            paths[0] = destination.toString();
            MediaScannerConnection.scanFile(activity, paths, null, null);
         } catch (IOException e) {
            Log.e("PSCProjectFolderActivity", "Error while copying file to destination", e);
            saved = false;
         }
      }

      if (saved) {
         activity.runOnUiThread(new ToastTask(2131820679, 2, this));
      } else {
         activity.runOnUiThread(new ToastTask(2131820678, 2, this));
      }

      // Only files decoded from data URIs are deleted. A failed delete is logged and not shown to
      // the user.
      if (isTemporary && file.exists() && !file.delete()) {
         Log.e("PSCProjectFolderActivity", "Failed to delete temporary file: " + file.getAbsolutePath());
      }

   }

   /**
    * Returns true when file is the base itself or lies below it. A separator is appended to the
    * base before the prefix test, so a sibling such as /data/files2 does not count as inside
    * /data/files.
    */
   private static boolean isInsideFolder(File base, File file) throws IOException {
      String basePath = base.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return filePath.equals(basePath) || filePath.startsWith(prefix);
   }

   /**
    * Stores default event parameters for an app (taskId 23). It copies the Bundle from target and
    * drops null keys and entries whose value normalizeValue turns to null. What remains is encoded
    * through the database codec into bytes and written under app_id into default_event_params. A
    * null or empty Bundle still writes a row with no parameters.
    */
   private void storeDefaultEventParams() {
      AnalyticsDatabase database = ((AnalyticsServiceImpl)this.extra).runtime.database;
      AnalyticsRuntime.checkReady(database);
      database.verifyThread();
      database.verifyInitialized();
      String appId = (String)this.payload;
      Checks.checkNotEmpty(appId);
      Checks.checkNotEmpty("dep");
      TextUtils.isEmpty("");
      Bundle params = (Bundle)this.target;
      AnalyticsContext context = (AnalyticsContext)database.context;
      EventParams eventParams;
      if (params != null && !params.isEmpty()) {
         // The copy is edited, so the caller's Bundle keeps its original entries. Removals go
         // through the iterator rather than the bundle while looping.
         Bundle bundle = new Bundle(params);
         Iterator<String> iterator = bundle.keySet().iterator();

         while(iterator.hasNext()) {
            String key = iterator.next();
            if (key == null) {
               AnalyticsLogger logger = context.logger;
               AnalyticsContext.checkActive(logger);
               logger.error.log("Param name can't be null");
               iterator.remove();
               continue;
            }

            ParamUtils utils = context.paramUtils;
            AnalyticsContext.checkCreated(utils);
            Object value = utils.normalizeValue(bundle.get(key), key);
            if (value == null) {
               AnalyticsLogger logger = context.logger;
               AnalyticsContext.checkActive(logger);
               // The parameter name is passed through the formatter before it is logged.
               String paramName = context.formatter.formatParamName(key);
               logger.warn.log(paramName, "Param value can't be null");
               iterator.remove();
               continue;
            }

            ParamUtils putUtils = context.paramUtils;
            AnalyticsContext.checkCreated(putUtils);
            // The normalized value is written back under the same key, replacing the raw one.
            putUtils.putValue(bundle, key, value);
         }

         eventParams = new EventParams(bundle);
      } else {
         eventParams = new EventParams(new Bundle());
      }

      EventCodec codec = database.codec();
      e1 builder = f1_2.E();
      builder.d();
      f1_2.B(0L, (f1_2)builder.e);
      BaseBundle bundle = eventParams.bundle;
      // Every key left after filtering is added to the encoded message with its value, in the
      // bundle's key order.
      for (String key : bundle.keySet()) {
         h1_2 param = i1_2.F();
         param.g(key);
         Object value = bundle.get(key);
         Checks.checkNotNull(value);
         codec.putParam(param, value);
         builder.f(param);
      }

      byte[] data = ((f1_2)builder.b()).c();
      AnalyticsLogger logger = database.logger();
      String formattedAppId = context.formatter.formatAppId(appId);
      Integer size = data.length;
      logger.debug.log(formattedAppId, size, "Saving default event parameters, appId, data size");
      ContentValues values = new ContentValues();
      values.put("app_id", appId);
      values.put("parameters", data);

      try {
         // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting row is
         // replaced. insertWithOnConflict returns -1 on failure, which is logged but not thrown.
         if (database.getDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
            database.logger().error.log(AnalyticsLogger.safeId(appId), "Failed to insert default event parameters (got -1). appId");
         }
      } catch (SQLiteException e) {
         AnalyticsLogger errorLogger = database.logger();
         SafeId safeId = AnalyticsLogger.safeId(appId);
         errorLogger.error.log(safeId, e, "Error storing default event parameters. appId");
      }

   }

   /**
    * Routes an event through the cached EES engine before logging (taskId 26). Campaign events
    * from referrer sources are renamed first. If the config store has a config for the package
    * with r() not zero and an engine is cached, the engine's result decides what is logged.
    * Otherwise, including a missing package name, config or engine, or an engine error or false
    * result, the event is logged unchanged.
    */
   private void applyEesConfig() {
      AnalyticsServiceImpl service = (AnalyticsServiceImpl)this.target;
      EventParcel event = (EventParcel)this.payload;
      boolean isCampaign = "_cmp".equals(event.name);
      AnalyticsRuntime runtime = service.runtime;
      if (isCampaign) {
         EventParams params = event.params;
         if (params != null) {
            BaseBundle bundle = params.bundle;
            if (bundle.size() != 0) {
               String campaignSource = bundle.getString("_cis");
               // Example: a _cmp event whose _cis is "referrer broadcast" or "referrer API" is
               // rebuilt as _cmpx with the same params, origin and timestamp. Any other _cmp event
               // keeps its name.
               if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                  AnalyticsLogger logger = runtime.logger();
                  String description = event.toString();
                  logger.verbose.log(description, "Event has been filtered ");
                  String origin = event.origin;
                  long timestamp = event.timestamp;
                  EventParams eventParams = event.params;
                  event = new EventParcel("_cmpx", eventParams, origin, timestamp);
               }
            }
         }
      }

      // eventName is read after any rename, so the engine and the log messages see _cmpx.
      String eventName = event.name;
      ConfigStore configStore = runtime.configStore;
      EventCodec codec = runtime.codec;
      AnalyticsRuntime.checkReady(configStore);
      AppMetadata metadata = (AppMetadata)this.extra;
      String packageName = metadata.packageName;
      if (!TextUtils.isEmpty(packageName)) {
         CompactMap configs = configStore.eesConfigs;
         w_2 engine = null;
         P0_2 config = (P0_2)configs.getOrDefault(packageName, null);
         if (config != null && config.r() != 0) {
            LogChannel debug = runtime.logger().debug;
            String configKey = metadata.packageName;
            debug.log(configKey, "EES config found for");
            ConfigStore store = runtime.configStore;
            AnalyticsRuntime.checkReady(store);
            if (!TextUtils.isEmpty(configKey)) {
               engine = (w_2)store.eesCache.lookup(configKey);
            }

            if (engine == null) {
               runtime.logger().debug.log(configKey, "EES not loaded for");
               service.logEvent(event, metadata);
               return;
            }

            boolean applied;
            try {
               AnalyticsRuntime.checkReady(codec);
               // The engine gets a map built from a copy of the params, not the params themselves.
               HashMap values = EventCodec.toMap(event.params.copyBundle(), true);
               // EventNames.map is applied over publicNames and internalNames; when it returns
               // null, the original name is used.
               String mappedName = EventNames.map(eventName, EventNames.publicNames, EventNames.internalNames);
               String name = mappedName == null ? eventName : mappedName;
               applied = engine.b(new com.google.android.gms.internal.measurement.d_2(name, event.timestamp, values));
            } catch (com.google.android.gms.internal.measurement.M_2 e) {
               AnalyticsLogger logger = runtime.logger();
               String appId = metadata.appId;
               logger.error.log(appId, eventName, "EES error. appId, eventName");
               applied = false;
            }

            if (!applied) {
               runtime.logger().debug.log(eventName, "EES was not applied to event");
               service.logEvent(event, metadata);
               return;
            }

            com.google.android.gms.internal.measurement.c_2 state = engine.c;
            // When state.b differs from state.a, the parcel rebuilt from result.b is logged in
            // place of the original event.
            boolean edited = !state.b.equals(state.a);
            com.google.android.gms.internal.measurement.c_2 result = engine.c;
            if (edited) {
               runtime.logger().debug.log(eventName, "EES edited event");
               AnalyticsRuntime.checkReady(codec);
               service.logEvent(EventCodec.toEventParcel(result.b), metadata);
            } else {
               service.logEvent(event, metadata);
            }

            // Each entry of result.c is logged after the main event, in list order.
            if (!engine.c.c.isEmpty()) {
               for (com.google.android.gms.internal.measurement.d_2 created : (ArrayList<com.google.android.gms.internal.measurement.d_2>)result.c) {
                  AnalyticsLogger logger = runtime.logger();
                  String createdName = created.a;
                  logger.debug.log(createdName, "EES logging created event");
                  AnalyticsRuntime.checkReady(codec);
                  service.logEvent(EventCodec.toEventParcel(created), metadata);
               }
            }

            return;
         }
      }

      // This is reached when the package name is empty or no config matches the condition above,
      // and the event is logged unchanged.
      service.logEvent(event, metadata);
   }

   /**
    * Plays a haptic effect (taskId 21). Mode "transient" with a String style plays one pulse whose
    * length depends on the style. Mode "continuous" with an ArrayList plays the list as a
    * waveform. Any other mode or value type does nothing. The Vibrator service is looked up once
    * and cached in AppHelper.vibrator.
    */
   private void triggerHaptic() {
      String mode = (String)this.payload;
      boolean isTransient = mode.equals("transient");
      Context context = (PSCProjectFolderActivity)this.target;
      Object value = this.extra;
      if (isTransient && value instanceof String) {
         String style = (String)value;
         if (AppHelper.vibrator == null) {
            AppHelper.vibrator = (Vibrator)context.getSystemService("vibrator");
         }

         Vibrator vibrator = AppHelper.vibrator;
         if (vibrator == null) {
            Log.w("HapticUtils", "Vibrator service not available");
         } else {
            long duration;
            // Example: medium gives 40 ms, soft 20, heavy 50 and rigid 70; any other style, such
            // as light, gives 30.
            switch (style) {
               case "medium":
                  duration = 40L;
                  break;
               case "soft":
                  duration = 20L;
                  break;
               case "heavy":
                  duration = 50L;
                  break;
               case "rigid":
                  duration = 70L;
                  break;
               default:
                  duration = 30L;
                  break;
            }

            // API 26 and above use the one-shot effect from NotificationVibrationCompat. Older
            // devices use the deprecated vibrate(long).
            if (Build.VERSION.SDK_INT >= 26) {
               try {
                  vibrator.vibrate(NotificationVibrationCompat.createOneShotVibration(duration));
               } catch (Exception e) {
                  Log.e("HapticUtils", "Vibration failed", e);
               }
            } else {
               vibrator.vibrate(duration);
            }
         }
      } else if (mode.equals("continuous") && value instanceof ArrayList) {
         // The list from extra is changed in place by the insert below, so a list reused for
         // another call gains a further leading zero each time.
         ArrayList timings = (ArrayList)value;
         // The pattern starts without an initial delay
         timings.add(0, Integer.valueOf(0));
         if (AppHelper.vibrator == null) {
            AppHelper.vibrator = (Vibrator)context.getSystemService("vibrator");
         }

         Vibrator vibrator = AppHelper.vibrator;
         if (vibrator == null) {
            Log.w("HapticUtils", "Vibrator service not available");
         } else {
            long[] pattern = new long[timings.size()];

            for(int index = 0; index < timings.size(); ++index) {
               // Each entry must be a Number. Example: [100, 50, 100] becomes the pattern {0, 100,
               // 50, 100}.
               pattern[index] = ((Number)timings.get(index)).longValue();
            }

            if (Build.VERSION.SDK_INT >= 26) {
               try {
                  vibrator.vibrate(NotificationVibrationCompat.createWaveformVibration(pattern));
               } catch (Exception e) {
                  Log.e("HapticUtils", "Vibration pattern failed", e);
               }
            } else {
               // Repeat index -1 plays the pattern once without looping.
               vibrator.vibrate(pattern, -1);
            }
         }
      }

   }
}
