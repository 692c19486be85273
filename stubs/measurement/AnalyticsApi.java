// Stand-in for Firebase measurement API (outside code).
package measurement;

import android.os.Bundle;
import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    void logEvent(String origin, String name, Bundle params);

    String getAppInstanceId();

    List<Bundle> getConditionalUserProperties(String name, String prefix);

    String getGmpAppId();

    void setMinimumSessionDuration(String value);

    int getMaxUserProperties(String origin);

    void setUserId(String id);

    void setDefaultEventParameters(Bundle params);

    long generateEventId();

    Map<String, Object> getUserProperties(String origin, String prefix, boolean internal);

    String getCurrentScreenClass();

    void setConditionalUserProperty(String origin, String name, Bundle params);

    String getCurrentScreenName();
}
