package app.messaging;

import app.binding.BindResult;
import app.bridge.AppHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Receives the messaging token requested for a sender and app id: a token is stored as
 * kPSCGCMDeviceToken (so the next registration reuses it) and completes the result; a failed
 * request completes it with null.
 */
public final class TokenListener implements OnCompleteListener {
    public final String senderId;
    public final String appId;
    public final BindResult result;
    public final int kind;

    public TokenListener(String senderId, String appId, BindResult result, int kind) {
        this.senderId = senderId;
        this.appId = appId;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        String token = task.isSuccessful() ? (String) task.getResult() : null;
        if (token != null && !token.isEmpty()) {
            AppHelper.putPref("kPSCGCMDeviceToken", token);
        }
        result.complete(token);
    }
}
