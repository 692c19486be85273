/*
 * Keeps a registry of Publication objects keyed by project name and a map of analytics trackers
 * built from a channel's analytics configuration. initChannels reads the channel model from
 * AppSession and turns each type name into an id through channelIdOf. For each configuration entry
 * carrying a "code", it builds a FirebaseTracker, a JsonTracker backed by a shared ApiClient, or
 * an AppsFlyerTracker, and stores it under a composite key. track then sends one event to every
 * stored tracker, and clearAll clears each tracker and empties the map. The handler map is created
 * only by getInstance and getFallbackInstance, so register, unregister and get need an instance
 * obtained from one of them.
 */
package analytics;

import session.AppSession;

import app.bridge.AppHelper;

import app.analytics.trackers.AnalyticsTracker;
import app.analytics.trackers.AppsFlyerTracker;
import app.analytics.trackers.FirebaseTracker;
import app.analytics.trackers.JsonTracker;

import app.download.Publication;

import logging.Logger;

import push.PushSupport;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.external.PSCChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import metrics.ApiClient;
import metrics.SliderOwner;

/**
 * Holds publications keyed by project name (register, unregister, get) and analytics trackers keyed
 * by string (initChannels adds them, track and clearAll iterate over all of them).
 */
public final class AnalyticsManager {
    /**
     * Publications keyed by projectName. This stays null until getInstance or getFallbackInstance
     * assigns it, because the class has no constructor that sets it.
     */
    public HashMap handlers;
    /**
     * Trackers keyed by "modelId_typeName_code". Every value is an AnalyticsTracker, and clearAll
     * and track cast each value to that type.
     */
    public HashMap trackers = new HashMap();
    public static AnalyticsManager instance;
    public static AnalyticsManager fallbackInstance;

    /**
     * Synchronized on the class, so concurrent first calls create one instance. Its handler map is
     * assigned before the instance is returned.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
            instance.handlers = new HashMap();
        }
        return instance;
    }

    /**
     * Created lazily in the same way as getInstance, but as a separate object with its own handler
     * and tracker maps, so registrations and trackers in one are not seen through the other.
     */
    public static AnalyticsManager getFallbackInstance() {
        if (fallbackInstance == null) {
            fallbackInstance = new AnalyticsManager();
            fallbackInstance.handlers = new HashMap();
        }
        return fallbackInstance;
    }

    /**
     * Known type names map to 1, 2 or 3. Null or any other name gives 4, which initChannels treats
     * as a type to skip. For example, "PSCAppsFlyer" gives 3 and "PSCOther" gives 4.
     */
    public static int channelIdOf(String str) {
        if (str != null) {
            if (str.equals("PSCFirebaseAndroid")) {
                return 1;
            }
            if (str.equals("PSCAnalyticsMixPanel")) {
                return 2;
            }
            if (str.equals("PSCAppsFlyer")) {
                return 3;
            }
        }
        return 4;
    }

    /**
     * Stores the publication only when its projectName is non-null and not already present. The
     * first publication registered under a name therefore stays until it is unregistered, and
     * later ones with the same name are not stored.
     */
    public synchronized void register(Publication publication) {
        if (publication.projectName != null && !handlers.containsKey(publication.projectName)) {
            handlers.put(publication.projectName, publication);
        }
    }

    /**
     * The mapping is removed only when it holds this exact object, compared by identity.
     * Unregistering a publication that was never stored leaves the stored one in place, but reset
     * is still called on the argument in both cases.
     */
    public synchronized void unregister(Publication publication) {
        if (publication != null) {
            if (publication.projectName != null && handlers.get(publication.projectName) == publication) {
                handlers.remove(publication.projectName);
            }
            publication.reset();
        }
    }

    /**
     * Returns null for a null name or for a name that has no registration.
     */
    public synchronized Publication get(String str) {
        if (str != null && handlers.containsKey(str)) {
            return (Publication) handlers.get(str);
        }
        return null;
    }

    /**
     * Each tracker's clear runs before the map is emptied. After this, track does nothing until
     * initChannels builds new trackers.
     */
    public void clearAll() {
        if (trackers != null && trackers.size() > 0) {
            for (String str : (Set<String>) trackers.keySet()) {
                AnalyticsTracker tracker = (AnalyticsTracker) trackers.get(str);
                if (tracker != null) {
                    tracker.clear();
                }
            }
            trackers.clear();
        }
    }

