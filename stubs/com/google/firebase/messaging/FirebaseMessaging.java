// Stand-in for Firebase Messaging's FirebaseMessaging (getInstance, token) (outside code).
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final java.util.Map<Object, FirebaseMessaging> INSTANCES = new java.util.HashMap<>();
    /** Runs the token requests (at once, on the caller's thread). */
    public final java.util.concurrent.Executor f = Runnable::run;
    private String token;

    public static synchronized FirebaseMessaging getInstance(app.core.ImageAssetFolderDelegate app) {
        FirebaseMessaging messaging = INSTANCES.get(app);
        if (messaging == null) {
            messaging = new FirebaseMessaging();
            INSTANCES.put(app, messaging);
        }
        return messaging;
    }

    /** The device's messaging token (blocking); made once per app. */
    public synchronized String a() {
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
        }
        return token;
    }
}
