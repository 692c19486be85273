// Stand-in for com.dratazo.sdk.core.misc.gcm.PSCFcmListenerService (outside code).
package com.dratazo.sdk.core.misc.gcm;

public class PSCFcmListenerService {
    /** The target UID of the last push message, until the publication screen opens it. */
    public static String d;
}
