package app.bridge;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;

/** ThreadFactory that names its threads "<name>:thread-<n>" and gives them a fixed priority. */
public final class NamedThreadFactory implements ThreadFactory {
    public int threadNo;

    public
    int priority;

    public String name;

    /**
     * Post-increment means the first thread takes the starting threadNo, so a start of 1 gives
     * "single:thread-1".
     */
    @Override
    public final Thread newThread(final Runnable r) {
        final Thread t = new Thread(r);
        t.setName(String.format(Locale.ENGLISH, "%s:thread-%d", name, threadNo++));
        t.setPriority(priority);
        return t;
    }
}
