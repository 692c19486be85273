/*
 * Runs one of ten small app-wide jobs, picked by the integer given to the constructor, so a single
 * Runnable type can be posted to executors or the main thread. Several jobs act only on static
 * holders: they finish the current video activity, clear an image cache, load emoji support,
 * dismiss a stored dialog or purge executor registries. One job switches away from a non-default
 * channel, and another tests whether two analytics hosts resolve to local addresses. Apart from
 * the pool purge in case 6 and the DNS check in the default case, failures propagate to the
 * caller.
 */
package app.media;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Trace;

import app.analytics.MixpanelConfig;
import app.bridge.AppHelper;
import app.camera2.KeystoreHelper;
import app.dialogs.DialogHolder;
import app.emoji.EmojiCompatHolder;
import app.errors.ErrorReporter;
import app.executor.ThreadPoolTracker;
import app.flags.FlagHolder;
import app.fragment.DismissibleDialog;
import app.plugins.CrashReporter;
import app.scheduler.ThreadPoolRegistry;
import session.AppSession;
import app.state.AppState;
import app.text.compat.TextViewHelper;
import app.trace.TraceIds;
import app.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.internal.measurement.R1_2;
import com.dratazo.sdk.core.ui.activity.video.PSCVideoViewActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.activity.publication.PublicationActivity;
import viewer.SdkViewer;

import java.lang.ref.Reference;
import java.net.InetAddress;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class CleanupTask implements Runnable {

   public CleanupTask(int taskId) {
      this.taskId = taskId;
   }

   /**
    * Selects the job in run(); 0 to 9 pick a case, and any other value runs the analytics host
    * check.
    */
   public final int taskId;

   @Override
   public final void run() {
      boolean isEnabled = true;
      String channelId = null;
      switch (this.taskId) {
         case 0:
               // Finishes whichever video activity is stored in the static field, if there is one.
               Activity videoViewActivity = PSCVideoViewActivity.current;
            if (videoViewActivity != null) {
               videoViewActivity.finish();
            }

         break;
             case 1:
              Glide glide = Glide.get(AppHelper.getApplication());
            glide.getClass();
            char[] chars = CollectionUtils.chars;
            // Checked before any cache call, so running case 1 off the main thread throws instead
            // of touching the cache.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalArgumentException("You must call this method on the main thread");
            }
            glide.e.e(0L);
            glide.d.f();
            glide.t.a();
         break;
         case 2:
          int flags = FlagHolder.flags;

         break;
          case 3:
             try {
            int traceId = TraceIds.traceId;

             // beginSection sits inside the try so the finally always closes the section, even
             // when load() throws.
             Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");

            // Loading happens only when the holder already has an instance.
            if (EmojiCompatHolder.instance != null) {
               EmojiCompatHolder.getInstance().load();
             }
          } finally {
             Trace.endSection();
         }

         break;
          case 4:
              SdkViewer sdkViewer = (SdkViewer) PSCViewer.getInstance();
            sdkViewer.getClass();
            PSCChannel currentChannel = (PSCChannel) AppSession.getInstance().channel;
            // Nothing happens for the default channel or when no channel is set.
            if (currentChannel != null && !currentChannel.isDefault()) {
                // The default channel is fetched before the current one is removed, so the
                // launcher still gets a valid target.
                PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();
                AppState appState = AppState.getInstance();
                appState.getClass();

                SdkViewer sdkViewer3 = (SdkViewer) PSCViewer.getInstance();
                sdkViewer3.getClass();
                PSCChannel channel2 = (PSCChannel) AppSession.getInstance().channel;
                if (channel2 != null) {
                    // The saved-preference entry is keyed by the channel id, so it is removed
                    // before the channel itself.
                    channelId = channel2.getId();
                }
                if (channelId != null) {
                    SharedPreferences sharedPreferences = KeystoreHelper.plainPrefs;
                  if (sharedPreferences != null) {
                      SharedPreferences.Editor edit = sharedPreferences.edit();
                     edit.remove(channelId);
                     edit.apply();
                  }
               }
               currentChannel.remove();
               LauncherActivity.startLauncher(defaultChannel, true);
            }

         break;
            case 5:
              Reference reference = DialogHolder.reference;
            if (reference != null) {
               DismissibleDialog dismissibleDialog = (DismissibleDialog) reference.get();
               if (dismissibleDialog != null) {
                  dismissibleDialog.dismiss();
               }
               // Clearing the reference makes a second run a no-op, even when the referenced
               // dialog was already gone.
               DialogHolder.reference = null;
            }

         break;
            case 6:
             try {
               // The map's keys are the executors; iterating them directly is why removal below
               // must go through the iterator.
               Iterator it = ((AbstractMap) ThreadPoolRegistry.pools).keySet().iterator();
               while (it.hasNext()) {
                  ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) it.next();
                  if (!scheduledThreadPoolExecutor.isShutdown()) {
                     scheduledThreadPoolExecutor.purge();
                  } else {
                     // Removes shut-down executors through the iterator, which avoids a
                     // ConcurrentModificationException.
                     it.remove();
                  }
               }
          } catch (Throwable th) {
            // Any error is sent to both reporters and swallowed, so the job never throws.
            ErrorReporter.report(th);
             CrashReporter.record(th);
            }

         break;
          case 7:
            PublicationActivity.startPublication(null , false);

         break;
          case 8:
                 R1_2.k.incrementAndGet();

         break;
          case 9:
               // The keys are copied into a new list first, so removing from the map inside the
               // loop does not disturb iteration.
               Iterator it2 = new ArrayList(((AbstractMap) ThreadPoolTracker.pools).keySet()).iterator();
               while (it2.hasNext()) {
                  ScheduledThreadPoolExecutor scheduledThreadPoolExecutor2 = (ScheduledThreadPoolExecutor) it2.next();
                  if (scheduledThreadPoolExecutor2.isShutdown()) {
                     ThreadPoolTracker.pools.remove(scheduledThreadPoolExecutor2);
                  } else {
                     scheduledThreadPoolExecutor2.purge();
                  }
               }

         break;
         default:
             try {
            String mixpanelApi = "api.mixpanel.com";
            String mixpanelDecide = "decide.mixpanel.com";
            // Blocking DNS lookups on the calling thread; if either throws, the catch swallows it
            // and the flag keeps its old value.
            InetAddress byName = InetAddress.getByName(mixpanelApi);
            InetAddress byName2 = InetAddress.getByName(mixpanelDecide);
            // the hosts resolve to a local address when an ad blocker is active
            if (!byName.isLoopbackAddress() && !byName.isAnyLocalAddress() && !byName2.isLoopbackAddress() && !byName2.isAnyLocalAddress()) {
               // isEnabled becomes false only when both hosts resolve to addresses that are
               // neither loopback nor wildcard; one local result is enough to keep it true.
               isEnabled = false;
            }
            MixpanelConfig.adBlockerEnabled = isEnabled;
            if (isEnabled) {
               TextViewHelper.logVerbose("MixpanelAPI.Message", "AdBlocker is enabled. Won't be able to use Mixpanel services.");
            }
         } catch (Exception e2) {
       }
      }
   }
}
