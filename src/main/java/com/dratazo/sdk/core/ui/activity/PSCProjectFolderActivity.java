/*
 * Shows a publication project on screen. onCreate takes the PublicationSession for the publication
 * id and time in the launching intent, locks the orientation, and applies background, immersive
 * and drawer settings from session.settings. It then stacks a back page, a world pager or recycler
 * list, a master page and an overview page in the drawer container. The session's manager is the
 * shared hub: it holds this activity, keeps the view proxies that lifecycle, activity-result and
 * memory callbacks are forwarded to, and evaluates the JavaScript that moves the project to a
 * target world and state. Targets come from a model's pending navigation, launch parameters cached
 * in AppHelper or a static value on PSCFcmListenerService, and are checked again in onNewIntent.
 * onDestroy hands the session to a PublicationOpenTask, resets static view state and stops the
 * shared file server.
 */
package com.dratazo.sdk.core.ui.activity;

import session.AppSession;

import app.media.LayerChangeListener;
import views.OverviewPageView;
import app.media.PageAdapter;
import views.PageView;
import views.PositionTask;
import views.ProjectPageView;
import app.media.SnapScrollView;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import app.bridge.FileUtils;
import app.bridge.Notifications;

import app.billing.BillingManager;

import callbacks.ChannelResultCallback;

import app.text.compat.TextViewHelper;

import control.PagerControl;

import storage.AppContext;

import app.viewer.DelegateRegistry;

import drawer.FolderDrawerListener;
import callbacks.MenuCallbacks;

import host.ContentHost;

import overlay.ClosableView;

import app.push.PushRegistrar;

import app.publication.PublicationOpenTask;
import app.publication.PublicationSession;

import app.publication2.Publication;

import app.render.ViewNode;

import scheme.SchemeBridge;

import app.server.FileServer;

import header.PublicationManager;

import app.ui.BaseIdleActivity;
import app.ui.DownloadCompleteCallback;
import app.ui.KeyboardVisibilityListener;
import ui.ManagerHost;
import ui.PageCallback;
import app.ui.PageItem;

import app.world.pager.WorldFragment;
import app.world.pager.WorldHost;
import app.world.pager.WorldPager;

import app.worlds.FixedLayoutManager;
import app.worlds.WorldRecyclerView;
import app.worlds.WorldViewHolder;

import d.g_2;

import h0.M_2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dratazo.sdk.R;
import com.dratazo.sdk.core.misc.gcm.PSCFcmListenerService;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;


import y7.j_2;

import z0.C_2;

/**
 * The lifecycle overrides are declared final, so a subclass cannot change how they forward to the
 * view proxies.
 */
public class PSCProjectFolderActivity extends BaseIdleActivity implements ContentHost, ManagerHost, MenuCallbacks {

    /**
     * Index of the first folder in viewFolderIds and of the first world in that folder, the world
     * whose WORLD_DISPLAYED event onCreate fires.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Both launchers are assigned near the end of onCreate: the first with a ChannelResultCallback
     * bound to this activity, the second with one bound to the current channel.
     */
    public g_2 launcherOne = null;
    public g_2 launcherTwo = null;

    /**
     * Session fetched in onCreate; its settings map drives layout and its manager holds the view
     * proxies and runs scripts. onDestroy sets it to null, which is why the lifecycle and memory
     * handlers check it first.
     */
    public PublicationSession session = null;

    /**
     * Stack of open ClosableView overlays, with the topmost at the end; onBackPressed and
     * closeClosables close from the end. Set to null in onDestroy.
     */
    public ArrayList closables = new ArrayList();
    /**
     * Both start false and are passed to the PublicationOpenTask that onDestroy schedules.
     */
    public Boolean firstFlag = false, secondFlag = false;

    /**
     * Mode read from settings in onCreate, 0 when missing or not an int; passed to
     * AppHelper.setImmersive there and again each time the window regains focus.
     */
    public int sysUiVisibility = 0;

    /**
     * The WorldPager or WorldRecyclerView built in onCreate; stays null when the project has no
     * folders or worlds.
     */
    public ViewGroup worldView = null;
    /**
     * Maps a permission request code to a list of maps, each holding an android.webkit geolocation
     * "callback" and its "origin", answered in onRequestPermissionsResult.
     */
    public final HashMap pendingCallbacks = new HashMap();

