// Stand-in for engine.io-client's Emitter.Listener (outside code, shrunk copy).
package D8;

public class a_2 {
}
