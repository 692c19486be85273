package tasks;

import com.dratazo.sdk.external.PSCUser;

/** Nothing more to do once the viewer has signed out. */
public final class SignOutCallback extends PSCUser.PSCUserCallback {
    @Override
    public final void onComplete(PSCUser user) {
    }
}
