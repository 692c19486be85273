package messaging;

import java.util.TreeSet;

/** Ids waiting for a message that they are ready. */
public class MessageChannel {
    public final TreeSet activeIds = new TreeSet();
}
