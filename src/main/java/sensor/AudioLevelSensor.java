/*
 * Keeps the microphone recording into /dev/null while a repeating ValueAnimator drives frame
 * updates, and steps the playback position of bound MicrophoneSensor proxies. start() tests
 * RECORD_AUDIO and either calls startRecording() at once or asks Dexter with a
 * PermissionResultListener. startRecording() opens the MediaRecorder and then starts the animator,
 * whose frames go to updateListener. stop() clears started and allowed, detaches and hands off the
 * animator, and releases the recorder. advanceAnimations() is static and works on whichever
 * instance it is given, walking that instance's bindings through the view proxy manager.
 */
package sensor;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.media.MediaRecorder;
import android.view.animation.LinearInterpolator;

import app.bridge.AppExecutors;
import app.bridge.AppHelper;
import app.media.DispatchRunnable;
import app.media.PermissionResultListener;
import app.media.UpdateListener;
import app.render.ViewNode;
import app.sensor.MicrophoneSensor;

import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

import java.util.Iterator;

public final class AudioLevelSensor extends SensorListenerBase {
    /**
     * Set by start() and cleared by stop(). startRecording() does nothing while it is false, so a
     * call that arrives after stop() opens no recorder.
     */
    public boolean allowed;
    public int loop;
    public long pauseTime;
    public int period;
    public MediaRecorder recorder;
    public long startTime;
    /**
     * Created once by startRecording() and reused on later starts. stop() drops it, so the next
     * startRecording() builds a fresh one.
     */
    public ValueAnimator animator;
    public long lastTime;

    public AudioLevelSensor(Context paramContext) {
        super(paramContext);
    }

    /**
     * Adds paramLong to the elapsed position of each active, non-enabled MicrophoneSensor bound to
     * the given instance. When paramBoolean is true, only sensors whose running flag is set move.
     */
    public static void advanceAnimations(AudioLevelSensor paramAudioSensorSystemService, long paramLong, boolean paramBoolean) {
        Iterator<String> localIterator = paramAudioSensorSystemService.bindings.keySet().iterator();
        while (localIterator.hasNext()) {
            String proxyId = localIterator.next();
            ViewNode proxyObject = ((ViewProxyManager) paramAudioSensorSystemService.manager).getViewProxy(proxyId);
            if (((proxyObject instanceof MicrophoneSensor)) && (((MicrophoneSensor) proxyObject).active)) {
                MicrophoneSensor microphoneSensor = (MicrophoneSensor) proxyObject;
                if (!microphoneSensor.enabled && (!paramBoolean || microphoneSensor.running)) {
                    long previousPosition = microphoneSensor.elapsed;
                    // Advance and wrap around the duration
                    microphoneSensor.elapsed = (previousPosition + paramLong) % microphoneSensor.duration;
                    microphoneSensor.syncProgress(false, false);
                    // Gets both the wrapped position and the value before this step, so after a
                    // wrap the new value is smaller than the previous one.
                    microphoneSensor.onPositionChanged(microphoneSensor.elapsed, previousPosition);
                }
            }
        }
    }

    @Override
    public final void start() {
        this.started = true;
        Application localApplication = AppHelper.getApplication();
        // allowed is raised before either branch, since startRecording() returns at once while it
        // is false.
        this.allowed = true;
        // A result of 0 for RECORD_AUDIO leads straight to recording. Any other value goes through
        // a Dexter request on the current project activity.
        if (E.h.a(localApplication, "android.permission.RECORD_AUDIO") == 0) {
            startRecording();

        }
        else {
            Dexter.withActivity(AppHelper.getCurrentProjectActivity()).withPermission("android.permission.RECORD_AUDIO").withListener(new PermissionResultListener(this, 1)).onSameThread().check();
        }
    }

    @Override
    public final void stop() {
        this.started = false;
        this.allowed = false;
        // Listeners come off first so updateListener gets no further frames. The animator itself
        // is then passed to a DispatchRunnable on the main thread and the field is cleared.
        if (this.animator != null) {
            this.animator.removeAllUpdateListeners();
            AppExecutors.runOnMainThread(new DispatchRunnable(14,this.animator));
            this.animator = null;
        }
        if (this.recorder != null) {
            // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured, for
            // instance right after start. It is swallowed so that release() below still runs.
            try {
                this.recorder.stop();
            } catch (Exception localException) {
            }
            this.recorder.release();
            this.recorder = null;
        }
    }

    public final void startRecording() {
        if (this.allowed) {
            // A new recorder is made on each call. Writing to /dev/null means audio is captured
            // but never stored.
            this.recorder = new MediaRecorder();
            try {
                this.recorder.setAudioSource(1);
                this.recorder.setOutputFormat(1);
                this.recorder.setAudioEncoder(1);
                this.recorder.setOutputFile("/dev/null");
                this.recorder.prepare();
                this.recorder.start();

            } catch (Exception localException) {
                // On any setup failure the half-built recorder is released and nulled, and the
                // animator is not started.
                this.recorder.release();
                this.recorder = null;
                return;
            }
            if (this.animator == null) {
                this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                // Restart mode with an infinite repeat count makes the animator run from 0 to 1
                // over and over until stop() removes it, so updateListener is called on every
                // frame.
                this.animator.setRepeatMode(1);
                this.animator.setRepeatCount(-1);
                this.animator.setInterpolator(new LinearInterpolator());
                this.animator.addUpdateListener(updateListener);
            }
            if (this.animator != null) {
                this.animator.start();

            }
        }
    }




    /**
     * Receives the animator frames. It is attached only when the animator is created, so assigning
     * it later does not reach an existing animator.
     */
    public UpdateListener updateListener;

}
