/*
 * Animator update callback whose kind selects the target. Kind 0 drives an animation player: it
 * ends the animator once the repeat count is used up, and otherwise forwards the update only while
 * the player is playing and not paused. Kind 1 polls a media recorder's peak amplitude to advance
 * an audio sensor's animations. Kinds 2 to 5 push the animated value or fraction into a layer, a
 * text input layout, a proxy result or a bottom sheet's drawable. Any other kind fades a fast
 * scroller by setting alpha on two of its fields.
 */
package app.media;

import android.animation.ValueAnimator;
import android.media.MediaRecorder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import M0.t_2;
import N3.f_2;
import N3.g_2;
import U0.c_2;
import animation.ProxyResult;
import sensor.AudioLevelSensor;
import z0.FastScroller;

public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public UpdateListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                AbstractAnimationPlayer abstractAnimationPlayer = (AbstractAnimationPlayer) this.target;
                int i = abstractAnimationPlayer.repeatCount;
                // A repeatCount of -1 skips the end check. Otherwise the animator ends once
                // repeatIndex passes repeatCount, or equals it while play time exceeds duration ×
                // (repeatCount + 1). Example: repeatCount 2 and duration 1000 end after 3000 ms of
                // play. The ended flag keeps this path from calling end() again while it stays
                // set.
                if (i != -1) {
                    long j = abstractAnimationPlayer.repeatIndex;
                    if ((j > ((long) i) || (j == ((long) i) && valueAnimator.getCurrentPlayTime() > abstractAnimationPlayer.duration * ((long) (abstractAnimationPlayer.repeatCount + 1)))) && !abstractAnimationPlayer.ended) {
                        abstractAnimationPlayer.ended = true;
                        valueAnimator.end();
                        return;
                    }
                }
                // A pausedTime of -1 means not paused; any other value suppresses the update.
                if (!abstractAnimationPlayer.getIsPlaying() || abstractAnimationPlayer.pausedTime != -1) {
                    return;
                }
                abstractAnimationPlayer.onAnimatorUpdate(valueAnimator);
                return;
            case 1:
                AudioLevelSensor audioLevelSensor = (AudioLevelSensor) this.target;
                MediaRecorder mediaRecorder = audioLevelSensor.recorder;
                if (mediaRecorder != null) {
                    int maxAmplitude = mediaRecorder.getMaxAmplitude();
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean z = true;
                    // This branch runs on loud input, meaning the average of period (the previous
                    // reading) and the new amplitude is over 20000. It also runs for a zero
                    // amplitude within 30 ms of lastTime. startTime marks when the loud phase
                    // began, and each update within 30 ms of the previous one advances by 20.
                    if ((audioLevelSensor.period + maxAmplitude) / 2 > 20000 || (maxAmplitude == 0 && currentTimeMillis - audioLevelSensor.lastTime < 30)) {
                        if (currentTimeMillis - audioLevelSensor.lastTime < 30) {
                            if (audioLevelSensor.startTime == 0) {
                                audioLevelSensor.startTime = currentTimeMillis;
                            }
                            AudioLevelSensor.advanceAnimations(audioLevelSensor, 20, false);
                        }
                        audioLevelSensor.lastTime = currentTimeMillis;
                    } else if (audioLevelSensor.startTime != 0) {
                        if (audioLevelSensor.pauseTime == 0) {
                            audioLevelSensor.pauseTime = Math.min(currentTimeMillis - audioLevelSensor.startTime, 1000);
                            audioLevelSensor.loop = (int) (100.0f - (((((float) (audioLevelSensor.pauseTime * 100)) / 1000.0f) * 100.0f) / 100.0f));
                        }
                        float f = audioLevelSensor.loop;
                        AudioLevelSensor.advanceAnimations(audioLevelSensor, (long) ((1.0f - (f / 100.0f)) * 20.0f), true);
                        audioLevelSensor.loop++;
                        if (audioLevelSensor.loop <= 100) {
                            z = false;
                        }
                        if (z) {
                            audioLevelSensor.period = -1;
                            audioLevelSensor.loop = 0;
                            audioLevelSensor.startTime = 0;
                            audioLevelSensor.pauseTime = 0;
                        }
                    }
                    // A zero amplitude leaves period unchanged, so the next average still uses the
                    // last nonzero reading.
                    if (maxAmplitude != 0) {
                        audioLevelSensor.period = maxAmplitude;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                t_2 drawable = (t_2) this.target;
                c_2 layer = drawable.C;
                if (layer != null) {
                    layer.q(drawable.i.a());
                    return;
                }
                return;
            case 3:
                ((TextInputLayout) this.target).K0.k(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 4:
                ProxyResult.setFraction((ProxyResult) this.target, valueAnimator.getAnimatedFraction());
                return;
            case 5:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                g_2 shapeDrawable = ((BottomSheetBehavior) this.target).x;
                if (shapeDrawable != null) {
                    f_2 shapeState = shapeDrawable.d;
                    // Comparing first skips invalidation when the value has not changed.
                    if (shapeState.j != floatValue) {
                        shapeState.j = floatValue;
                        shapeDrawable.t = true;
                        shapeDrawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            default:
                // The animated float is scaled to an alpha value; 0.5 gives 127.
                int intValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                FastScroller fastScroller = (FastScroller) this.target;
                fastScroller.c.setAlpha(intValue);
                fastScroller.d.setAlpha(intValue);
                fastScroller.s.invalidate();
                return;
        }
    }
}