    /**
     * Starts with no idle detector; idleDetector is a field inherited from BaseIdleActivity.
     */
    public PSCProjectFolderActivity() {
        idleDetector = null;
    }


    /**
     * Acts only when AppHelper.getDeviceClass() returns 2 and a current publication exists that is
     * not already downloading. Both branches end in the same DownloadCompleteCallback: one after
     * startDownload finishes, the other at once through onComplete.
     */
    public final void checkPublicationUpdate() {
        if (AppHelper.getDeviceClass() == 2) {
            PSCViewer.getInstance();
            PublicationManager pubManager = PublicationManager.getInstance();
            final PSCPublication pscPublication = (PSCPublication) pubManager.currentPublication;
            if (pscPublication != null) {
                if (pscPublication.isDownloading() == false) {
                    DownloadCompleteCallback callback = new DownloadCompleteCallback(this);
                    // The download check comes first, so a publication reporting both states is
                    // downloaded rather than shown.
                    if (pscPublication.isUpdateWaitingToDownload()) {
                        ((Publication) pscPublication).startDownload(callback, true, false);
                    } else if (pscPublication.isUpdateWaitingToDisplay()) {
                        callback.onComplete(pscPublication);
                    }
                }
            }
        }
    }

    /** Closes the drawer menu. */
    public final void dismissMenu() {
        DrawerLayout drawer = findViewById(R.id.pscdrawer_layout);
        if (drawer != null) {
            drawer.d();
        }
    }

    /**
     * Empties the overlay stack, closing each removed view; a null list or an empty one does
     * nothing.
     */
    public final void closeClosables() {
        if (this.closables != null && this.closables.size() > 0) {
            // Walking from the end means each removal leaves the lower indices unchanged.
            for (int i = this.closables.size() - 1; i >= 0; i += -1) {
                // If the list shrank during an earlier close(), a stale index is skipped instead
                // of throwing.
                if (i < this.closables.size()) {
                    ClosableView closable = (ClosableView) this.closables.remove(i);
                    if (closable != null) closable.close();
                }
            }
        }
    }

    /**
     * Shows the page with the given id in the drawer container, reusing the view proxy the manager
     * caches under that id or creating and registering one. Each call adds the view on top of what
     * the container already holds, so the call order in onCreate sets the stacking.
     */
    public final void addPageView(String pageId) {
        Map projectMetrics = (Map) session.settings.get("projectMetrics");
        PageView pageView = (PageView) session.manager.getViewProxy(pageId);
        if (pageView == null) {
            ProjectPageView projectPageView;
            // The literal "overview" passed from onCreate selects an OverviewPageView; other ids
            // get a ProjectPageView, both set up against the session manager.
            if (pageId == "overview") {
                projectPageView = new OverviewPageView(this);
                pageView = projectPageView;
            } else {
                projectPageView = new ProjectPageView(this);
                pageView = projectPageView;
            }
            projectPageView.setup(session.manager, pageId, null);
            // New page views get color 0, a fully transparent background, so the views beneath
            // show through.
            pageView.setBackgroundColor(0);
            session.manager.registerViewProxy(pageId, pageView);
        }
        // Refresh and a new PageCallback happen on every call, cached view or not; the listener
        // replaces any set earlier.
        pageView.refresh();
        pageView.listener = new PageCallback(this, pageId, 0);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without projectMetrics the page keeps WRAP_CONTENT at the container's default top-left;
        // with, e.g., width 1024, height 768, left 0, top 40 it gets that pixel size and offset.
        if (projectMetrics != null) {
            params.width = ((Number) projectMetrics.get("width")).intValue();
            params.height = ((Number) projectMetrics.get("height")).intValue();
            params.leftMargin = ((Number) projectMetrics.get("left")).intValue();
            params.topMargin = ((Number) projectMetrics.get("top")).intValue();
        }

        // A cached page view may still be attached to a previous parent
        if (pageView.getParent() != null) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        ((ViewGroup) findViewById(R.id.pscdrawer_container)).addView(pageView, params);
    }

