// Stand-in for app.clip.ClipUriRecord (outside code).
package app.clip;

public class ClipUriRecord {
    public ClipUriRecord(Object a0, Object a1, Object a2) { }
    public ClipUriRecord() { }
}
