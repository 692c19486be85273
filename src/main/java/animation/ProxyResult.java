package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.media.UpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One animation group built by ViewProxyManager.startAnimation: the effects (MapOverlay) of many
 * proxies driven together, either by a timed ValueAnimator or by a spring going from 0 to 1.
 * prepare hooks the effects to the driver, start runs it, complete jumps to the end. An effect
 * cancelled by a newer group on the same key stops getting frames and its end actions.
 */
public final class ProxyResult {
    public final Set animations = Collections.synchronizedSet(new LinkedHashSet());
    public final Map animationsByKey = Collections.synchronizedMap(new HashMap());
    public boolean done = false;
    public ValueAnimator valueAnimator;
    public SpringAnimation springAnimation;
    private boolean prepared = false;
    private final Future future = new Future();

    /** The key that tells two effects apart: the same target and the same effect name. */
    public static String keyOf(MapOverlay effect) {
        return System.identityHashCode(effect.target) + "/" + effect.name;
    }

    /** Gives every effect still in the group the progress (0 to 1). */
    public static void setFraction(ProxyResult group, float fraction) {
        for (Object effect : group.snapshot()) {
            ((MapOverlay) effect).update(fraction);
        }
    }

    public final void addAnimation(MapOverlay effect) {
        animations.add(effect);
        animationsByKey.put(keyOf(effect), effect);
    }

    public final void cancelAnimation(MapOverlay effect) {
        animations.remove(effect);
        animationsByKey.remove(keyOf(effect));
    }

    public final ValueAnimator getValueAnimator() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        }
        return valueAnimator;
    }

    public final SpringAnimation getSpringAnimation() {
        if (springAnimation == null) {
            springAnimation = new SpringAnimation(new FloatValueHolder(0.0F));
            springAnimation.setSpring(new SpringForce(1.0F));
        }
        return springAnimation;
    }

    public final Future getFuture() {
        return future;
    }

    /** Hooks the effects to the driver: start actions first, then frames, then end actions. */
    public final void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        if (springAnimation != null) {
            springAnimation.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
                @Override
                public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                    setFraction(ProxyResult.this, value);
                }
            });
            springAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                    finish();
                }
            });
        } else {
            ValueAnimator animator = getValueAnimator();
            animator.addUpdateListener(new UpdateListener(4, this));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                }
            });
        }
    }

    public final void start() {
        for (Object effect : snapshot()) {
            ((MapOverlay) effect).begin();
        }
        if (springAnimation != null) {
            springAnimation.start();
        } else {
            getValueAnimator().start();
        }
    }

    /** Ends the group at once, with the effects at their end values. */
    public final void complete() {
        if (done) {
            return;
        }
        if (springAnimation != null && springAnimation.isRunning()) {
            springAnimation.skipToEnd();
        } else if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.end();
        } else {
            setFraction(this, 1.0F);
            finish();
        }
    }

    private void finish() {
        if (done) {
            return;
        }
        done = true;
        for (Object effect : snapshot()) {
            ((MapOverlay) effect).finish();
        }
        future.settle();
    }

    private ArrayList snapshot() {
        synchronized (animations) {
            return new ArrayList(animations);
        }
    }

    /** Tells listeners once the group has ended. */
    public static final class Future {
        private final ArrayList<Runnable> listeners = new ArrayList<>();
        private boolean settled = false;

        public final void addListener(Runnable listener) {
            synchronized (this) {
                if (!settled) {
                    listeners.add(listener);
                    return;
                }
            }
            listener.run();
        }

        final void settle() {
            ArrayList<Runnable> toRun;
            synchronized (this) {
                settled = true;
                toRun = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (Runnable listener : toRun) {
                listener.run();
            }
        }
    }
}
