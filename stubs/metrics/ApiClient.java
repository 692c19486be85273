// Stand-in for Mixpanel MixpanelAPI (outside code).
package metrics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    public static final HashMap instances = new HashMap();
    public static SharedPreferences referrerPreferences;
    public static final PrefsLoader prefsLoader = new PrefsLoader();
    public final Context context;
    public final String token;
    public JSONObject superProperties = new JSONObject();
    /** Events tracked: {name, properties}. */
    public final List<Object[]> events = new ArrayList<>();

    public ApiClient(Context context, SharedPreferences referrerPreferences, String token) {
        this.context = context;
        this.token = token;
    }

    public static void registerInstance(Application application, ApiClient client) {
    }

    public static void inspectContext(Application application) {
    }

    /**
     * Keeps super properties only in memory, while Mixpanel also saves them to shared preferences.
     */
    public void registerProperties(JSONObject properties) {
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                superProperties.put(key, properties.get(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Only records the event in memory, while Mixpanel queues it for upload.
     */
    public void track(JSONObject properties, String eventName) {
        events.add(new Object[]{eventName, properties});
    }

    public void reset() {
        superProperties = new JSONObject();
        events.clear();
    }

    /** Loads a preferences file. */
    public static class PrefsLoader {
        public SharedPreferences loadPreferences(Context context, String name, Object listener) {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
