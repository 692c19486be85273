/*
 * Plays a numbered image sequence by mapping time, percentages and marker positions onto a frame
 * index. initialize reads the frame count, data URL, composition name and aspect ratio from
 * resourceData. Animator updates, the time and frame setters, sync values, attach and activate all
 * end in seekToFrame. That method fires markers, stores the frame, reports progress and, while the
 * player is active, runs a FrameViewLoader on the main thread, posting it when called from another
 * thread. Nothing happens until dataUrl and compositionName are both set.
 */
package app.media;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Map;

import com.dratazo.sdk.core.ui.manager.ScriptBridge;

import app.bridge.AppHelper;
import app.binding.BindResult;
import render.texture.TextureListener;
import app.sync.Syncable;

public final class FramePlayer extends AbstractAnimationPlayer {
  public int frame;
  public int frameCount;
  public String compositionName;
  public String dataUrl;
  public TextureListener frameView;
  public float aspectRatio;

  public FramePlayer(Context context) {
    super(context);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent event) {
    // When user interaction is off, the event is reported as not handled and is never passed to
    // children.
    return !this.getUserInteraction()
        ? false
        : super.dispatchTouchEvent(event);
  }

  @Override
  public final void skipForward(Number amount) {
    // The amount counts frames and is converted to seconds. For example, duration 2000, frameCount
    // 50 and amount 5 give 2000/50*5/1000 = 0.2.
    float frames = amount.intValue();
    super.skipForward((float) this.duration / this.frameCount * frames / 1000.0F);
  }

  @Override
  public final boolean syncProgress(boolean notify, boolean initial) {
    Syncable syncable = this.getSyncable();
    long currentTime = this.getCurrentTime();
    // Endless repeat (-1) reports progress within the current pass.
    long repeatIndex = this.repeatCount != -1 ? this.repeatIndex : 0L;
    long duration = this.duration;
    // Progress is a percentage across all passes. With repeatCount 2, repeatIndex 1, duration 1000
    // and currentTime 500: (1*1000+500)*100 / (2*1000+1000) = 50.
    return syncable.update("frames",
        (float) ((repeatIndex * duration + currentTime) * 100L) / ((this.repeatCount != -1 ? this.repeatCount : 0L) * duration + duration),
        notify, initial);
  }

  @Override
  public final boolean isMarkerDue(long from, long to, long marker) {
    // Markers are checked in frame units, with frameCount - 1 passed as the last frame index.
    return AppHelper.isInRangeLong(from, to, marker, this.frameCount - 1,
        this.repeatCount);
  }

  @Override
  public long getCurrentTime() {
    long currentTime = super.getCurrentTime();
    // A base time of 0 is replaced by one derived from the frame. For example, frame 24 of 50 with
    // duration 2000 gives 24*2000/49 = 979 after integer division.
    return currentTime == 0L ? this.frame * this.duration / (this.frameCount - 1) : currentTime;
  }

  public int getFrame() {
    return this.frame;
  }

  @Override
  public final void onAnimatorUpdate(ValueAnimator animation) {
    // An animated value from 0 to 1 is scaled to 0 through frameCount - 1; with 50 frames, 0.5
    // rounds to 25. Repeated values do not seek again, so markers do not refire.
    int newFrame = Math.round(((Number) animation.getAnimatedValue()).floatValue() * (this.frameCount - 1));
    int currentFrame = this.frame;
    if (newFrame != currentFrame) {
      this.seekToFrame(newFrame, currentFrame, false);
    }
  }

