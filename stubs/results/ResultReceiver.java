// Stand-in for results.ResultReceiver (outside code).
package results;

public interface ResultReceiver {
}
