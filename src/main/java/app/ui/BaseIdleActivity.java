/*
 * Restarts idle-timeout animations each time the user touches the activity. It finds the session's
 * "idleListener" widget, then throttles on that widget's timestamp. It restarts each animation
 * player whose id is a key in the widget's properties.
 */
package app.ui;

import app.progress.BaseActivity;
import storage.AppContext;
import app.media.AbstractAnimationPlayer;
import app.media.TimestampedWidget;
import app.publication.PublicationSession;
import app.render.ViewNode;

import android.os.SystemClock;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.Set;

public abstract class BaseIdleActivity extends BaseActivity {

    public TimestampedWidget idleDetector;

    @Override public final void onUserInteraction() {
        super.onUserInteraction();

        // The widget is looked up lazily and cached. While there is no session, manager or widget,
        // the lookup is retried on every interaction.
        if (idleDetector == null) {
            final PublicationSession ps = AppContext.getInstance().getCurrentSession();

            if (ps != null) {
                final ViewProxyManager vpm = ps.manager;

                if (vpm != null) {
                    idleDetector = (TimestampedWidget) vpm.getViewProxy("idleListener");
                }
            }
        }

        if (idleDetector != null) {
            final long currentTime = SystemClock.uptimeMillis();
            // Throttle: restart idle players at most once every 300 ms
            if (idleDetector.timestamp == -1 || currentTime - idleDetector.timestamp > 300) {
                idleDetector.timestamp = SystemClock.uptimeMillis();

                if (!idleDetector.properties.isEmpty()) {
                    // Ids that resolve to anything other than an AbstractAnimationPlayer are
                    // ignored.
                    for (final String id : (Set<String>) idleDetector.properties.keySet()) {
                        final ViewNode widgetProxy = ((ViewProxyManager) idleDetector.manager).getViewProxy(id);

                        if (widgetProxy instanceof AbstractAnimationPlayer) {
                            final AbstractAnimationPlayer player = (AbstractAnimationPlayer) widgetProxy;
                            // Clearing the pause mark and repeat count and cancelling the running
                            // animator makes startPlayback begin from the first repeat.
                            player.pausedTime  = -1;
                            player.repeatIndex = 0;
                            player.animator.cancel();
                            player.startPlayback();
                        }
                    }
                }
            }
        }
    }
}
