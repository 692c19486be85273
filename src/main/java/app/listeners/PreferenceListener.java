/*
 * When the device preference changes, stores the chosen string as the fragment's current project
 * key and then refreshes the fragment's preferences.
 */
package app.listeners;

import androidx.preference.Preference;

import app.settings.PublicationSettingsFragment;

/** Kind 12: the device list of the publication settings; the chosen project becomes the current one. */
public final class PreferenceListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Object target;

    public PreferenceListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // target must be a PublicationSettingsFragment, or the cast throws. kind is not read here.
        PublicationSettingsFragment fragment = (PublicationSettingsFragment) target;
        if (fragment.publication != null && newValue instanceof String) {
            fragment.publication.setCurrentProjectKey((String) newValue);
            fragment.updatePreferences();
        }
        // Always returns true, so the preference keeps the new value even when it was not applied.
        return true;
    }
}
