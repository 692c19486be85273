/*
 * Holds the views of one publication card, together with the adapter and publication bound to it.
 * The click listeners read their state from here. refresh posts a StateUpdateRunnable to the
 * container, so the card's views are redrawn for the current download state on the view's message
 * queue.
 */
package app.qualaren;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.publications.PublicationsAdapter;

import com.google.android.material.button.MaterialButton;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.misc.controls.progressbars.PSCCircularProgressBar;

import z0.c0_2;

public final class PublicationViewHolder extends c0_2 {

    public ViewGroup container;

    public CardView card;

    public ImageView thumbnail;

    public ImageView overlay;

    public ImageView stateIcon;

    public RelativeLayout stateLayout;

    public ImageView actionIcon;

    public MaterialButton actionButton;

    public AppCompatTextView titleText;

    public PSCCircularProgressBar progressBar;

    public AppCompatTextView statusText;

    public AppCompatImageView cancelIcon;

    /**
     * Non-null while a tap's fade runs; the click listeners use it as a guard, and
     * AnimationEndListener clears it.
     */
    public Animation animation;

    public PublicationsAdapter itemInfo;

    public PSCPublication publication;

    public static void applyProgressState(PublicationViewHolder holder, int visibility, Boolean indeterminate, float progress) {
        // The cancel icon follows the bar's visibility only for determinate progress. An
        // indeterminate spinner hides it, so Preparing, for example, shows no cancel icon.
        final int cancelVisibility = (!indeterminate) ? visibility : View.INVISIBLE;
        holder.cancelIcon.setVisibility(cancelVisibility);
        PSCCircularProgressBar progressBar = holder.progressBar;
        progressBar.setVisibility(visibility);
        progressBar.setIndeterminate(indeterminate);
        progressBar.setProgress(progress);
    }

    public PublicationViewHolder(View view) {
        super(view);
    }

    public final void refresh() {
        // Nothing is posted until both a publication and a container are set.
        if (this.publication != null && this.container != null) {
            this.container.post(new StateUpdateRunnable(this));
        }
    }
}
