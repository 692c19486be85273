/*
 * Looks up the publication from the id extra, builds the screen, wires the two buttons, and then
 * attaches the settings fragment with the publication already set. Each button disables itself on
 * tap, so a second tap cannot start its work again. The cache callback and SettingsLoadTask both
 * receive this activity.
 */
package com.dratazo.viewer.activity.settings;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.settings.PublicationCacheCallback;
import app.settings.PublicationSettingsFragment;
import app.settings.SettingsLoadTask;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.R;

import g.m_2;

/**
 * Settings of one publication (its id in the EXTRA_PUBLICATION_ID extra): the settings list, a
 * button that clears its cache and one that removes it.
 */
public class PublicationSettingsActivity extends m_2 {
    public PSCPublication publication;
    public PublicationSettingsFragment settingsFragment;
    public TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is checked for null below. With no publication, the title stays as it is and
        // the clear button does nothing.
        publication = PSCViewer.getInstance().getPublication(
                getIntent().getStringExtra(PSCHelper.RESOURCE().getString(R.string.EXTRA_PUBLICATION_ID)));
        if (publication != null) {
            setTitle(publication.getName());
        }
        setContentView(R.layout.activity_publication_settings);
        Button clearButton = findViewById(R.id.settings_clear_cache);
        // statusView and the clear button are the same object.
        statusView = clearButton;
        clearButton.setOnClickListener(v -> {
            if (publication != null) {
                // The button is disabled before cleanCache starts, so repeated taps cannot run it
                // twice.
                v.setEnabled(false);
                publication.cleanCache(new PublicationCacheCallback(this));
            }
        });
        findViewById(R.id.settings_remove).setOnClickListener(v -> {
            v.setEnabled(false);
            // Removal runs straight away on the UI thread through run, without being posted.
            new SettingsLoadTask(this).run();
        });

        settingsFragment = new PublicationSettingsFragment();
        // The publication is set before the fragment is added.
        settingsFragment.publication = publication;
        getSupportFragmentManager().add(settingsFragment, R.id.settings_container, null, (ViewGroup) findViewById(R.id.settings_container));
    }
}
