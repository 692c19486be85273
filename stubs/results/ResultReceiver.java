// Stand-in for androidx core's Consumer, as RequestExecutor's reply runnable takes it (outside code).
package results;

public interface ResultReceiver {
}
