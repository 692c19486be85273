/*
 * Runnable that does one of two things depending on mode. In mode 0 it shows a long Toast
 * describing a Play Billing response code. In any other mode it tints the activity's overflow
 * button, using code as a color. All state is fixed at construction, so the instance can be built
 * on one thread and posted to run later.
 */
package app.media;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.bridge.AppHelper;

public final class BillingResultNotifier implements Runnable {
    public final Activity activity;
    /**
     * Read as a billing response code in mode 0 and as a color int for setColorFilter in every
     * other mode.
     */
    public final int code;
    /**
     * 0 selects the billing message; every other value selects the overflow-button tint.
     */
    public final int mode;

    public BillingResultNotifier(Activity activity, int code, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                String desc;
                switch(this.code) {
                    case -3:
                        desc = "The request has reached the maximum timeout before Google Play responds";
                        break;
                    case -2:
                        desc = "Requested feature is not supported by Play Store on the current device";
                        break;
                    case -1:
                        desc = "Play Store service is not connected now - potentially transient state";
                        break;
                    case 0:
                        desc = "Success";
                        break;
                    case 1:
                        desc = "User pressed back or canceled a dialog";
                        break;
                    case 2:
                        desc = "Network connection is down";
                        break;
                    case 3:
                        desc = "Billing API version is not supported for the type requested";
                        break;
                    case 4:
                        desc = "Requested product is not available for purchase";
                        break;
                    case 5:
                        desc = "Invalid arguments provided to the API";
                        break;
                    case 6:
                        desc = "Fatal error during the API action";
                        break;
                    case 7:
                        desc = "Failure to purchase since item is already owned";
                        break;
                    case 8:
                        desc = "Failure to consume since item is not owned";
                        break;
                    // Codes outside -3..8 land here, so an unlisted response code still produces a
                    // message.
                    default:
                        desc = "Unknown error code";
                }
                // The duration argument 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, desc, 1).show();
                break;
            }
            default:
                ViewGroup[] ignore = {};
                ImageView button = AppHelper.findOverflowButton(this.activity, ignore);
                // The lookup may return null, in which case nothing is tinted.
                if (button != null) {
                    button.setColorFilter(this.code);
                }
                break;
        }
    }
}
