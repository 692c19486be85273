/*
 * Download listener that passes a module download's progress and outcome to a progress reporter
 * and to the script layer. It reads everything from the DispatchTask it is given: extra as a
 * ProgressReporter, owner as a DownloadedModuleNotifier whose manager evaluates
 * window.core.triggerFunction scripts, and callback and fallback as Runnables. On success it sets
 * progress to 100, adds the module id, refreshes unit status, runs the callback and then calls
 * notifyModules.
 */
package app.media;

import app.tasks.ProgressReporter;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;
import com.dratazo.sdk.external.PSCException;
import listeners.Checks;

public final class ModuleDownloadCallback extends Checks {
    public final DispatchTask state;
    /**
     * Placed unquoted inside each script's array, so it must already be a valid script literal,
     * such as a number.
     */
    public final String moduleId;

    public ModuleDownloadCallback(DispatchTask state, String moduleId) {
        this.state = state;
        this.moduleId = moduleId;
    }

    @Override
    public void onComplete() {
        ((ProgressReporter)state.extra).setProgress(100);

        // Update list of downloaded modules.
        ((ViewProxyManager) ((DownloadedModuleNotifier) state.owner).manager)
                .evaluateScript("window.core.triggerFunction('" + ((DownloadedModuleNotifier) state.owner).proxyId + "', 'addDownloadedModuleIds', [" + moduleId + "])", null);

        ((ViewProxyManager) ((DownloadedModuleNotifier) state.owner).manager).evaluateScript(
                "window.core.triggerFunction('" + ((DownloadedModuleNotifier) state.owner).proxyId + "', 'changeUnitsPropertiesByStatus')",
                null);

        ((Runnable)state.callback).run();

        ((ViewProxyManager) ((DownloadedModuleNotifier) state.owner).manager).evaluateScript(
                "window.core.triggerFunction('" + ((DownloadedModuleNotifier) state.owner).proxyId + "', 'notifyModules', [" + moduleId + "])",
                null);
    }

    @Override
    public void onError(PSCException exception) {
        // The fallback runs only for errors other than a user cancel, and only when one is set; a
        // cancel goes straight to the notification.
        if (exception.getType() != PSCException.PSCExceptionType.CanceledByUser && (Runnable)state.fallback != null) {
            ((Runnable)state.fallback).run();
        }

        // Always notify modules (even on error and cancel).
        ((ViewProxyManager) ((DownloadedModuleNotifier) state.owner).manager).evaluateScript(
                "window.core.triggerFunction('" + ((DownloadedModuleNotifier) state.owner).proxyId + "', 'notifyModules', [" + moduleId + "])",
                null);
    }

    @Override
    public void onProgress(float percent) {
        ((ProgressReporter) state.extra).setProgress(percent);
    }
}
