/*
 * Runnable with two unrelated jobs chosen by type. Type 0 sets the indeterminate flag of a
 * ProgressActivity's progress bar on the UI thread. Any other type stores a new default
 * data-collection setting on a ConsentHolder's ConsentSettings, logs how it compares with the
 * earlier state, and then applies consent.
 */
package app.progress;

import measurement.ConsentHolder;
import measurement.ConsentSettings;
import measurement.EventLogger;

public final class ConsentUpdater implements Runnable {
    public final boolean enabled;

    public final Object target;
    public final int type;

    /**
     * target must be a ProgressActivity for type 0 and a ConsentHolder for any other type; the
     * cast in run fails for anything else.
     */
    public ConsentUpdater(int type, Object target, boolean enabled) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0:
                ((ProgressActivity) this.target).progressBar.setIndeterminate(this.enabled);
                return;
            default:
                ConsentHolder consentHolder = (ConsentHolder) this.target;
                // The effective state is read before the default is overwritten, so a change
                // caused by the new default can be detected; a null previous default counts as
                // false.
                boolean wasEnabled = ((ConsentSettings) consentHolder.service).isDataCollectionEnabled();
                ConsentSettings consentSettings = (ConsentSettings) consentHolder.service;
                boolean previousDefault = consentSettings.defaultDataCollection != null && consentSettings.defaultDataCollection.booleanValue();
                ConsentSettings updatedSettings = (ConsentSettings) consentHolder.service;
                updatedSettings.defaultDataCollection = Boolean.valueOf(this.enabled);
                if (previousDefault == ((Boolean) this.enabled).booleanValue()) {
                    EventLogger eventLogger = ((ConsentSettings) consentHolder.service).logger;
                    ConsentSettings.checkInitialized(eventLogger);
                    eventLogger.debugLog.logValue(Boolean.valueOf(this.enabled), "Default data collection state already set to");
                }
                // A warning is skipped only when the effective state flipped and now matches the
                // new default. In every other case, including no change at all, the requested and
                // earlier states are logged as a warning first. Either way applyConsent runs
                // exactly once.
                if (((ConsentSettings) consentHolder.service).isDataCollectionEnabled() != wasEnabled) {
                    ConsentSettings currentSettings = (ConsentSettings) consentHolder.service;
                    if (currentSettings.isDataCollectionEnabled() == (currentSettings.defaultDataCollection != null && currentSettings.defaultDataCollection.booleanValue())) {
                        consentHolder.applyConsent();
                        return;
                    }
                }
                EventLogger statusLogger = ((ConsentSettings) consentHolder.service).logger;
                ConsentSettings.checkInitialized(statusLogger);
                Boolean requested = Boolean.valueOf(this.enabled);
                Boolean actual = Boolean.valueOf(wasEnabled);
                statusLogger.warnLog.logValues(requested, actual, "Default data collection is different than actual status");
                consentHolder.applyConsent();
                return;
        }
    }
}
