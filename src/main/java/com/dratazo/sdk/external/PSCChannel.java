/*
 * Declares what a channel exposes: its identity, colour and style maps, its publications and
 * lifecycle operations, plus the callback type for an asynchronous synchronize and the kinds of
 * channel.
 */
package com.dratazo.sdk.external;

import java.util.ArrayList;
import java.util.HashMap;

abstract public class PSCChannel {

    public abstract String getId();

    public abstract String getName();

    public abstract boolean isDefault();

    public abstract boolean isValid();

    public abstract PSCChannelType getType();

    public abstract HashMap getColors();

    public abstract HashMap getStyles();

    public abstract String getIconUrl();

    public abstract ArrayList<PSCPublication> getPublications();

    public abstract void synchronize();

    /**
     * Results come back through callback.onComplete or callback.onError, and every callback
     * subclass must implement both.
     */
    public abstract void synchronize(PSCChannel.PSCChannelCompleteCallback callback, boolean fromCache);

    public abstract void remove();

    public abstract boolean isEqual(final PSCChannel pscChannel);

    public abstract boolean isNew();

    public abstract static class PSCChannelCompleteCallback {

        public PSCChannelCompleteCallback() {
        }

        public abstract void onComplete(Object data);

        public abstract void onError(PSCException pscException);
    }

    public enum PSCChannelType {
        Unknown,
        Single,
        Multiple
    }

}
