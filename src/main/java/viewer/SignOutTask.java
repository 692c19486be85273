/*
 * Signs the current user out locally, then on the server when a user id was known. run first reads
 * the user id and refresh token, then removes every stored publication and persists the manager.
 * Next, holding the user holder's monitor, it clears the user cache, the cookie preference and the
 * keystore tokens, and swaps in an empty user model. With an id, it posts a GraphQL sign-out
 * mutation whose result reaches the callback through SignOutCallback; on every other path a
 * non-null callback gets null.
 */
package viewer;

import app.bridge.AppHelper;
import app.bridge.FileUtils;
import app.camera2.KeystoreHelper;
import app.network.RequestSetup;
import app.network.SignOutCallback;
import app.tasks.ProgressReporter;
import app.text.compat.TextViewHelper;
import app.user.UserCache;
import app.wrapper.TaggedHolder;

import com.google.android.gms.internal.measurement.K1_2;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;

import header.HttpRequest;
import header.PublicationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

public final class SignOutTask implements Runnable {
    public final PSCUser.PSCUserCallback callback;

    public SignOutTask(PSCUser.PSCUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Read before anything is cleared, because the block below deletes the token and replaces
        // the user, and the mutation needs both.
        PSCUserModel currentUser = (PSCUserModel) TaggedHolder.getUserInstance().value;
        String refreshToken = KeystoreHelper.getSecureString("psc_refresh_auth_token");
        String id = currentUser != null ? currentUser.getId() : null;
        PublicationManager manager = PublicationManager.getInstance();
        HashMap models = (HashMap) manager.publicationModels;
        Collection values = models != null ? models.values() : null;
        if (values != null) {
            // Loops over a copy of the model values, so any change removePublication makes to the
            // map can't disturb the iteration.
            for (PSCPublicationModel model : new ArrayList<PSCPublicationModel>(values)) {
                manager.removePublication((PSCPublication) ((HashMap) manager.publicationsByModel).get(model));
            }
            // Persists once, after all removals, and only when the model map exists.
            manager.persist();
        }
        TaggedHolder userInstance = TaggedHolder.getUserInstance();
        // Every clearing step and the user swap happen while holding the holder's monitor.
        synchronized (userInstance) {
            Object obj = userInstance.value;
            if (obj != null && ((PSCUserModel) obj).getId() != null) {
                UserCache.getInstance().clear(((PSCUserModel) obj).getId());
            }
            TaggedHolder.getAutoCloseInstance().dispatchAsync(null, "_u");
            AppHelper.removePref("_com.dratazo.dratazo.cookie");
            // A failed keystore removal is caught, so the user is still replaced below.
            try {
                KeystoreHelper.removeSecureValue("psc_auth_token");
                KeystoreHelper.removeSecureValue("psc_refresh_auth_token");
            } catch (Exception e) {
                TextViewHelper.getArrayPool().getClass();
            }
            // An empty model is used rather than null, so value is non-null after sign-out.
            userInstance.value = new PSCUserModel(new HashMap());
        }
        if (id != null) {
            PSCUser.PSCUserCallback callback = this.callback;
            String query = FileUtils.readAssetText(AppHelper.getApplication(), "SignOutUserMutation.graphql");
            HashMap hashMap = new HashMap();
            HashMap variables = new HashMap();
            variables.put("userId", id);
            if (refreshToken != null) {
                variables.put("refreshToken", refreshToken);
            }
            hashMap.put("query", query);
            // Variables travel as a JSON string inside the body; with no stored refresh token the
            // body is {"query":"...","variables":"{\"userId\":\"42\"}"}.
            hashMap.put("variables", new JSONObject(variables).toString());
            HttpRequest httpRequest = new HttpRequest("https://api.example/graphql", 1);
            RequestSetup.prepare(httpRequest);
            // When offline, the request is never sent and the callback gets null.
            if (AppHelper.isNetworkConnected()) {
                try {
                    httpRequest.body = new ProgressReporter(12, new JSONObject(hashMap));
                } catch (Exception e) {
                    TextViewHelper.getArrayPool().getClass();
                    if (callback != null) {
                        callback.onComplete(null);
                    }
                    return;
                }
                SignOutCallback signOutCallback = new SignOutCallback(callback);
                K1_2.A().z(httpRequest, signOutCallback);
            } else {
                TextViewHelper.getArrayPool().getClass();
                if (callback != null) {
                    callback.onComplete(null);
                }
            }
            return;
        }
        // With no signed-in user id, only local cleanup happens before the callback gets null.
        PSCUser.PSCUserCallback callback2 = this.callback;
        if (callback2 != null) {
            callback2.onComplete(null);
        }
    }
}
