package bridge;

import app.bridge.AppHelper;

/** The key of a zip request: the MD5 of its JSON body. */
public final class JsonKeys {
    private JsonKeys() {
    }

    public static String keyFor(String json) {
        return json != null ? AppHelper.md5Hex(json) : null;
    }
}
