/*
 * Declares what a user exposes, namely login state, id and publications, and callback types for
 * user results and for token requests that may fail with a PSCException.
 */
package com.dratazo.sdk.external;

import java.util.ArrayList;

abstract public class PSCUser {

    public abstract boolean isLogged();

    public abstract String getId();

    public abstract ArrayList<PSCPublication> getPublications();

    public abstract static class PSCUserCallback {

        public PSCUserCallback() {
        }

        public abstract void onComplete(PSCUser pscUser);

    }

    public abstract static class PSCTokenCallback {

        public PSCTokenCallback() {
        }

        public abstract void onComplete(String token);

        public abstract void onError(PSCException pscException);

    }

}