    /**
     * Finds the first folder whose world list contains worldId and positions the world view on
     * that folder index. Example: viewFolderIds [f1, f2], worldIds {f1: [w1], f2: [w2, w3]} and
     * worldId w3 give index 1. An unknown world or missing settings does nothing.
     */
    public final void scrollToWorld(String worldId) {
        ArrayList viewFolderIds = (ArrayList) session.settings.get("viewFolderIds");
        Map worldIds = (Map) session.settings.get("worldIds");
        if (viewFolderIds != null && worldIds != null) {
            for (int i = 0; i < viewFolderIds.size(); i++) {
                ArrayList folderWorlds = (ArrayList) worldIds.get(viewFolderIds.get(i));
                if (folderWorlds != null && folderWorlds.indexOf(worldId) != -1) {
                    // The PositionTask runs on the main thread whichever thread calls this.
                    AppExecutors.runOnMainThread(new PositionTask(i, 7, this));
                    return;
                }
            }
        }
    }

    /**
     * Picks a target world and state and tells the script engine to go there through a
     * GotoviewActionEvent. The pending navigation stored on the current publication's model is
     * read first; launch parameters fill whatever it leaves empty.
     */
    public final void handleProjectNavigation() {
        PSCViewer.getInstance();
        final PSCPublication pscPublication = (PSCPublication) PublicationManager.getInstance().currentPublication;
        if (pscPublication == null) {
            return;
        }

        PublicationManager publicationManager = PublicationManager.getInstance();
        PSCPublicationModel model = publicationManager.findById(pscPublication.getId());
        HashMap target = null;
        if (model != null) {
            HashMap navigation = model.pendingNavigation;
            if (navigation != null) {
                String currentProjectKey = pscPublication.getCurrentProjectKey();
                String worldId;
                String stateId;
                // Only the keys "mobile", "tablet" and "desktop" select a field pair; any other
                // key leaves both ids null, so only launch parameters can supply a target.
                if (currentProjectKey == "mobile") {
                    worldId = (String) navigation.get("mobile_world_id");
                    stateId = (String) navigation.get("mobile_state_id");
                } else if (currentProjectKey == "tablet") {
                    worldId = (String) navigation.get("tablet_world_id");
                    stateId = (String) navigation.get("tablet_state_id");
                } else if (currentProjectKey == "desktop") {
                    worldId = (String) navigation.get("desktop_world_id");
                    stateId = (String) navigation.get("desktop_state_id");
                } else {
                    stateId = null;
                    worldId = null;
                }
                // A state with no world is dropped, because the target gets a state only after it
                // has a world.
                if (worldId != null && !TextUtils.isEmpty(worldId)) {
                    target = new HashMap();
                    target.put("world", worldId);
                    if (stateId != null && !TextUtils.isEmpty(stateId)) {
                        target.put("state", stateId);
                    }
                }
            }
        }
        // An empty target still continues, so launch parameters can supply both values below.
        if (target == null) {
            target = new HashMap();
        }

        // The pending navigation is consumed once
        PSCPublicationModel currentModel = PublicationManager.getInstance().findById(pscPublication.getId());
        if (currentModel != null) {
            currentModel.pendingNavigation = null;
        }

        if (session != null && session.manager != null) {
            String worldId = (String) target.get("world");
            HashMap launchParams = AppHelper.cache;
            // Example: navigation world "w1" with no state, plus a cache of {sid: "s2"}, keeps w1
            // and takes state s2 from "sid".
            if ((worldId == null || worldId.isEmpty()) && launchParams != null) {
                worldId = (String) launchParams.get("wid");
            }
            // With no world from either source, no script runs.
            if (worldId != null) {
                String stateId = (String) target.get("state");
                if ((stateId == null || stateId.isEmpty()) && launchParams != null) {
                    stateId = (String) launchParams.get("sid");
                }
                // The two branches differ only in whether stateId is passed beside targetUID in
                // the event params.
                if (stateId != null) {
                    session.manager.evaluateScript(com.eclipsesource.v8.a_2.l("window.core.triggerFunction('eventsListener', 'launchActions', [[{ event: 'GotoviewActionEvent', params: { actionType: 1, targetUID: '",
                            worldId, "', stateId: '", stateId, "'} }]])"), null);
                } else {
                    session.manager.evaluateScript("window.core.triggerFunction('eventsListener', 'launchActions', [[{ event: 'GotoviewActionEvent', params: { actionType: 1, targetUID: '"
                            + worldId + "'} }]])", null);
                }
            }
        }
    }

