package capability;

/** An element that holds resources until it is closed. */
public interface Disposable {
    void close();
}
