// Stand-in for consumers.ValueConsumer (outside code).
package consumers;

public interface ValueConsumer {
}
