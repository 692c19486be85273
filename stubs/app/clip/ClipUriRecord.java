// Stand-in for androidx core InputContentInfoCompat's API 25+ implementation (outside code).
package app.clip;

public class ClipUriRecord {
    public ClipUriRecord(Object a0, Object a1, Object a2) { }
    public ClipUriRecord() { }
}
