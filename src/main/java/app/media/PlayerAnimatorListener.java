/*
 * Animator callbacks shared by two kinds of targets, chosen by mode. Mode 0 drives an
 * AbstractAnimationPlayer: cancel sets ignoreEnd so the end callback that follows skips the stop
 * and the OBJECT_END event, a natural end stops playback and reports OBJECT_END, and each repeat
 * counts a cycle unless playback is paused. Modes other than 0 treat the target as a FadeViewState
 * and toggle its view's visibility around a fade, at start and at end.
 */
package app.media;

import android.animation.Animator;
import android.widget.FrameLayout;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import app.overlay.FadeViewState;
import app.text.StringUtils;

public final class PlayerAnimatorListener implements Animator.AnimatorListener
{
    public final int mode;
    public final FrameLayout target;

    public PlayerAnimatorListener(FrameLayout target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    private final void onUnusedStart(Animator animator)
    {
    }

    private final void onUnusedRepeat(Animator animator)
    {
    }

    private final void onUnusedCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        switch (mode)
        {
            // Only flags the player; the end callback that follows reads and clears the flag.
            case 0:
            {
                ((AbstractAnimationPlayer)target).ignoreEnd = true;

                return;
            }

            case 1:
            default:
            {
                break;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        switch (mode)
        {
            case 0:
            {
                AbstractAnimationPlayer animationPlayer = (AbstractAnimationPlayer)target;

                // Natural end: playback is stopped with its OBJECT_STOPED event, then OBJECT_END
                // is reported.
                if (!animationPlayer.ignoreEnd)
                {
                    animationPlayer.stopPlayback(Boolean.FALSE);
                    ((ViewProxyManager)animationPlayer.manager).evaluateScript(StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), animationPlayer.proxyId, "', 'OBJECT_END')"), null);
                }
                else
                {
                    animationPlayer.ignoreEnd = false;
                }

                animationPlayer.ended = false;

                return;
            }

            default:
            {
                FadeViewState fadeViewState = (FadeViewState)target;

                // A view fully faded out is set to GONE (8) once the animation ends.
                if (fadeViewState.view.getAlpha() == 0.0f)
                {
                    fadeViewState.view.setVisibility(8);
                }

                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
        switch (mode)
        {
            case 0:
            {
                AbstractAnimationPlayer animationPlayer = (AbstractAnimationPlayer)target;

                // A paused player keeps its cycle count, so a repeat seen while paused is not
                // counted.
                if (animationPlayer.pausedTime == -1L)
                {
                    animationPlayer.repeatIndex++;
                }

                return;
            }

            case 1:
            default:
            {
                break;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        switch (mode)
        {
            case 0:
            {
                break;
            }

            case 1:
            default:
            {
                FadeViewState fadeViewState = (FadeViewState)target;

                // A view starting from alpha 0 is made VISIBLE (0) so the fade-in can be seen.
                if (fadeViewState.view.getAlpha() == 0.0f)
                {
                    fadeViewState.view.setVisibility(0);
                }

                break;
            }
        }
    }
}
