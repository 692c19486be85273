/*
 * Immutable holder of a CameraView plus a key string and a value string, all set in the
 * constructor.
 */
package app.media;

public final class TriggerInfo {

    public final CameraView owner;
    public final String key;
    public final String value;

    public TriggerInfo(CameraView cameraView, String str, String str2) {
        this.owner = cameraView;
        this.key = str;
        this.value = str2;
    }
}
