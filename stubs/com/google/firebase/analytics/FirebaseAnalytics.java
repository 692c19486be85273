// Stand-in for Firebase Analytics (outside code).
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.internal.measurement.j0_2;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final j0_2 a = new j0_2();
    public String currentScreen;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        // Only records the name; Firebase Analytics also reports the screen.
        this.currentScreen = screenName;
    }
}
