// Stand-in for the SDK's FCM listener service, here only its pending push target d (app's own package).
package com.dratazo.sdk.core.misc.gcm;

public class PSCFcmListenerService {
    /** The target UID of the last push message, until the publication screen opens it. */
    public static String d;
}
