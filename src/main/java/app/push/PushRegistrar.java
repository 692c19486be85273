/*
 * Registers the device for push: buildPushConfig merges a channel's push settings with
 * string-resource fallbacks, initGcm builds an ImageAssetFolderDelegate from those credentials,
 * registerDevice obtains a token, and topic subscriptions go through an asynchronous SNS client.
 * Preferences carry the shared state: the kPSCGCM credentials, the device token, the application
 * ARN and endpoint, and one kPSCAWSTopicArn-<channel id> entry per recorded subscription. Calls
 * start at registerForPush, pass to registerDevice, and reach subscribeToTopic either directly or
 * through subscribeAllChannels, which b runs after saving an endpoint.
 */
package app.push;

import session.AppSession;

import app.media.NotificationVibrationCompat;

import app.task.TaskRunnable;

import app.bridge.AppHelper;

import app.util.Checks;

import android.Manifest;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.sns.AmazonSNSAsyncClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.UnsubscribeRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;

import app.logging.DebugLog;

import playservices.Availability;
import app.services.ServicesVersion;

import app.binding.BindResult;

import app.text.StringUtils;

import app.core.ImageAssetFolderDelegate;
import app.core.AppOptions;

import app.compat.ContextHelper;

import app.permissions.PermissionCompat;

import app.messaging.TokenListener;

import app.aws.SimpleAsyncHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.CompletionSource;

public final class PushRegistrar implements AsyncHandler {

    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    public static PushRegistrar instance = null;

    /**
     * Holds the SNS client on the singleton, but the application ARN string on a handler instance
     * from the two-argument constructor, where b reads it back.
     */
    public Object mSnsHandle = null;
    /**
     * Holds the ImageAssetFolderDelegate set by initGcm on the singleton, but the owning
     * PushRegistrar on a handler instance; each use casts it to the type its context expects.
     */
    public Object mPushHelper = null;

    // A PushRegistrar is in charge of your app's GCM/SNS mechanic.
    public PushRegistrar() {
        Application application = AppHelper.getApplication();

        // Without an Application no client is built and mSnsHandle stays null, which
        // subscribeToTopic and unsubscribeFromTopic check before sending requests.
        if (application != null) {
            // Credentials provider
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(application);

            // Thread Pool
            ExecutorService executorService = Executors.newFixedThreadPool(10);

            ClientConfiguration clientConfiguration = new ClientConfiguration();

            AmazonSNSAsyncClient client = new AmazonSNSAsyncClient(credentialsProvider, clientConfiguration);
            client.j = executorService;
            mSnsHandle = client;

            client.g(RegionUtils.a("eu-west-1"));
        }
    }

