package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import animation.ProxyResult;
import app.media.DragEventTask;
import app.media.DraggableObject;

import java.util.Map;

/**
 * Ends a move of a draggable object: the object's transform goes back to the one it had before
 * the move, then the drag event, if any, fires.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final DraggableObject owner;
    public final ProxyResult runner;
    public final Map transform;
    public final DragEventTask dragEventTask;
    public final int kind;

    public AnimationEndListener(DraggableObject owner, ProxyResult runner, Map transform, DragEventTask dragEventTask, int kind) {
        this.owner = owner;
        this.runner = runner;
        this.transform = transform;
        this.dragEventTask = dragEventTask;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.transform = this.transform;
        if (this.dragEventTask != null) {
            this.dragEventTask.run();
        }
    }
}
