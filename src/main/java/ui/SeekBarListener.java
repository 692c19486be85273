/*
 * One seek bar listener serving four kinds of target, with kind choosing the behavior: 0 is a
 * media player controller, 1 a brightness bar, 2 a volume bar, and any other value an androidx
 * SeekBarPreference. target is cast according to kind, so a mismatched pair throws
 * ClassCastException on the first event. Starting a drag sets the controller's s to true and
 * stopping sets it back to false; kinds 1 and 2 do this on the controller their bar holds.
 */
package ui;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.malmstein.fenster.controller.MediaFensterPlayerController;
import com.malmstein.fenster.seekbar.BrightnessSeekBar;
import com.malmstein.fenster.seekbar.VolumeSeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;

    public final int kind;

	public SeekBarListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		// Every unlisted kind falls to default, so the preference path is also taken for any kind
		// outside 0 to 2.
		switch (kind) {
			default: {
				SeekBarPreference seekBarPreference = (SeekBarPreference) target;

				seekBarPreference.g0 = true;
				break;
			}
			case 0: {
				MediaFensterPlayerController playerController = (MediaFensterPlayerController) target;
				
		        playerController.d(3600000);
		        playerController.s = true;
	
		        int visibilityControllerKey = 2;
		        // Cancels queued messages with what 2 on handler t; the stop path sends one again
		        // once the drag ends.
		        playerController.t.removeMessages(visibilityControllerKey);
		        
				break;
			}    	
			case 1: {
				BrightnessSeekBar brightnessSeekBar = (BrightnessSeekBar) target;

				MediaFensterPlayerController playerController = 
						(MediaFensterPlayerController) brightnessSeekBar.e;

		        playerController.s = true;
				break;
			}
		
			case 2: {
				VolumeSeekBar volumeSeekBar = (VolumeSeekBar) target;

				MediaFensterPlayerController playerController = 
						(MediaFensterPlayerController) volumeSeekBar.i;

		        playerController.s = true;
	
				break;
			}
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		switch (kind) {
			default: {
				SeekBarPreference seekBarPreference = (SeekBarPreference) target;

				// g0 is cleared before committing, so onProgressChanged stops treating the bar as
				// being dragged.
				seekBarPreference.g0 = false;
		        // Adds the bar position to d0: with d0 = 10 and progress 5 the value is 15, and it
		        // is applied only when it differs from c0.
		        int newProgress = seekBar.getProgress() + seekBarPreference.d0;
		        if (newProgress != seekBarPreference.c0) {
		            seekBarPreference.a(newProgress);
		            seekBarPreference.B(newProgress, false);
		        }
				
		        break;
			}
			
			case 0: {
				MediaFensterPlayerController playerController = (MediaFensterPlayerController) target;

				playerController.s = false;
		        playerController.c();
		        playerController.f();
		        playerController.d(5000);
		        
		        int visibilityControllerKey = 2;
		        playerController.t.sendEmptyMessage(visibilityControllerKey);
				break;
			}
			case 1: {
				BrightnessSeekBar brightnessSeekBar = (BrightnessSeekBar) target;
				MediaFensterPlayerController playerController = 
						(MediaFensterPlayerController) brightnessSeekBar.e;

		        playerController.s = false;
				break;
			}
			case 2: {
				VolumeSeekBar volumeSeekBar = (VolumeSeekBar) target;

				MediaFensterPlayerController playerController = 
						(MediaFensterPlayerController) volumeSeekBar.i;

		        playerController.s = false;
				break;
			}
		}
	}
    
	@Override
	public final void onProgressChanged(
			SeekBar seekBar, int progress, boolean fromUser)
	{
		switch (kind) {
			default: {
				SeekBarPreference seekBarPreference = (SeekBarPreference) target;

		        // A user change is committed at once when l0 is true or g0 is false; any other
		        // change, including programmatic ones, only updates the i0 text, when present,
		        // with progress plus d0.
		        if (fromUser && (seekBarPreference.l0 || !seekBarPreference.g0)) {
		                int newProgress = seekBarPreference.d0 + seekBar.getProgress();
		                if (newProgress != seekBarPreference.c0) {
		                    seekBarPreference.a(newProgress);
		                    seekBarPreference.B(newProgress, false);
		                }
		        } else {
		            TextView seekBarValueTextView = seekBarPreference.i0;
		            int currentValue = seekBarPreference.d0 + progress;
		            if (seekBarValueTextView != null) {
		                seekBarValueTextView.setText(String.valueOf(currentValue));
		            }
		        }
				break;
			}
			
			case 0: {
				MediaFensterPlayerController playerController = (MediaFensterPlayerController) target;

				if (fromUser) {
					
					// Calculate media time
					long newPosition = (playerController.e.getDuration() * (long) progress) / 1000L;
		            playerController.e.seekTo(((int) newPosition));
		            // Show media time when tracking
		            if( playerController.B != null ) {
		            	playerController.B.setText(
		            			playerController.e( (int) newPosition)
		            			);
		            }
		            // Non-user changes skip the seek, so a programmatic progress update never
		            // moves playback.
		            break;
		        }
		        int i = MediaFensterPlayerController.H;
		        break;
			}    	
			case 1: {
				BrightnessSeekBar brightnessSeekBar = (BrightnessSeekBar) target;

		        brightnessSeekBar.setBrightness(progress);
		        brightnessSeekBar.setProgress(progress);
				break;
			}
        
			case 2: {
				VolumeSeekBar volumeSeekBar = (VolumeSeekBar) target;

				// Progress is passed straight through as the stream volume, so the bar's range
				// must match that stream's volume range.
				volumeSeekBar.e.setStreamVolume(3, progress, 0);
				break;
			}
		}
	}

}