    /**
     * Walks the channel model's push map, reading only the "GCM" and "topic" keys, each a list of
     * maps; a string "token" becomes the application ARN under GCM or the topic ARN under topic,
     * and GCM maps also supply sender id, app id, API key and project id. Later maps overwrite
     * earlier ones, so the last entry wins. A null channel or model skips straight to the resource
     * fallbacks.
     */
    public static HashMap buildPushConfig(PSCChannel channel) {
        String senderId = null;
        String app = null;
        String apiKey = null;
        String projectId = null;
        String applicationArn = null;
        String awsTopicArn = null;

        if (channel != null) {
            PSCChannelModel objChannel = AppSession.getInstance().getChannelModel(channel);
            if (objChannel != null) {
                HashMap<String, Object> pushNotif = objChannel.getPushNotifications();
                if (pushNotif != null) {
                    Set<String> keys = pushNotif.keySet();
                    Iterator itr = keys.iterator();
                    while (itr.hasNext()) {
                        String key = (String)itr.next();
                        if (key != null && (key.equals("GCM") || key.equals("topic"))) {
                            // The value must be an ArrayList of maps, otherwise this cast throws
                            // ClassCastException.
                            ArrayList<HashMap> list = (ArrayList<HashMap>) pushNotif.get(key);
                            if (list != null) {
                                for (HashMap map : list) {
                                    if (map != null) {
                                        if (map.containsKey("token") && map.get("token") instanceof String) {
                                            if (key.equals("GCM")) {
                                                applicationArn = (String) map.get("token");
                                            } else {
                                                awsTopicArn = (String) map.get("token");
                                            }
                                        }
                                    }
                                    if (map != null && key.equals("GCM")) {
                                        Object objSenderId = map.get("senderId");
                                        Object objApp = map.get("appId");
                                        Object objApiKey = map.get("apiKey");
                                        Object objProjectId = map.get("projectId");

                                        if (objSenderId != null && objSenderId instanceof String) {
                                            senderId = (String) objSenderId;
                                        }
                                        if (objApp != null && objApp instanceof String) {
                                            app = (String) objApp;
                                        }
                                        if (objApiKey != null && objApiKey instanceof String) {
                                            apiKey = (String) objApiKey;
                                        }
                                        if (objProjectId != null && objProjectId instanceof String) {
                                            projectId = (String) objProjectId;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Null and empty values both fall back to string resources, so an empty string in the
        // channel model counts as unset.
        if (app == null || app.isEmpty()) {
            app = AppHelper.getStringResource("google_app_id");
        }
        if (senderId == null || senderId.isEmpty()) {
            senderId = AppHelper.getStringResource("gcm_defaultSenderId");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            apiKey = AppHelper.getStringResource("google_api_key");
        }
        if (projectId == null || projectId.isEmpty()) {
            projectId = AppHelper.getStringResource("project_id");
        }
        if (applicationArn == null || applicationArn.isEmpty()) {
            applicationArn = AppHelper.getStringResource("psc_ApplicationArn");
        }
        if (awsTopicArn == null || awsTopicArn.isEmpty()) {
            awsTopicArn = AppHelper.getStringResource("psc_AWSTopicArn");
        }

        HashMap<String, String> config = new HashMap<>();

        // Only the default channel carries the GCM settings.
        if (channel == null || channel.isDefault()) {
            // All GCM keys, the application ARN included, depend on senderId: with no sender id
            // the map lacks kPSCApplicationArn and kPSCGCMSenderId, which makes registerDevice
            // clear the registration and registerForPush on API 33 and above do nothing.
            if (senderId != null) {
                config.put("kPSCGCMSenderId", senderId);
                if (applicationArn != null) {
                    config.put("kPSCApplicationArn", applicationArn);
                }

                if (app != null) {
                    config.put("kPSCGCMAppId", app);
                }
                if (apiKey != null) {
                    config.put("kPSCGCMApiKey", apiKey);
                }
                if (projectId != null) {
                    config.put("kPSCGCMProjectId", projectId);
                }
            }
        }

        // The topic ARN is added for any channel, default or not. Example: a non-default channel
        // whose "topic" list holds token T yields only {kPSCAWSTopicArn=T}.
        if (awsTopicArn != null) {
            config.put("kPSCAWSTopicArn", awsTopicArn);
        }

        return config;
    }

    /**
     * Synchronized so concurrent first calls build a single registrar and so a single SNS client.
     */
    public static synchronized PushRegistrar getInstance() {
        if (instance == null) {
            instance = new PushRegistrar();
        }
        return instance;
    }

    /**
     * Needs an instance from the two-argument constructor: mSnsHandle must hold the ARN string and
     * mPushHelper the owning registrar, or the casts fail with ClassCastException.
     */
    @Override
    public void b(AmazonWebServiceRequest request, Serializable result) {
        // CreatePlatformEndpointRequest was successful. Save the ARN for the user and the endpoint.
        CreatePlatformEndpointRequest platformRequest = (CreatePlatformEndpointRequest) request;
        CreatePlatformEndpointResult platformResult = (CreatePlatformEndpointResult) result;

        DebugLog.getInstance();

        String endPoint = platformResult.d;
        String applicationArn = (String) mSnsHandle;

        // Both prefs are written before subscribeAllChannels because subscribeToTopic returns
        // early while kPSCApplicationEndPoint is unset.
        AppHelper.putPref("kPSCApplicationEndPoint", endPoint);
        AppHelper.putPref("kPSCApplicationArn", applicationArn);

        ((PushRegistrar)mPushHelper).subscribeAllChannels();
    }

    @Override
    public void c() {
        DebugLog.getInstance();
    }

    /*
     * PUSH NOTIFICATIONS (GCM/SNS)
     */

    public void initGcm(PSCChannel channel) {
        // Resolves each credential from buildPushConfig, then from stored prefs, then a default:
        // no app id aborts, a missing sender id becomes an empty string, and a missing API key or
        // project id becomes "none". It then keeps or replaces the ImageAssetFolderDelegate in
        // mPushHelper and saves the credentials any new one is built with.
        Application application = AppHelper.getApplication();
        if (application == null) {
            return;
        }

        HashMap params = buildPushConfig(channel);

        String applicationId = (String) params.get("kPSCGCMAppId");
        if (applicationId == null || applicationId.isEmpty()) {
            applicationId = AppHelper.getPref("kPSCGCMAppId");
        }
        if (applicationId == null || applicationId.isEmpty()) {
            return;
        }
        String senderId = (String)params.get("kPSCGCMSenderId");
        if (senderId == null || senderId.isEmpty()) {
            senderId = AppHelper.getPref("kPSCGCMSenderId");
        }
        if (senderId == null || senderId.isEmpty()) {
            senderId = "";
        }
        String apiKey = (String) params.get("kPSCGCMApiKey");
        if (apiKey == null || apiKey.isEmpty()) {
            apiKey = AppHelper.getPref("kPSCGCMApiKey");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            apiKey = "none";
        }

        String projectId = (String)params.get("kPSCGCMProjectId");
        if (projectId == null || projectId.isEmpty()) {
            projectId = AppHelper.getPref("kPSCGCMProjectId");
        }
        if (projectId == null || projectId.isEmpty()) {
            projectId = "none";
        }

        // If credentials changed, delete existing Firebase app first
        if (mPushHelper != null) {
            ((ImageAssetFolderDelegate)mPushHelper).ensureAlive();
            // The live delegate is compared with the credentials saved in prefs by the last
            // initialisation, not with the values just resolved, so removing a saved credential,
            // as clearRegistration does for kPSCGCMSenderId, makes the comparison fail whenever
            // the delegate holds a non-null value for it.
            AppOptions options = ((ImageAssetFolderDelegate)mPushHelper).options;
            String targetSenderId = AppHelper.getPref("kPSCGCMSenderId");
            String targetApp = AppHelper.getPref("kPSCGCMAppId");
            String targetApiKey = AppHelper.getPref("kPSCGCMApiKey");
            String targetProjectId = AppHelper.getPref("kPSCGCMProjectId");
            if (!Objects.equals(targetSenderId, options.gcmSenderId) || !Objects.equals(targetApp, options.applicationId) || !Objects.equals(targetApiKey, options.apiKey) || !Objects.equals(targetProjectId, options.projectId)) {
                ((ImageAssetFolderDelegate)mPushHelper).delete();
                mPushHelper = null;
            }
        }

        if (mPushHelper == null) {
            ImageAssetFolderDelegate builder = null;

            Checks.requireNotEmpty(applicationId, "ApplicationId must be set.");
            Checks.requireNotEmpty(apiKey, "ApiKey must be set.");

            AppOptions options = new AppOptions(applicationId, apiKey, senderId, projectId);

            // The registry is copied while holding LOCK, so delete below works on a snapshot
            // without the lock held; only the first registered delegate is deleted before a new
            // one is initialised.
            ArrayList<ImageAssetFolderDelegate> apps;
            synchronized (ImageAssetFolderDelegate.LOCK) {
                apps = new ArrayList<>(ImageAssetFolderDelegate.INSTANCES.values());
            }

            if (!apps.isEmpty()) {
                apps.get(0).delete();
            }

            // Saved before initialize so the next initGcm compares a delegate against the
            // credentials it was built from.
            AppHelper.putPref("kPSCGCMSenderId", senderId);
            AppHelper.putPref("kPSCGCMAppId", applicationId);
            AppHelper.putPref("kPSCGCMApiKey", apiKey);
            AppHelper.putPref("kPSCGCMProjectId", projectId);

            builder = ImageAssetFolderDelegate.initialize(application, options);

            mPushHelper = builder;
        }
    }

    public void registerDevice(PSCChannel channel, HashMap params) {

        // Compares the stored ARN and sender id with the config; any difference or missing stored
        // value wipes the old registration and fetches a token afresh, while a match only
        // subscribes this channel's topic. A config lacking either value clears everything.
        String localARN = AppHelper.getPref("kPSCApplicationArn");
        String senderIdLocal = AppHelper.getPref("kPSCGCMSenderId");

        String pushARN = (String)params.get("kPSCApplicationArn");
        String senderIdPush = (String)params.get("kPSCGCMSenderId");

        if (pushARN != null && senderIdPush != null) {
            boolean newRegistration = false;
            if (localARN == null || !localARN.equals(pushARN) || senderIdLocal == null || !senderIdLocal.equals(senderIdPush)) {
                // Runs before the services check below, so returning on unavailable services still
                // leaves the old registration cleared.
                clearRegistration();
                newRegistration = true;
            }

            int checkPlayService = Availability.INSTANCE.check(AppHelper.getApplication(), ServicesVersion.MIN_VERSION);
            if(checkPlayService != 0) {
                // Only errors the user can resolve get a dialog.
                if(checkPlayService == 1 || checkPlayService == 2 || checkPlayService == 3 || checkPlayService == 9) {
                    // Posted to the main looper so ServicesErrorDialogTask runs on the UI thread
                    // whatever thread called registerDevice.
                    new Handler(Looper.getMainLooper()).post(new ServicesErrorDialogTask(checkPlayService));
                }
                return;
            }


            if(newRegistration) {
                // A new registration always works from the default channel's config, replacing the
                // channel and params passed in.
                channel = PSCViewer.getInstance().getDefaultChannel();
                params = buildPushConfig(channel);
                senderIdPush = (String)params.get("kPSCGCMSenderId");
                String applicationId = (String)params.get("kPSCGCMAppId");

                BindResult pushSingle = new BindResult();

                if(AppHelper.getApplication() != null) {
                    // Read before initGcm; a stored token completes pushSingle at once instead of
                    // requesting a new one.
                    String currentGCMToken = AppHelper.getPref("kPSCGCMDeviceToken");
                    initGcm(channel);

                    if (!TextUtils.isEmpty(currentGCMToken)) {
                        pushSingle.complete(currentGCMToken);
                    } else if (applicationId != null && senderIdPush != null) {
                        // On API 26 and above a notification channel named after the app label is
                        // created before the token request; if the package lookup throws, channel
                        // creation is skipped and the token is still requested.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Application application = AppHelper.getApplication();
                            PackageManager packageManager = application.getPackageManager();
                            ApplicationInfo  applicationInfo;
                            try {
                                applicationInfo = packageManager.getApplicationInfo(
                                        application.getApplicationInfo().packageName, 0);
                            } catch (Exception e) {
                                applicationInfo = null;
                            }
                            if (applicationInfo != null) {
                                String id = AppHelper.packageName;
                                if (id == null) {
                                    throw new RuntimeException("Application not set yet!");
                                }
                                String appName = (String) packageManager.getApplicationLabel(applicationInfo);

                                NotificationChannel channel2 = NotificationVibrationCompat.createChannel(id, appName);

                                NotificationManager notificationManager = (NotificationManager) ContextHelper.getNotificationService(application);
                                if (notificationManager != null) {
                                    notificationManager.createNotificationChannel(channel2);
                                }
                            }
                        }
                        try {
                            FirebaseMessaging instance;
                            synchronized (FirebaseMessaging.class) {
                                instance = FirebaseMessaging.getInstance(ImageAssetFolderDelegate.getInstance());
                            }
                            // The TaskRunnable and TokenListener share completionSource: the
                            // runnable is passed to instance.f, and the listener, holding
                            // pushSingle and both ids, is attached to completionSource.task.
                            CompletionSource completionSource = new CompletionSource();
                            TaskRunnable task = new TaskRunnable(instance, 7, completionSource);
                            instance.f.execute(task);

                            TokenListener listener = new TokenListener(senderIdPush, applicationId, pushSingle, 4);

                            completionSource.task.addListener(listener);
                        } catch (Exception e) {
                            DebugLog.getInstance();
                            pushSingle.complete(null);
                        }
                    }
                }
                // PushTokenCallback receives this registrar; it is attached after any immediate
                // completion above.
                pushSingle.done(new PushTokenCallback(this));
            } else {
                // Stored ARN and sender id match the config, so only this channel's topic
                // subscription is attempted; subscribeToTopic skips it if one is already recorded.
                subscribeToTopic(channel);
            }
        } else {
            // The config lacks an application ARN or sender id, so all stored registration state
            // and topic subscriptions are dropped.
            clearRegistration();
        }
    }

    public void registerForPush(PSCChannel channel, boolean noPermissionRequest) {

        // The permission gate always checks the default channel's config, while the channel
        // argument is passed on unchanged to registerDevice together with that config.
        PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();

        HashMap params = buildPushConfig(defaultChannel);

        // On API 33 and above, unless noPermissionRequest is set, nothing happens when the config
        // lacks an ARN or sender id or no project activity is current; with POST_NOTIFICATIONS
        // granted it registers, otherwise it only launches the permission request.
        if (!noPermissionRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String arn = (String) params.get("kPSCApplicationArn");
            String senderId = (String) params.get("kPSCGCMSenderId");

            if (arn != null && senderId != null) {
                PSCProjectFolderActivity projectFolderActivity = AppHelper.getCurrentProjectActivity();
                if (projectFolderActivity != null) {
                    if (PermissionCompat.checkSelfPermission(projectFolderActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        registerDevice(channel, params);
                    } else {
                        projectFolderActivity.launcherOne.launch(Manifest.permission.POST_NOTIFICATIONS);
                    }
                }
            }
        } else {
            // Below API 33, or when told not to request permission, registration proceeds
            // directly; registerDevice itself clears state when the config is incomplete.
            registerDevice(channel, params);
        }
    }

    public void subscribeAllChannels() {
        // A null or empty channel list falls back to one subscription under the fixed id that
        // subscribeToTopic uses for a null channel.
        ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
        if (channels != null && !channels.isEmpty()) {
            for (PSCChannel channel : channels) {
                subscribeToTopic(channel);
            }
        } else {
            subscribeToTopic(null);
        }
    }

    public void subscribeToTopic(PSCChannel channel) {
        // Subscribes the saved endpoint to the channel's topic ARN, skipping when no endpoint is
        // saved, no topic ARN is configured, or a pref named kPSCAWSTopicArn- plus the channel id
        // already exists.
        String endpointArn = AppHelper.getPref("kPSCApplicationEndPoint");
        if (endpointArn == null) {
            return;
        }

        HashMap params = buildPushConfig(channel);
        String awsTopicArn = (String)params.get("kPSCAWSTopicArn");
        if (awsTopicArn == null) {
            return;
        }

        // A null channel maps to a fixed id; unsubscribeFromTopic uses the same one, so both build
        // the same pref name.
        String channelId = channel != null ? channel.getId() : "AVPRIL-QP1xC8yKE87NX";
        String name = StringUtils.concat("kPSCAWSTopicArn-", channelId);
        String localArn = AppHelper.getPref(name);
        if (localArn != null) {
            return;
        }

        SubscribeRequest subscribeRequest = new SubscribeRequest();

        subscribeRequest.s = endpointArn;
        subscribeRequest.i = "application";
        subscribeRequest.e = awsTopicArn;

        AmazonSNSAsyncClient sns = (AmazonSNSAsyncClient) mSnsHandle;
        if (sns != null) {
            // TopicSubscriptionHandler is given the pref name checked above; with no SNS client
            // the request is silently skipped.
            sns.n(subscribeRequest, new TopicSubscriptionHandler(name, 0));
        }
    }

    public void clearRegistration() {
        // Only the sender id, token, ARN and endpoint are removed; the app id, API key and project
        // id prefs stay for initGcm's fallbacks. Topic unsubscriptions then cover every known
        // channel, or the fixed id when there are none.
        AppHelper.removePref("kPSCGCMSenderId");
        AppHelper.removePref("kPSCGCMDeviceToken");
        AppHelper.removePref("kPSCApplicationArn");
        AppHelper.removePref("kPSCApplicationEndPoint");
        ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
        if (channels != null && !channels.isEmpty()) {
            for (PSCChannel channel : channels) {
                unsubscribeFromTopic(channel);
            }
        } else {
            unsubscribeFromTopic(null);
        }
    }

    public void unsubscribeFromTopic(PSCChannel channel) {
        String channelId = channel != null ? channel.getId() : "AVPRIL-QP1xC8yKE87NX";
        String name = StringUtils.concat("kPSCAWSTopicArn-", channelId);
        // A missing pref means no recorded subscription, so nothing is sent.
        String topicARN = AppHelper.getPref(name);
        if (topicARN == null) {
            return;
        }

        UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
        unsubscribeRequest.e = topicARN;

        // Removed before the request is sent, so the record is gone even if the call fails, and a
        // later subscribeToTopic will subscribe again.
        AppHelper.removePref(name);

        AmazonSNSAsyncClient sns = (AmazonSNSAsyncClient) mSnsHandle;
        if (sns != null) {
            sns.o(unsubscribeRequest, new SimpleAsyncHandler(10));
        }
    }

    // Handler for a platform endpoint call: keeps the owning registrar and the application ARN.
    public PushRegistrar(PushRegistrar owner, String applicationArn) {
        // Builds no SNS client; the two fields are reused so b can cast them back to the registrar
        // to notify and the ARN to save.
        mPushHelper = owner;
        mSnsHandle = applicationArn;
    }
}
