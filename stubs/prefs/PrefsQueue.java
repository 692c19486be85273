// Stand-in for Firebase Messaging's SharedPreferencesQueue (outside code).
package prefs;

public class PrefsQueue {
    public Object queue;
    public Object preferences;
    public Object key;
    public Object separator;
}
