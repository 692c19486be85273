package com.dratazo.viewer;

import android.content.Context;
import app.bridge.AppHelper;
import com.dratazo.viewer.application.Application;

/**
 * The app's Application for tests. Robolectric makes a new Application for each test in one process, and the SDK
 * accepts one Application per process, so the one of the previous test is forgotten first.
 */
public class TestApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        AppHelper.application = null;
        super.attachBaseContext(base);
    }
}
