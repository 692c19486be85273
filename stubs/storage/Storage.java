// Stand-in for storage.Storage (outside code).
package storage;

public class Storage {
    public <T> T save(Object a0) { return null; }
}
