// Stand-in for Firebase Analytics' param utilities (outside code).
package analytics;

public class ParamUtils {
    public <T> T normalizeValue(Object a0, Object a1) { return null; }
    public <T> T putValue(Object a0, Object a1, Object a2) { return null; }
}
