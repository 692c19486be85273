// Stand-in for a library's storage (save) (outside code; only imported, never used).
package storage;

public class Storage {
    public <T> T save(Object a0) { return null; }
}
