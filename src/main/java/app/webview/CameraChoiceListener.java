/*
 * Acts on the choice made in a file-source dialog. The gallery and any-file choices start a picker
 * on the current project activity with request code 1, and the camera choice goes to
 * ChromeClient.launchCamera. Without a current project activity, the view's fileUrl is cleared
 * instead.
 */
package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.bridge.AppHelper;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

public final class CameraChoiceListener implements DialogInterface.OnClickListener {
    public final ChromeClient chromeClient;

    public CameraChoiceListener(ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    // Choices: 0 = image gallery, 1 = any file, 2 = camera
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChromeClient chromeClient = this.chromeClient;
        switch (i) {
            case 0: {
                PSCProjectFolderActivity editor = AppHelper.getCurrentProjectActivity();
                if (editor == null) {
                    chromeClient.webView.fileUrl = null;
                } else {
                    // Request code 1 is also used by the camera intent in launchCamera on API 28
                    // and below.
                    editor.startActivityForResult(new Intent("android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                }
                break;
            }
            case 1: {
                PSCProjectFolderActivity editor = AppHelper.getCurrentProjectActivity();
                if (editor == null) {
                    chromeClient.webView.fileUrl = null;
                } else {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    editor.startActivityForResult(intent, 1);
                }
                break;
            }
            case 2:
                chromeClient.launchCamera();
                break;
            // Other indexes do nothing, leaving filePathCallback pending.
            default:
                break;
        }
    }
}