    /**
     * Reads the static PSCFcmListenerService.d into targetUid and launches a GotoviewActionEvent
     * for it. The field is cleared before the session check, so with no session manager the value
     * is dropped without running a script.
     */
    public final void handlePendingFcmAction() {
        PSCViewer.getInstance();
        PublicationManager pubManager = PublicationManager.getInstance();
        final PSCPublication pscPublication = (PSCPublication) pubManager.currentPublication;

        if (pscPublication != null) {
            String targetUid = PSCFcmListenerService.d;
            // Clearing happens only when a current publication exists; otherwise the value stays
            // for a later call, such as from onNewIntent.
            if (targetUid != null) {
                PSCFcmListenerService.d = null;
            }

            if (targetUid != null && session != null && session.manager != null) {
                session.manager.evaluateScript("window.core.triggerFunction('eventsListener', 'launchActions', [[{ event: 'GotoviewActionEvent', params: { actionType: 1, targetUID: \'" + targetUid + "\'} }]])", null);
            }
        }
    }

    /**
     * Turns a data: URI or a cached file name into a PageItem with a MIME type and a content URI
     * from this app's FileProvider. Returns null whenever the file cannot be found or produced.
     */
    public final PageItem resolveShareUri(String uri) {
        Uri shareUri = null;

        if (uri.startsWith("data:")) {
            if (uri.startsWith("data:")) {
                try {
                    File destinationFile = FileUtils.saveDataUri(this, uri);

                    // The authority, package name plus ".fileprovider", must match a FileProvider
                    // declared for the app or getUriForFile cannot build the URI.
                    String fileProviderAuthority = getPackageName() + ".fileprovider";
                    shareUri = FileProvider.getUriForFile(this, fileProviderAuthority, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A failed save leaves shareUri null, so null is returned.
            if (shareUri == null) return null;

            String mimetype = FileUtils.getMimeType(shareUri.getPath());
            return new PageItem(mimetype, 0, shareUri);
        }
        String rawFilename = uri;
        // Example: "abc-extract/img/a.png" gives extractPos 3; the 9 skips the length of
        // "-extract/", leaving "img/a.png" inside the cache file for "abc.zip".
        int extractPos = rawFilename.indexOf("-extract/");
        File rawFile;
        if (extractPos != -1) {
            String filePath = rawFilename.substring(extractPos + 9);
            String zipfileName = rawFilename.substring(0, extractPos) + ".zip";
            rawFile = AppHelper.getCacheFile(zipfileName);
            rawFile = new File(rawFile.getPath() + "/" + filePath);
        } else {
            rawFile = AppHelper.getCacheFile(rawFilename);
        }

        // A name missing from the cache is tried under FileUtils.getFilesDirPath(), joined with no
        // separator added.
        if (!rawFile.exists()) {
            rawFile = new File(FileUtils.getFilesDirPath() + rawFilename);
        }

        if (!rawFile.exists()) return null;

        try {
            // A name with no extension, e.g. "cover" rather than "cover.png", falls back to "jpg"
            // for both the MIME type and the temp file suffix.
            String extension = MimeTypeMap.getFileExtensionFromUrl(rawFilename);
            if (extension == null || (extension != null && extension.isEmpty())) {
                extension = "jpg";
            }

            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String mimetype = mime.getMimeTypeFromExtension(extension);

            extension = "." + extension;

            File parentDir = null;
            File destinationFile = null;
            try {
                // Copies go to the app's external Pictures directory as "share" plus a random part
                // plus the extension; failure to get or create it returns null.
                parentDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (!parentDir.exists()) parentDir.mkdirs();
                destinationFile = File.createTempFile("share", extension, parentDir);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            J9.a_2.b(rawFile, destinationFile);

            // The RuntimeException for a null package name is caught by the outer catch, so the
            // caller receives null as for any other failure here.
            String fileProviderAuthority = AppHelper.packageName;
            if (fileProviderAuthority == null) {
                throw new RuntimeException("Application not set yet!");
            }
            shareUri = FileProvider.getUriForFile(this, fileProviderAuthority + ".fileprovider", destinationFile);

            return new PageItem(mimetype, 0, shareUri);
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public final void onActivityResult(int requetsCode, int resultCode, Intent intent) {
        super.onActivityResult(requetsCode, resultCode, intent);
        Collection<ViewNode> proxies = session.manager.viewProxies.values();
        for (ViewNode node : proxies) {
            node.onActivityResult(requetsCode, resultCode, intent);
        }
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.pscdrawer_layout);
        if (drawer != null) {

            View drawerView = drawer.findDrawerWithGravity(GravityCompat.START);
            boolean drawerOpen = drawerView != null ? DrawerLayout.o(drawerView) : false;

            if (drawerOpen) {
                drawer.d();
            } else {
                // With no overlay open, event 10 goes to DelegateRegistry with the current
                // publication; otherwise the most recently added closable is removed and closed.
                if (closables.size() == 0) {
                    PublicationManager publicationManager = PublicationManager.getInstance();
                    final PSCPublication pscPublication = (PSCPublication) publicationManager.currentPublication;
                    DelegateRegistry.getInstance().notifyPublicationEvent(10, pscPublication, null);
                } else {
                    ((ClosableView) closables.remove(closables.size() - 1)).close();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();

        // The publication id and time extras select the session; a missing time defaults to 0.
        String publicationId = intent.getStringExtra("psc_p_id");
        long time = intent.getLongExtra("psc_p_time", 0);

        try {
            // The shared file server is created on first use; an exception from creating it or
            // from its f() call is caught so the activity still opens.
            if (FileServer.instance == null) {
                FileServer.instance = new FileServer(FileServer.port);
            }
            FileServer.instance.f();
        } catch (Exception e) {
            TextViewHelper.getArrayPool();
        }

        AppContext app = AppContext.getInstance();
        session = app.getSession(publicationId, time, false);

        setContentView(R.layout.pscactivity_psc_project);

        AppSession appSession = AppSession.getInstance();
        PSCChannel channel = (PSCChannel) appSession.channel;
        HashMap customChannels = (HashMap) appSession.channelMap;
        ArrayList channelList = null;
        if (customChannels != null) {
            Collection coll = customChannels.values();
            channelList = new ArrayList(coll);
        }

        // The drawer is only unlocked when there is more than one channel to navigate to
        boolean navigation = true;
        // Test builds always allow the drawer; otherwise a channel of type Multiple or more than
        // one custom channel does.
        if (AppHelper.isTestBuild()) navigation = true;
        else {
            boolean canCustomChannels = channel != null && channel.getType() == PSCChannel.PSCChannelType.Multiple;
            boolean hasCustomChannels = channelList != null && channelList.size() > 1;
            navigation = canCustomChannels || hasCustomChannels;
        }

        ViewGroup container = null;
        DrawerLayout drawer = null;
        boolean preventSleep = false;

        container = findViewById(R.id.pscdrawer_container);
        drawer = findViewById(R.id.pscdrawer_layout);

        ArrayList viewFolderIds = null;
        Map worldIds = null;

        // Without a session manager nothing is laid out and the viewer reloads the current
        // publication instead.
        if (session != null && session.manager != null) {
            int currentOrientation = getResources().getConfiguration().orientation;

            // Default orientation by device: landscape for tablets, portrait otherwise; project
            // metrics override it.
            int mustBeOrientation = AppHelper.isTablet() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
            Map projectParams = session.settings;
            if (projectParams != null) {
                try {
                    Map proj_size = (Map) projectParams.get("projectMetrics");
                    // Example: width 768, height 1024 requires portrait; equal sides require
                    // landscape. Missing metrics throw and restore the device default.
                    if (((Number) proj_size.get("width")).intValue() < ((Number) proj_size.get("height")).intValue()) {
                        mustBeOrientation = Configuration.ORIENTATION_PORTRAIT;
                    } else {
                        mustBeOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    }
                } catch (Exception e) {
                    mustBeOrientation = AppHelper.isTablet() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                }
            }

            // A mismatch requests the required orientation; a match locks the current one.
            if (currentOrientation != mustBeOrientation) {
                if (mustBeOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            } else {
                // Lock the orientation the device is currently in, including reversed ones
                Display display = null;

                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                if (wm != null) {
                    display = wm.getDefaultDisplay();
                }

                // The rotation from getWindowManager() is replaced by the WINDOW_SERVICE display's
                // rotation when that one is available.
                int deviceRotation = getWindowManager().getDefaultDisplay().getRotation();

                int rotation = getResources().getConfiguration().orientation;
                if (display != null) {
                    deviceRotation = display.getRotation();
                }
                // Example: portrait at ROTATION_0 or ROTATION_270 locks plain portrait;
                // ROTATION_90 or ROTATION_180 locks reverse portrait.
                if (rotation == Configuration.ORIENTATION_PORTRAIT) {
                    if (deviceRotation == Surface.ROTATION_0 || deviceRotation == Surface.ROTATION_270) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                }

                if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (deviceRotation == Surface.ROTATION_0 || deviceRotation == Surface.ROTATION_90) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }

            // The manager holds this activity from here on.
            session.manager.activity = this;

            // The alpha byte is discarded and Color.rgb sets it to opaque: 0x00336699 gives r 51,
            // g 102, b 153, so 0xFF336699. A missing or non-int value keeps opaque black.
            int bgColor = 0xFF000000;
            try {
                bgColor = (int) session.settings.get("bgColor");
                int r = (0x00FF0000 & bgColor) >> 16;
                int g = (0x0000FF00 & bgColor) >> 8;
                int b = (0x000000FF & bgColor);

                bgColor = Color.rgb(r, g, b);
            } catch (Throwable ignored) {
            }

            try {
                // A missing value throws on unboxing and leaves preventSleep false.
                preventSleep = (Boolean) session.settings.get("preventScreenLock");
            } catch (Throwable ignored) {
            }

            viewFolderIds = (ArrayList) session.settings.get("viewFolderIds");

            worldIds = (Map) session.settings.get("worldIds");

            if (container != null) container.setBackgroundColor(bgColor);

            if (drawer != null) {

                try {
                    sysUiVisibility = (int) session.settings.get("sysUiVisibility");
                } catch (Throwable ignored) {
                    sysUiVisibility = 0;
                }

                // Any mode other than 2 turns off fitsSystemWindows on the drawer.
                if (sysUiVisibility != 2)
                    drawer.setFitsSystemWindows(false);

                // Without navigation the drawer stays locked closed, so it cannot be swiped open.
                int lockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
                if (navigation) lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
                drawer.setDrawerLockMode(lockMode);

                drawer.a(new FolderDrawerListener(this, 1));
            }

            AppHelper.setImmersive(this, sysUiVisibility);

            BillingManager branchBilling = BillingManager.getInstance();
            // Billing is rebound only when it points at another activity: the old one is released
            // before this one and a new client are set.
            if (branchBilling.activity != this) {
                branchBilling.onActivityDestroy(this);
                branchBilling.activity = this;
                branchBilling.billingClient = new g1.a_2(this, branchBilling);
            }
            // Paired with the unregister call in onDestroy.
            AppHelper.getApplication().registerComponentCallbacks(this);

            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View mainContentView = contentView.getChildAt(0);
            // The listener watches layout of the first child of android.R.id.content, the root of
            // the layout set above.
            mainContentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(mainContentView, this));


            // Worlds are built only when both folder ids and world ids are non-empty.
            if (viewFolderIds != null && viewFolderIds.size() > 0 && worldIds != null && worldIds.size() > 0) {

                AppHelper.totalAllocated = 0;
                ArrayList fs = (ArrayList) session.settings.get("viewFolderIds");

                Map wu = (Map) session.settings.get("worldIds");
                ArrayList viewIds = (ArrayList) wu.get(fs.get(DEFAULT_VALUE));
                String vid = (String) viewIds.get(DEFAULT_VALUE);
                String mesg = "window.core.triggerEvent('" + vid + "', 'WORLD_DISPLAYED')";
                session.manager.evaluateScript(mesg, null);

                Map projectMetrics = (Map) session.settings.get("projectMetrics");

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // A "navigation" setting of true builds a WorldPager; missing or false builds a
                // WorldRecyclerView.
                if (session.settings.get("navigation") != null && (Boolean) session.settings.get("navigation")) {

                    // Pager fields are set one by one before the adapter is attached, and
                    // worldData points at the session.
                    WorldPager worldPager = new WorldPager(this);
                    worldPager.worldData = null;
                    worldPager.pageChangeListener = null;
                    worldPager.pagerAdapter = null;
                    worldPager.currentPosition = 0;
                    worldPager.mode = -1;
                    worldPager.scrollState = 0;
                    worldPager.pendingCount = -1;
                    worldPager.setId(View.generateViewId());
                    worldPager.worldData = session;
                    worldPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    LayerChangeListener pageChangeListener = worldPager.pageChangeListener = new LayerChangeListener(worldPager, 1);
                    worldPager.addOnPageChangeListener(pageChangeListener);

                    M_2 fragmentManager = getSupportFragmentManager();
                    worldPager.setAdapter(worldPager.pagerAdapter = new WorldHost(worldPager, fragmentManager, worldPager));
                    worldView = worldPager;

                } else {
                    WorldRecyclerView worldRecyclerView = new WorldRecyclerView(this, null);
                    worldRecyclerView.setId(View.generateViewId());
                    FixedLayoutManager fixedLayoutManager = new FixedLayoutManager(0);

                    worldRecyclerView.currentPosition = -1;
                    worldRecyclerView.worldHost = session;
                    (worldRecyclerView.snapHelper = new C_2()).a(worldRecyclerView);
                    worldRecyclerView.pageLoader = new PageAdapter(1, worldRecyclerView, worldRecyclerView);
                    worldRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    worldRecyclerView.setLayoutManager(fixedLayoutManager);
                    worldRecyclerView.setHasFixedSize(true);
                    // No off-screen item views are cached, and fixed size tells RecyclerView its
                    // size does not depend on adapter contents.
                    worldRecyclerView.setItemViewCacheSize(0);
                    worldRecyclerView.setAdapter(worldRecyclerView.pageLoader);
                    worldView = worldRecyclerView;
                }

                if (projectMetrics != null) {
                    params.width = ((Number) projectMetrics.get("width")).intValue();
                    params.height = ((Number) projectMetrics.get("height")).intValue();
                    params.leftMargin = ((Number) projectMetrics.get("left")).intValue();
                    params.topMargin = ((Number) projectMetrics.get("top")).intValue();
                }

                // Add order sets stacking: back page under the worlds, master page and overview
                // page above them.
                String backId = (String) session.settings.get("backId");
                addPageView(backId);

                ViewGroup view = (ViewGroup) findViewById(R.id.pscdrawer_container);
                view.addView(worldView, params);

                String masterId = (String) session.settings.get("masterId");
                addPageView(masterId);

                String overviewId = (String) "overview";
                addPageView(overviewId);

                // Navigation, the pending target and the update check run only after every view is
                // attached and the first world's event has been sent.
                handleProjectNavigation();
                handlePendingFcmAction();

                checkPublicationUpdate();
            }

            Collection<ViewNode> proxies = session.manager.viewProxies.values();
            for (ViewNode node : proxies) {
            }
        } else {
            PSCViewer.getInstance().reloadCurrentPublication(false);
        }

        // Keeps the screen on only when preventScreenLock was true in settings.
        if (preventSleep) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both launchers are registered on every create, including when no session was found.
        launcherOne = p(new e.a_2(4), new ChannelResultCallback(27, this));
        launcherTwo = p(new e.a_2(1), new ChannelResultCallback(15, channel));

        // Push registration uses whatever channel AppSession holds now; with none, it is skipped.
        PushRegistrar registrar = PushRegistrar.getInstance();
        PSCViewer.getInstance();
        appSession = AppSession.getInstance();
        PSCChannel currentChannel = (PSCChannel) appSession.channel;
        if (currentChannel != null) {
            registrar.registerForPush(currentChannel, false);
        }

    }

    @Override
    public final void onDestroy() {
        TextViewHelper.getArrayPool();

        // Clearing the cached launch parameters stops a later instance from reusing this launch's
        // "wid" and "sid" in handleProjectNavigation.
        AppHelper.cache = null;
        AppHelper.cachedTag = null;

        AppHelper.getApplication().unregisterComponentCallbacks(this);

        Notifications.dismissForActivity(this);
        if (session != null) {
            // The task receives the session before the field is set to null below.
            AppExecutors.execute(new PublicationOpenTask(session, firstFlag, secondFlag));
        }

        if (worldView != null) {
            ((PagerControl) worldView).clear();
        }

        session = null;
        worldView = null;
        closables = null;

        // These static flags and saved scroll offsets are reset to their starting values for the
        // next project shown.
        WorldFragment.sFirstRun = true;
        WorldViewHolder.autoSelect = true;
        SnapScrollView.savedOffsets = new HashMap();

        BillingManager branchBilling = BillingManager.getInstance();
        branchBilling.onActivityDestroy(this);

        // The server is created if absent just to be stopped; a stop failure is logged at SEVERE
        // and super.onDestroy still runs.
        if (FileServer.instance == null) {
            FileServer.instance = new FileServer(FileServer.port);
        }
        j_2 fileServer = FileServer.instance;
        try {
            fileServer.stop();
        } catch (Exception e) {
            j_2.h.log(Level.SEVERE, "Could not stop all connections", e);
        }

        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        // Low memory always trims the manager's memory when a session exists.
        if (session != null && session.manager != null) {
            session.manager.trimMemory();
        }
        super.onLowMemory();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleProjectNavigation();
        handlePendingFcmAction();

        if (SchemeBridge.pendingWebView != null) {

            String param = intent.getStringExtra("psc_p_callback");
            if (param != null) {
                // The extra goes into the call as-is, so it must already be a valid JavaScript
                // argument, e.g. a quoted string or JSON.
                String code = "window.onSchemeCalled && window.onSchemeCalled(" + param + ")";
                SchemeBridge.pendingWebView.evaluateJavascript(code, null);
            }
            // The pending web view is cleared even when the intent has no callback extra.
            SchemeBridge.pendingWebView = null;
        }

        checkPublicationUpdate();
        // getIntent returns this intent afterwards.
        setIntent(intent);
    }

    @Override
    public final void onPause() {
        if (session != null && session.manager != null) {
            Collection<ViewNode> proxies = session.manager.viewProxies.values();
            for (ViewNode node : proxies) {
                node.onPause();
            }
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strings, int[] intents) {
        super.onRequestPermissionsResult(requestCode, strings, intents);
        ArrayList permissionCallback = (ArrayList) pendingCallbacks.get(requestCode);
        if (permissionCallback != null) {
            // Only the first result counts: [PERMISSION_GRANTED] allows, while an empty array or a
            // denial refuses.
            boolean allow = intents.length > 0 && intents[0] == PackageManager.PERMISSION_GRANTED;
            for (HashMap curCallback : (ArrayList<HashMap>) permissionCallback) {
                Object callback = curCallback.get("callback");
                Object origin = curCallback.get("origin");
                if (callback instanceof GeolocationPermissions.Callback) {
                    ((GeolocationPermissions.Callback) callback).invoke((String) origin, allow, false);
                }
            }
            // The list is replaced with an empty one so the same callbacks are never answered
            // twice.
            pendingCallbacks.put(requestCode, new ArrayList());
        }
    }

    @Override
    public final void onResume() {
        if (session != null && session.manager != null) {
            Collection<ViewNode> proxies = session.manager.viewProxies.values();
            for (ViewNode node : proxies) {
                node.onResume();
            }
        }
        super.onResume();

        BillingManager.getInstance();
    }

    @Override
    public final void onTrimMemory(int level) {
        // Only level 15 trims the manager's memory; other levels go straight to the superclass.
        if (level == 15) {
            if (session != null && session.manager != null) {
                session.manager.trimMemory();
            }
        }
        super.onTrimMemory(level);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The immersive mode is applied again each time focus returns, using the value read in
        // onCreate.
        if (hasWindowFocus) {
            AppHelper.setImmersive(this, sysUiVisibility);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

}
