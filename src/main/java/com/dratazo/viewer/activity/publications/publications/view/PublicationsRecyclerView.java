/*
 * A RecyclerView whose updatePublication refreshes only those attached cells that show a given
 * publication. The scan is posted, so it runs on the view's thread after work already queued
 * there.
 */
package com.dratazo.viewer.activity.publications.publications.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.PublicationsAdapter;
import app.qualaren.PublicationViewHolder;

import com.dratazo.sdk.external.PSCPublication;

import z0.c0_2;

/** The publication list; a publication's cell is refreshed when its state changes. */
public class PublicationsRecyclerView extends RecyclerView {
    public PublicationsRecyclerView(Context context) {
        super(context);
    }

    public PublicationsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** While loading, the list takes no taps. */
    public void setLoading(Boolean loading) {
        // Disabling the view is the whole effect. A null Boolean throws on unboxing.
        setEnabled(!loading);
    }

    public void updatePublication(final PSCPublication publication) {
        post(new Runnable() {
            @Override
            public void run() {
                // Walks the attached children of content and takes each one's view holder. Only a
                // PublicationViewHolder whose publication matches by isEqual, rather than by
                // identity, is refreshed.
                for (int i = 0; i < content.getChildCount(); i++) {
                    c0_2 holder = RecyclerView.M(content.getChildAt(i));
                    // A null publication matches no cell.
                    if (holder instanceof PublicationViewHolder && publication != null
                            && publication.isEqual(((PublicationViewHolder) holder).publication)) {
                        ((PublicationViewHolder) holder).refresh();
                    }
                }
            }
        });
    }
}
