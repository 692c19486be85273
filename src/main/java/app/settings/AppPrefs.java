package app.settings;

import android.content.SharedPreferences;

/** The preferences the publication list keeps its search query in, once they are opened. */
public final class AppPrefs {
    public static SharedPreferences prefs;
}
