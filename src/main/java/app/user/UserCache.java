/*
 * Holds one shared instance whose clear empties the preferences file "psc_user_" plus the user id,
 * doing nothing for a null id or before the application is set.
 */
package app.user;

import android.content.Context;

import app.bridge.AppHelper;

/** What is kept for one user (preferences "psc_user_<id>"); cleared at sign-out. */
public final class UserCache {
    private static UserCache instance;

    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public void clear(String userId) {
        if (userId != null && AppHelper.application != null) {
            AppHelper.application.getSharedPreferences("psc_user_" + userId, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
