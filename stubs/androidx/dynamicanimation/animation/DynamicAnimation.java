// Stand-in for androidx.dynamicanimation DynamicAnimation (outside code): a value moved frame by frame
// until it comes to rest, with update and end listeners.
package androidx.dynamicanimation.animation;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {
    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    final FloatValueHolder holder;
    float value;
    float velocity;
    private boolean running;
    private long lastFrame;
    private ValueAnimator clock;
    private final ArrayList<OnAnimationUpdateListener> updateListeners = new ArrayList<>();
    private final ArrayList<OnAnimationEndListener> endListeners = new ArrayList<>();

    DynamicAnimation(FloatValueHolder holder) {
        this.holder = holder;
        this.value = holder.getValue();
    }

    public T addUpdateListener(OnAnimationUpdateListener listener) {
        // Added even while running, unlike the library, which throws when an update listener is
        // added to a running animation.
        updateListeners.add(listener);
        return (T) this;
    }

    public T addEndListener(OnAnimationEndListener listener) {
        endListeners.add(listener);
        return (T) this;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // Nothing checks the calling thread, unlike the library, which throws when an animation is
        // started off the main thread.
        if (running) {
            return;
        }
        running = true;
        value = holder.getValue();
        lastFrame = -1;
        clock = ValueAnimator.ofFloat(0.0F, 1.0F);
        clock.setDuration(Long.MAX_VALUE / 4);
        clock.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = animation.getCurrentPlayTime();
                long dt = lastFrame < 0 ? 16 : Math.max(1, now - lastFrame);
                lastFrame = now;
                boolean rest = step(dt);
                publish();
                if (rest) {
                    stop(false);
                }
            }
        });
        clock.start();
    }

    public void cancel() {
        if (running) {
            stop(true);
        }
    }

    /** Moves the value on by dt milliseconds; true once it is at rest. */
    abstract boolean step(long dt);

    void publish() {
        holder.setValue(value);
        for (OnAnimationUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onAnimationUpdate(this, value, velocity);
        }
    }

    void stop(boolean canceled) {
        running = false;
        if (clock != null) {
            ValueAnimator c = clock;
            clock = null;
            c.removeAllUpdateListeners();
            c.cancel();
        }
        for (OnAnimationEndListener listener : new ArrayList<>(endListeners)) {
            listener.onAnimationEnd(this, canceled, value, velocity);
        }
    }
}
