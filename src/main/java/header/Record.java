/*
 * Mutable pair of a long timestamp and a Result entry.
 */
package header;

import pipeline.Result;

public final class Record {
    public long timestamp;
    public Result entry;
}