  @Override
  public final void deactivate() {
    super.deactivate();
    DispatchRunnable runner = new DispatchRunnable(6, this);
    // Runs the runner immediately when already on the main thread and posts it otherwise.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      runner.run();
    }
    else {
      this.post(runner);
    }
  }

  @Override
  public final void skipBackward(Number amount) {
    float frames = amount.intValue();
    super.skipBackward((float) this.duration / this.frameCount * frames / 1000.0F);
  }

  @Override
  public final void onAttach(Map layout) {
    if (active) {
      // Previous frame -1 marks an initial display, which also passes the loader's visibility
      // check.
      this.seekToFrame(this.frame, -1, false);
    }

    super.onAttach(layout);
  }

  public final void seekToFrame(int frame, int previousFrame, boolean someBoolean) {
    if (dataUrl == null || this.compositionName == null) {
      return;
    }

    FrameViewLoader runner = new FrameViewLoader(this, previousFrame, frame);
    // Markers fire before the frame field changes, so they see the old-to-new range. The progress
    // sync follows, and the view load comes last and only while active.
    this.fireMarkers(frame, previousFrame, someBoolean);
    this.frame = frame;
    this.syncProgress(someBoolean, previousFrame == -1 ? true : false);
    if (active) {
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
        runner.run();
      }
      else {
        this.post(runner);
      }
    }
  }

  public final void seekToTime(boolean someBoolean, long time) {
    super.setCurrentTime(time);

    if (!this.getIsPlaying()) {
      int fr = this.frame;
      // Updates the frame only when not playing. For example, time 1000 with 50 frames and
      // duration 2000 gives round(1000*49/2000) = round(24.5) = 25. A false someBoolean passes -1
      // as the previous frame, so the seek is treated as initial.
      this.frame = (int) Math.round(
          (double) (super.getCurrentTime() * (this.frameCount - 1)) / (double) (this.duration));

      if (attached) {
        if (someBoolean) {
          this.seekToFrame(this.frame, fr, true);
        }
        else {
          this.seekToFrame(this.frame, -1, true);
        }
      }
    }
  }

  @Override
  public final void activate() {
    super.activate();

    if (attached) {
      this.seekToFrame(this.frame, -1, false);
    }
  }

  @Override
  public final void applySyncValue(String key, float value, boolean animated) {
    this.getSyncable().syncing = true;
    // The value is clamped to 0..100 for "frames"; the "markers" branch uses the raw value and
    // clamps the resulting index instead.
    float clamped = Math.max(Math.min(value, 100.0F), 0.0F);

    if (key.equals("frames")) {
      int repeatCount = this.repeatCount;
      long repeatFrames = repeatCount != -1 ? repeatCount * this.frameCount : 0L;
      int count = this.frameCount;
      // The percentage spans every repeat, and the remainder picks the frame in the current pass.
      // With repeatCount 1, frameCount 10 and value 75: 75*(10+10-1)/100 = 14.25, and 14.25 % 10
      // gives frame 4.
      this.seekToFrame(Math.min(Math.max(0, (int) (clamped * (count + repeatFrames - 1L) / 100.0F % count)),
          this.frameCount - 1), this.frame, true);
    }
    else if (key.equals("markers")) {
      ArrayList markers = this.markers2;
      // markers2 holds frame numbers, and the value picks one proportionally. With 5 markers and
      // value 50, round(50*4/100) = 2 selects the third marker's frame.
      this.seekToFrame(((Number) markers.get(Math.min(Math.max(0, Math.round(value * (markers.size() - 1) / 100.0F)),
          this.markers2.size() - 1))).intValue(), this.frame, true);
    }
  }

  public void setAutoStart(Object autoStart) {
    // The value is read and then discarded, so calling this changes no state.
    if (autoStart instanceof Number) {
      ((Number) autoStart).intValue();
    } else if (autoStart instanceof Boolean) {
      ((Boolean) autoStart).booleanValue();
    }
  }

  @Override
  public void setCurrentTime(long time) {
    // Passes true so that seekToFrame receives the real previous frame rather than -1.
    this.seekToTime(true, time);
  }

  public void setFrame(Number frame) {
    this.getSyncable().syncing = false;
    // Converts the frame to time and lets seekToTime round it back. For example, frame 25 of 50
    // with duration 2000 gives 1020 ms, and 1020*49/2000 = 24.99 rounds back to 25.
    this.seekToTime(false, (long) (frame.intValue() * this.duration / (this.frameCount - 1)));
  }

  public void setResourceData(Map resourceData) {
  }

  @Override
  public final BindResult initialize(ScriptBridge bridge, String name, Map properties) {
    Object resourceData = properties.get("resourceData");
    if (resourceData instanceof Map) {
      Map data = (Map) resourceData;
      // Expects urls.data, plus urls.metadata holding size and composition. The ratio is
      // height/width, taken from the first "multi" entry when that is a list and otherwise from
      // top-level ImageWidth and ImageHeight. Only the latter branch guards against zero sizes,
      // falling back to -1.
      Map metadata = (Map) ((Map) data.get("urls")).get("metadata");
      Object multi = data.get("multi");
      this.dataUrl = (String) ((Map) data.get("urls")).get("data");
      this.frameCount = ((Number) metadata.get("size")).intValue();
      this.compositionName = (String) metadata.get("composition");
      if (multi instanceof ArrayList) {
        float width = ((Number) ((Map) ((ArrayList) data.get("multi")).get(0)).get(
            "ImageWidth")).floatValue();
        float height = ((Number) ((Map) ((ArrayList) data.get("multi")).get(0)).get(
            "ImageHeight")).floatValue();
        this.aspectRatio = height / width;
      } else {
        float width = ((Number) data.get("ImageWidth")).floatValue();
        float height = ((Number) data.get("ImageHeight")).floatValue();
        if (width != 0.0F && height != 0.0F) {
          this.aspectRatio = height / width;
        } else {
          this.aspectRatio = -1.0F;
        }
      }
    }

    super.initialize(bridge, name, properties);
    // Delegates to the base initialize and always returns null.
    return null;
  }

}
