/*
 * Answers browser-level requests from the page for BridgeWebView: file choosing and camera
 * capture, geolocation and other permission prompts, and fullscreen custom views.
 * onShowFileChooser stores the page's callback on the view and checks permissions through Dexter,
 * whose PermissionCallback continues the flow. launchCamera creates the photo file and records its
 * file: URL in fileUrl. The custom view, its callback, and the saved UI flags and orientation live
 * in fields between onShowCustomView and onHideCustomView.
 */
package app.webview;

import app.bridge.AppHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.dratazo.sdk.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import dialogs.MessageDialogRunnable;
import sensor.PermissionCallback;

public final class ChromeClient extends WebChromeClient {
    /**
     * Non-null while a custom view is shown; onShowCustomView uses it to spot a second request.
     */
    public View customView;
    public CustomViewCallback customViewCallback;
    public int savedOrientation;
    public int savedUiVisibility;
    public final BridgeWebView webView;

    public ChromeClient(BridgeWebView bridgeWebView) {
        this.webView = bridgeWebView;
    }

    public final void launchCamera() {
        PSCProjectFolderActivity activity = AppHelper.getCurrentProjectActivity();
        // With no project activity there is nothing to launch from, so the pending capture URL is
        // dropped.
        if (activity == null) {
            this.webView.fileUrl = null;
            return;
        }
        File file = null;
        try {
            file = BridgeWebView.createImageFile(this.webView, activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            BridgeWebView bridgeWebView = this.webView;
            bridgeWebView.fileUrl = "file:" + file.getAbsolutePath();
            String packageName = AppHelper.packageName;
            if (packageName == null) {
                throw new RuntimeException("Application not set yet!");
            }
            // The capture app gets a content URI whose authority is the package name plus
            // .fileprovider, rather than a raw path.
            Uri uri = FileProvider.getUriForFile(activity, packageName.concat(".fileprovider"), file);
            // Above API 28 the URI goes to the activity's launcherTwo. Older versions start a
            // capture intent with request code 1, and skip it if no app can handle the intent.
            if (Build.VERSION.SDK_INT > 28) {
                activity.launcherTwo.launch(uri);
            } else {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    // "output" is the extra key under which the capture app writes the full-size
                    // image to the URI.
                    intent.putExtra("output", uri);
                    intent.addFlags(2);
                    activity.startActivityForResult(intent, 1);
                }
            }
            return;
        }
        this.webView.fileUrl = null;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        Activity activity = AppHelper.getCurrentActivity();
        // Location is granted at once below API 23 or when fine location is already held. The last
        // false means the grant is not remembered.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            callback.invoke(origin, true, false);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            // Keep the callback so it can be answered once the permission result arrives
            if (activity instanceof PSCProjectFolderActivity) {
                HashMap hashMap = new HashMap();
                hashMap.put("origin", origin);
                hashMap.put("callback", callback);
                PSCProjectFolderActivity editor = (PSCProjectFolderActivity) activity;
                // Key 1 matches the request code passed to requestPermissions below, and several
                // prompts queue in one list.
                ArrayList arrayList = (ArrayList) editor.pendingCallbacks.get(1);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                    editor.pendingCallbacks.put(1, arrayList);
                }
                arrayList.add(hashMap);
            }
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
        } else {
            callback.invoke(origin, false, false);
        }
    }

    /**
     * Undoes onShowCustomView: removes the view, restores UI flags and orientation, then tells
     * WebView the view is hidden. It must only run while a custom view is shown, because the
     * callback is called without a check.
     */
    @Override
    public final void onHideCustomView() {
        Activity activity = AppHelper.getCurrentActivity();
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.customView);
        this.customView = null;
        activity.getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
        activity.setRequestedOrientation(this.savedOrientation);
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // The user decides whether the page's origin may use what it asks for.
        Activity activity = AppHelper.getCurrentActivity();
        // The first action grants every resource the page asked for, and the second denies the
        // request.
        new MessageDialogRunnable(activity, activity.getString(R.string.allowWebResourcesDialog, permissionRequest.getOrigin()),
                () -> permissionRequest.grant(permissionRequest.getResources()), permissionRequest::deny).run();
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        Activity activity = AppHelper.getCurrentActivity();
        // A second request while one is shown closes the current view and rejects the new one by
        // reporting it hidden at once.
        if (this.customView != null) {
            onHideCustomView();
            customViewCallback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        this.savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        this.savedOrientation = activity.getRequestedOrientation();
        this.customViewCallback = customViewCallback;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("android.permission.CAMERA");
        // Camera is always asked for. WRITE_EXTERNAL_STORAGE is added only below API 30, and the
        // media read permissions only from API 33.
        if (Build.VERSION.SDK_INT < 30) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (Build.VERSION.SDK_INT >= 33) {
            arrayList.add("android.permission.READ_MEDIA_VIDEO");
            arrayList.add("android.permission.READ_MEDIA_IMAGES");
        }
        // Returning true below tells WebView that this stored callback is to be answered later.
        this.webView.filePathCallback = valueCallback;
        Dexter.withActivity(AppHelper.getCurrentProjectActivity()).withPermissions(arrayList).withListener(new PermissionCallback(3, this)).onSameThread().check();
        return true;
    }
}
