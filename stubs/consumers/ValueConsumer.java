// Stand-in for androidx core's Consumer, as RequestExecutor hands results to it (outside code).
package consumers;

public interface ValueConsumer {
}
