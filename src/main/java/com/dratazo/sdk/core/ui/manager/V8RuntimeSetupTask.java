/*
 * Runs one of two lifecycle steps on the manager's V8 runtime, chosen by kind. Kind 0 creates the
 * runtime with window as its global object and adds devicePixelRatio and a console backed by
 * PSCV8Manager$Console. It then registers each callback field of the manager under the global name
 * the bootstrap script uses, and runs that script. Any other kind releases the runtime, clears the
 * manager's runtime and executor references and shuts the executor down. J2V8 ties a runtime to
 * the thread holding its locker, so setup, script calls and teardown have to stay on that thread.
 */
package com.dratazo.sdk.core.ui.manager;

import app.bridge.AppHelper;
import logging.Logger;

import com.amazonaws.util.IOUtils;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import java.io.IOException;
import java.io.InputStream;

public final class V8RuntimeSetupTask implements Runnable {
    /**
     * Selects setup (0) or teardown (any other value); it is final, so each task does one of them.
     */
    public final int kind;
    public final ViewProxyManager manager;

    public V8RuntimeSetupTask(final ViewProxyManager proxyManager, int resolvedKind) {
        this.kind = resolvedKind;
        this.manager = proxyManager;
    }

    @Override
    public void run() {
        final ViewProxyManager manager = this.manager;
        switch (kind) {
            default: {
                try {
                    // release(false) skips J2V8's report of handles still open, so leftover
                    // objects don't make teardown throw; any exception is swallowed so the
                    // references below are still cleared.
                    manager.jsRuntime.release(false);
                } catch (Exception ex) {
                    Logger.getInstance();
                }
                // Later reads of the field find null rather than a released runtime.
                manager.jsRuntime = null;
                // shutdownNow drops timers still queued by setTimeout, so none of them can fire
                // against a released runtime. It is cleared first, so that evaluateScript on the main
                // thread drops its call rather than hand it to a shut-down executor.
                java.util.concurrent.ExecutorService executor = manager.executor;
                manager.executor = null;
                executor.shutdownNow();
                return;
            }
            case 0: {
                // Naming the global object window lets scripts reach globals such as window.core
                // and window.main.
                manager.jsRuntime = V8.createV8Runtime("window");
                // A constant ratio of 1 is given, whatever the screen density.
                manager.jsRuntime.add("devicePixelRatio", 1);
                final PSCV8Manager$Console v8Console = new PSCV8Manager$Console();
                // The console object is put into the global scope before its methods are
                // registered, and the Java handle is released afterwards; the object stays
                // reachable from JavaScript as console.
                final V8Object console = new V8Object(manager.jsRuntime);
                manager.jsRuntime.add("console", console);
                // log and error each take one String, matching the Class array given for the
                // method signature.
                console.registerJavaMethod(v8Console, "log", "log", new Class[] { String.class });
                console.registerJavaMethod(v8Console, "error", "error", new Class[] { String.class });
                console.release();
                // Each callback must be registered before the bootstrap script runs below, because
                // the script can call any of these globals while it executes.
                manager.jsRuntime.registerJavaMethod(manager.receivedFromJavascriptCallback, "receivedFromJavascript");
                manager.jsRuntime.registerJavaMethod(manager.getRawDataCallback, "getRawData");
                manager.jsRuntime.registerJavaMethod(manager.windowLoadedCallback, "windowLoaded");
                manager.jsRuntime.registerJavaMethod(manager.transactionCallback, "transaction");
                manager.jsRuntime.registerJavaMethod(manager.coreInstantiatedCallback, "coreInstantiated");
                manager.jsRuntime.registerJavaMethod(manager.coreInitializedCallback, "coreInitialized");
                manager.jsRuntime.registerJavaMethod(manager.resourceUrlsRetrievedCallback, "resourceUrlsRetrieved");
                manager.jsRuntime.registerJavaMethod(manager.worldCreatedCallback, "worldCreated");
                manager.jsRuntime.registerJavaMethod(manager.worldClearedCallback, "worldCleared");
                manager.jsRuntime.registerJavaMethod(manager.killAnimateCallback, "killAnimate");
                manager.jsRuntime.registerJavaMethod(manager.goToViewCallback, "goToView");
                manager.jsRuntime.registerJavaMethod(manager.openUrlCallback, "openUrl");
                manager.jsRuntime.registerJavaMethod(manager.getCurrentWorldIndexCallback, "getCurrentWorldIndex");
                manager.jsRuntime.registerJavaMethod(manager.changeLanguageCallback, "changeLanguage");
                manager.jsRuntime.registerJavaMethod(manager.shareCallback, "share");
                manager.jsRuntime.registerJavaMethod(manager.copyCallback, "copy");
                manager.jsRuntime.registerJavaMethod(manager.saveCallback, "save");
                manager.jsRuntime.registerJavaMethod(manager.vibrateCallback, "vibrate");
                manager.jsRuntime.registerJavaMethod(manager.createProxyCallback, "createProxy");
                manager.jsRuntime.registerJavaMethod(manager.updateProxyDataCallback, "updateProxyData");
                manager.jsRuntime.registerJavaMethod(manager.addProxyCallback, "addProxy");
                manager.jsRuntime.registerJavaMethod(manager.removeProxyCallback, "removeProxy");
                manager.jsRuntime.registerJavaMethod(manager.loadCallback, "load");
                manager.jsRuntime.registerJavaMethod(manager.unloadCallback, "unload");
                manager.jsRuntime.registerJavaMethod(manager.clearCallback, "clear");
                manager.jsRuntime.registerJavaMethod(manager.callMethodCallback, "callMethod");
                manager.jsRuntime.registerJavaMethod(manager.setPropertyCallback, "setProperty");
                manager.jsRuntime.registerJavaMethod(manager.getPropertyCallback, "getProperty");
                manager.jsRuntime.registerJavaMethod(manager.addEventListenerCallback, "addEventListener");
                manager.jsRuntime.registerJavaMethod(manager.removeEventListenerCallback, "removeEventListener");
                manager.jsRuntime.registerJavaMethod(manager.animateAllCallback, "animateAll");
                manager.jsRuntime.registerJavaMethod(manager.animateCallback, "animate");
                manager.jsRuntime.registerJavaMethod(manager.setTimeoutCallback, "setTimeout");
                // The date formatter is exposed under the global name AndroidDateFormat.
                manager.jsRuntime.registerJavaMethod(manager.dateFormatCallback, "AndroidDateFormat");
                try {
                    final V8 runtime = manager.jsRuntime;
                    // The bootstrap script is read from the assets once and cached.
                    if (ViewProxyManager.scriptSource == null) {
                        // try-with-resources closes the asset stream; if reading fails,
                        // scriptSource stays null, so a later setup tries to read it again.
                        try (InputStream in = AppHelper.getApplication().getAssets().open("js/v8.js")) {
                            ViewProxyManager.scriptSource = IOUtils.toString(in);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Any exception from the script is caught below, which leaves a runtime whose
                    // callbacks are registered but whose bootstrap may not have finished.
                    runtime.executeVoidScript(ViewProxyManager.scriptSource);
                } catch (Exception ex) {
                    Logger.getInstance();
                }
                return;
            }
        }
    }
}
