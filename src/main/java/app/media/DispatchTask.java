/*
 * Runs one of five unrelated jobs, chosen by the kind code, on whatever thread executes it:
 * announcing downloaded modules to a script view, building a feature-matching index from marker
 * images, timing out a pending HTTP call, starting a batch of animations, or fetching conditional
 * properties from a remote service. The five generic object fields hold different objects for each
 * kind, and each branch casts them to the types it expects. Branches report back through
 * callbacks, a BindResult, a future or a task posted to the main thread, never through a return
 * value.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeoutException;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.features2d.DescriptorExtractor;
import org.opencv.features2d.FeatureDetector;
import org.opencv.imgproc.Imgproc;

import analytics.AnalyticsManager;
import app.bridge.AppExecutors;
import app.bridge.JsonBridge;
import app.download.Publication;
import app.publication.PublicationDownloadTask;
import app.publication.PublicationSession;
import app.text.compat.TextViewHelper;
import app.wrapper.TaggedHolder;
import async.Cancellable;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import T9.e_2;
import app.binding.BindResult;
import handler.ResultCallback;
import header.ErrorSink;
import header.HttpRequest2;
import header.PendingCall;
import measurement.PropertyConverter;
import measurement.RemoteService;
import measurement.RequestContext;
import measurement.ServiceClient;
import pipeline.Request;
import animation.ProxyResult;
import storage.AppContext;
import tracking.Session;
import util.Guard;
import marker.MarkerMatcher;

/**
 * Kinds 0 to 3 select their own branches; any other value runs the remote conditional-properties
 * query.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object extra;
    public final Object callback;
    public final Object fallback;

    /**
     * The error callback argument is stored as fallback. In kind 1 it must be a BindResult and in
     * the default kind a future, so callers pass whatever object the chosen branch casts it to.
     */
    public DispatchTask(Object owner, Object data, Object extra,
                        Object callback, Object errorCallback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.callback = callback;
        this.fallback = errorCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                DownloadedModuleNotifier notifier = (DownloadedModuleNotifier) this.owner;
                ArrayList<String> moduleIds = (ArrayList<String>) this.data;
                String json = null;
                // A null or empty id list produces no JSON and so goes to the fallback branch.
                if (moduleIds != null && moduleIds.size() > 0) {
                    json = JsonBridge.toJson(moduleIds, null);
                }

                if (json != null) {
                    PublicationSession session = notifier.getProjectInfo();
                    // Stays false without a session or without a nonempty cached set, which routes
                    // to the download path; there a null session means nothing is started.
                    boolean allCached = false;
                    if (session != null) {
                        AppContext ctx = AppContext.getInstance();
                        TreeSet<String> cached = ctx.getModuleSet(session.version, session.publicationId);
                        if (cached != null && cached.size() > 0) {
                            // Modules count as present only when every requested id is already in
                            // the cached set.
                            allCached = cached.containsAll(moduleIds);
                        }
                    }

                    if (!allCached) {
                        // The hash of the id list keys the download, so a set already registered
                        // in AnalyticsManager under that key is not started again and nothing else
                        // happens here.
                        String key = Publication.computeHash(moduleIds, null, 0L);
                        if (AnalyticsManager.getInstance().get(key) == null) {
                            PublicationSession currentSession = notifier.getProjectInfo();
                            if (currentSession != null) {
                                Publication publication = new Publication(key, currentSession.publicationId, currentSession.version, false);
                                AnalyticsManager.getInstance().register(publication);
                                // The listener is handed this task and the JSON, so the
                                // notification can run once the download reports back.
                                publication.listener = new ModuleDownloadCallback(this, json);
                                AppExecutors.execute(new PublicationDownloadTask(currentSession, publication, moduleIds));
                            }
                        }
                    } else {
                        // The success callback runs before the script that passes the module ids
                        // to the proxy's notifyModules function.
                        Runnable cb = (Runnable) this.callback;
                        cb.run();
                        ViewProxyManager mgr = (ViewProxyManager) notifier.manager;
                        String script = "window.core.triggerFunction('" + notifier.proxyId + "', 'notifyModules', [" + json + "])";
                        mgr.evaluateScript(script, null);
                    }
                } else {
                    // Fallback may be null, in which case an empty request is dropped silently.
                    Runnable err = (Runnable) this.fallback;
                    if (err != null) {
                        err.run();
                    }
                }
            }
            case 1 -> {
                // The matcher starts with empty lists and no listener. The lists are filled only
                // when the check below passes; otherwise the matcher is installed with them empty.
                MarkerMatcher cacheEntry = new MarkerMatcher();

                ArrayList<ArrayList<Object>> entries = (ArrayList<ArrayList<Object>>) this.data;
                cacheEntry.markerInfos = entries;
                cacheEntry.referenceImages = new ArrayList<>();
                cacheEntry.keypoints = new ArrayList<>();
                cacheEntry.descriptors = new ArrayList<>();
                cacheEntry.listener = null;

                if (org.opencv.android.a_2.a()) {
                    cacheEntry.detector = FeatureDetector.a();
                    cacheEntry.extractor = DescriptorExtractor.b();

                    cacheEntry.referenceImages.clear();
                    cacheEntry.keypoints.clear();
                    cacheEntry.descriptors.clear();

                    // Each entry's second element must be a File. Images that fail to decode are
                    // skipped, so index i in the three filled lists need not match index i in
                    // markerInfos.
                    for (ArrayList<Object> entry : entries) {
                        Mat img = new Mat();
                        e_2 kp = new e_2();
                        Mat desc = new Mat();

                        File imgFile = (File) entry.get(1);
                        String imgType = null;

                        // Detect the image format from the file's leading magic bytes.
                        try {
                            FileInputStream fis = new FileInputStream(imgFile.getPath());
                            String detected = null;

                            try {
                                // A file shorter than four bytes returns -1 for the missing reads,
                                // matches no signature, and leaves detected null.
                                int byte1 = fis.read();
                                int byte2 = fis.read();
                                int byte3 = fis.read();
                                int byte4 = fis.read();

                                if (byte1 == 0x89 && byte2 == 0x50 &&
                                        byte3 == 0x4E && byte4 == 0x47) {
                                    detected = "PNG";
                                } else if (byte1 == 0xFF && byte2 == 0xD8) {
                                    detected = "JPEG";
                                } else if ((byte1 == 0x49 && byte2 == 0x49 &&
                                        byte3 == 0x2A && byte4 == 0x00) ||
                                        (byte1 == 0x4D && byte2 == 0x4D &&
                                                byte3 == 0x00 && byte4 == 0x2A)) {
                                    detected = "TIFF";
                                }
                            } catch (Throwable t) {
                                // On a read failure the stream is closed, any close error is
                                // attached as suppressed, and the original error is rethrown to
                                // the outer catch, which leaves imgType null.
                                try {
                                    fis.close();
                                } catch (Throwable t2) {
                                    t.addSuppressed(t2);
                                }
                                throw t;
                            }

                            fis.close();
                            imgType = detected;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Bitmap bitmap = null;
                        // Only TIFF goes through the file-descriptor TIFF decoder, whose failures
                        // leave bitmap null; unknown or undetected types go to BitmapFactory.
                        if (imgType == "TIFF") {
                            try (ParcelFileDescriptor pfd = ParcelFileDescriptor.open(
                                        imgFile, ParcelFileDescriptor.MODE_READ_ONLY)) {
                                bitmap = TiffBitmapFactory.decodeFileDescriptor(pfd.getFd());
                            } catch (Exception ignored) {
                            }
                        } else {
                            bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                        }

                        if (bitmap != null) {
                            // A bitmap with no reported config is copied to ARGB_8888 before
                            // conversion to a Mat.
                            Bitmap config = bitmap.getConfig() == null
                                    ? bitmap.copy(Bitmap.Config.ARGB_8888, false)
                                    : bitmap;

                            Utils.bitmapToMat(config, img);
                            Imgproc.a(img, img);

                            ((FeatureDetector) cacheEntry.detector).b(img, kp);
                            ((DescriptorExtractor) cacheEntry.extractor).a(img, kp, desc);

                            // The image, keypoints and descriptors are added together, so the
                            // three lists always stay the same length.
                            cacheEntry.referenceImages.add(img);
                            cacheEntry.keypoints.add(kp);
                            cacheEntry.descriptors.add(desc);
                        }
                    }
                }

                ResourceLoader loader = (ResourceLoader) this.owner;
                // The matcher is set on the loader before its listener is attached and before the
                // BindResult completes, so anything waiting on completion finds dataCache already
                // set.
                loader.dataCache = cacheEntry;

                cacheEntry.listener = new TaggedHolder(3, this);

                // In this kind `fallback` holds the BindResult, completed with null once the
                // index is in place.
                BindResult pipelineStart = (BindResult) this.fallback;
                pipelineStart.complete(null);
            }
            case 2 -> {
                PendingCall pending = (PendingCall) this.data;
                // The cancel and the request close happen only when a cancellable exists; the
                // timeout is reported in either case.
                Cancellable cancellable = pending.cancellable;
                if (cancellable != null) {
                    cancellable.cancel();
                    Request httpReq = pending.request;
                    if (httpReq != null) {
                        httpReq.close();
                    }
                }

                TimeoutException timeoutEx = new TimeoutException();
                ErrorSink sink = (ErrorSink) this.extra;
                HttpRequest2 req = (HttpRequest2) this.callback;
                ResultCallback cb = (ResultCallback) this.fallback;
                K1_2.N(sink, timeoutEx, null, req, cb);
            }
            case 3 -> {
                try {
                    // Any exception while starting animations abandons the whole batch, and
                    // nothing is posted to the main thread.
                    List<ProxyResult> results = new ArrayList<>();
                    ArrayList<Map<String, Object>> calls = (ArrayList<Map<String, Object>>) this.data;

                    // Each call map supplies animationUID, proxyId and graphicProperties, while
                    // extra and callback are shared by every call as the Number and Map arguments.
                    // Null results are dropped.
                    for (Map<String, Object> call : calls) {
                        String animId = (String) call.get("animationUID");
                        String proxyId = (String) call.get("proxyId");
                        Map<String, Object> props = (Map<String, Object>) call.get("graphicProperties");

                        ProxyResult result = ((ViewProxyManager) this.owner).startAnimation(
                                animId, proxyId, props, (Number) this.extra, (Map<String, Object>) this.callback);

                        if (result != null) {
                            results.add(result);
                        }
                    }

                    // The session gets this task, the count of started results and the list
                    // itself, and the batch task built from them is then run on the main thread.
                    Session lifecycle = new Session(this,
                            Integer.valueOf(results.size()), results);

                    Runnable batch = new dispatch.DispatchTask(results, lifecycle, 24, false);
                    AppExecutors.runOnMainThread(batch);
                } catch (Exception ignored) {
                    TextViewHelper.getArrayPool();
                }
            }
            default -> {
                RequestContext condition = (RequestContext) this.callback;
                String packageName = (String) this.extra;
                String eventName = (String) this.data;
                Y_2 future = (Y_2) this.fallback;
                ServiceClient service = (ServiceClient) this.owner;

                // Starts as an empty list so that every exit, including the not-connected return
                // and a RemoteException, still sends a list.
                ArrayList result = new ArrayList<>();
                try {
                    RemoteService remote = service.remoteService;
                    if (remote == null) {
                        service.getLogger().errorLog.logWithValues(eventName, packageName,
                                "Failed to get conditional properties; not connected to service");
                        // Returning inside try still runs the finally block, so the future
                        // receives the empty list.
                        return;
                    }

                    Guard.checkNotNull(condition);
                    result = PropertyConverter.toList(remote.getConditionalProperties(eventName, packageName, condition));
                    // Reached only after the remote call returned without throwing.
                    service.onRemoteCallCompleted();
                } catch (RemoteException e) {
                    service.getLogger().errorLog.log("Failed to get conditional properties; remote exception", eventName, packageName, e);
                } finally {
                    service.getUtils().sendResult(future, result);
                }
            }
        }
    }
}