    /**
     * Every stored tracker receives the same name, category, label and map. Nothing is sent when
     * the tracker map is empty.
     */
    public void track(String str, int i, String str2, Map map) {
        if (trackers != null && trackers.size() > 0) {
            for (String str3 : (Set<String>) trackers.keySet()) {
                AnalyticsTracker tracker = (AnalyticsTracker) trackers.get(str3);
                if (tracker != null) {
                    // The category label comes from i: 1 gives Application, 2 gives Display, 3
                    // gives User Interaction, 4 gives Action, and any other value gives Unknown.
                    // For example, i = 3 sends "User Interaction".
                    String str4 = i == 2 ? "Display" : i == 4 ? "Action" : i == 3 ? "User Interaction" : i == 1 ? "Application" : "Unknown";
                    tracker.trackEvent(str, str4, str2, map);
                }
            }
        }
    }

    /**
     * Does nothing for a null channel, or when AppSession has no model for it.
     */
    public void initChannels(PSCChannel channel) {
        if (channel != null) {
            PSCChannelModel channelModel = AppSession.getInstance().getChannelModel(channel);
            if (channelModel == null) {
                return;
            }
            // Maps each analytics type name to a list of maps; each map needs a non-null "code" to
            // produce a tracker.
            HashMap channelsByType = channelModel.getAnalytics();
            if (channelsByType != null) {
                for (String str : (Set<String>) channelsByType.keySet()) {
                    int channelId = channelIdOf(str);
                    // Skips type names that channelIdOf does not recognise, so their entries are
                    // never read.
                    if (channelId != 4) {
                        ArrayList arrayList = (ArrayList) channelsByType.get(str);
                        if (arrayList != null) {
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                HashMap map = (HashMap) it.next();
                                if (map != null && ((String) map.get("code")) != null) {
                                    Locale locale = Locale.ENGLISH;
                                    // The key joins the channel id, the type name and the code with
                                    // underscores: p1, PSCAppsFlyer and abc give
                                    // p1_PSCAppsFlyer_abc.
                                    String str2 = channelModel.getId() + "_" + str + "_" + ((String) map.get("code"));
                                    // An existing key is left untouched, so calling this again for
                                    // the same channel adds only new type and code pairs.
                                    if (!trackers.containsKey(str2)) {
                                        Object tracker = null;
                                        // Without an application, no tracker is built or stored
                                        // for the key, so a later call can still create it.
                                        Application application = AppHelper.getApplication();
                                        if (application != null) {
                                            // Firebase entries use the code only as a presence
                                            // check. The FirebaseAnalytics instance comes from the
                                            // application alone.
                                            if (channelId == 1) {
                                                if (((String) map.get("code")) != null) {
                                                    FirebaseTracker firebaseTracker = new FirebaseTracker();
                                                    firebaseTracker.campaignSent = false;
                                                    firebaseTracker.source = null;
                                                    if (((String) map.get("code")) != null) {
                                                        firebaseTracker.analytics = FirebaseAnalytics.getInstance(application);
                                                    }
                                                    tracker = firebaseTracker;
                                                }
                                            } else if (channelId == 2) {
                                                if (((String) map.get("code")) != null) {
                                                    // The JsonTracker receives an ApiClient that is
                                                    // shared per code and per application context
                                                    // through ApiClient.instances.
                                                    JsonTracker jsonTracker = new JsonTracker();
                                                    jsonTracker.referrer = null;
                                                    jsonTracker.client = null;
                                                    String str3 = (String) map.get("code");
                                                    if (str3 != null) {
                                                        // One client per token and application context
                                                        HashMap instances = ApiClient.instances;
                                                        ApiClient apiClient;
                                                        // Holding the lock on the shared map means
                                                        // concurrent callers get one client per code and
                                                        // context pair. It also means the referrer
                                                        // preferences are loaded only once.
                                                        synchronized (instances) {
                                                            Context applicationContext = application.getApplicationContext();
                                                            // The referrer preferences are loaded once and then
                                                            // passed to every ApiClient created afterwards.
                                                            if (ApiClient.referrerPreferences == null) {
                                                                ApiClient.referrerPreferences = ApiClient.prefsLoader.loadPreferences(application,
                                                                        "com.mixpanel.android.mpmetrics.ReferralInfo", null);
                                                            }
                                                            Map clientsByContext = (Map) instances.get(str3);
                                                            if (clientsByContext == null) {
                                                                clientsByContext = new HashMap();
                                                                instances.put(str3, clientsByContext);
                                                            }
                                                            apiClient = (ApiClient) clientsByContext.get(applicationContext);
                                                            // A client is created only when checkPermission
                                                            // returns PERMISSION_GRANTED (0) for INTERNET.
                                                            // Otherwise apiClient stays null and the tracker is
                                                            // still stored with a null client.
                                                            if (apiClient == null) {
                                                                PackageManager packageManager = applicationContext.getPackageManager();
                                                                String packageName = applicationContext.getPackageName();
                                                                if (packageManager != null && packageName != null) {
                                                                    if (packageManager.checkPermission("android.permission.INTERNET", packageName) != 0) {
                                                                        Logger.warn("MixpanelAPI.ConfigurationChecker",
                                                                                "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!");
                                                                        Logger.info("MixpanelAPI.ConfigurationChecker",
                                                                                "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />");
                                                                    } else {
                                                                        // The new client is registered with the application
                                                                        // and cached under its context before push setup. A
                                                                        // failure in SliderOwner.initialize is logged, and
                                                                        // the client is kept.
                                                                        apiClient = new ApiClient(applicationContext, ApiClient.referrerPreferences, str3);
                                                                        ApiClient.registerInstance(application, apiClient);
                                                                        clientsByContext.put(applicationContext, apiClient);
                                                                        if (PushSupport.isEnabled(applicationContext)) {
                                                                            try {
                                                                                SliderOwner.initialize();
                                                                            } catch (Exception e) {
                                                                                Logger.error("MixpanelAPI.API",
                                                                                        "Push notification could not be initialized", e);
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    Logger.warn("MixpanelAPI.ConfigurationChecker",
                                                                            "Can't check configuration when using a Context with null packageManager or packageName");
                                                                }
                                                            }
                                                            // This runs on every pass, including when a cached
                                                            // client was found.
                                                            ApiClient.inspectContext(application);
                                                        }
                                                        // This is null when the permission check failed or
                                                        // when the package manager or package name was
                                                        // missing.
                                                        jsonTracker.client = apiClient;
                                                    }
                                                    tracker = jsonTracker;
                                                }
                                            } else if (channelId == 3 && ((String) map.get("code")) != null) {
                                                // The AppsFlyerTracker keeps the application as its
                                                // context. The code is passed to AppsFlyerLib.init
                                                // as the key, along with the empty listener below.
                                                AppsFlyerTracker appsFlyerTracker = new AppsFlyerTracker();
                                                appsFlyerTracker.context = application;
                                                String str4 = (String) map.get("code");
                                                if (str4 != null) {
                                                    AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
                                                        @Override
                                                        public final void onAttributionFailure(String str) {
                                                        }

                                                        @Override
                                                        public final void onAppOpenAttribution(Map<String, String> map) {
                                                        }

                                                        @Override
                                                        public final void onConversionDataFail(String str) {
                                                        }

                                                        @Override
                                                        public final void onConversionDataSuccess(Map<String, Object> map) {
                                                        }
                                                    };
                                                    AppsFlyerLib.getInstance().init(str4, appsFlyerConversionListener, application);
                                                    // These settings are applied to the shared
                                                    // AppsFlyerLib instance after init and before start,
                                                    // so start runs with advertising identifiers and
                                                    // OAID collection turned off.
                                                    AppsFlyerLib.getInstance().setDisableAdvertisingIdentifiers(true);
                                                    AppsFlyerLib.getInstance().setCollectOaid(false);
                                                    AppsFlyerLib.getInstance().start(application);
                                                }
                                                tracker = appsFlyerTracker;
                                            }
                                        }
                                        // Only trackers that were built are stored, so a key whose
                                        // build produced nothing is tried again on the next call.
                                        if (tracker != null) {
                                            trackers.put(str2, tracker);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
