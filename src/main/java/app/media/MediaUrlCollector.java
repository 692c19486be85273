/*
 * Walks nested maps and lists recursively and records in mediaUrls the value string of every map
 * whose type is Image, Audio or Video. The map serves as a set, with Boolean.TRUE as every value.
 */
package app.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MediaUrlCollector extends BaseUiElement {
    /**
     * Must be assigned before collectMediaUrls runs. Repeated URLs collapse into a single key.
     */
    public HashMap mediaUrls;

    // Walks nested maps and lists and records the value of every Image, Audio and Video entry
    public final void collectMediaUrls(Object obj) {
        if (!(obj instanceof Map)) {
            if (!(obj instanceof ArrayList)) {
                return;
            }
            for (Object item : (ArrayList) obj) {
                this.collectMediaUrls(item);
            }
        } else {
            Map map = (Map) obj;
            Object type = map.get("type");
            if ((type instanceof String) && (type.equals("Image") || type.equals("Audio") || type.equals("Video"))) {
                // The value is cast to String, so a non-string value throws ClassCastException,
                // and a missing value stores a null key.
                this.mediaUrls.put(((String) map.get("value")), Boolean.TRUE);
            }
            // A matching map's own entries are still searched, so media nested inside a media map
            // is found as well.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                this.collectMediaUrls(entry.getValue());
            }
        }
    }

    public MediaUrlCollector(Context context) {
        super(context);
    }
}
