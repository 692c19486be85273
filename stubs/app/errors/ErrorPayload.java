// Stand-in for engine.io-client EngineIOException (outside code).
package app.errors;

public class ErrorPayload extends Exception {
    public ErrorPayload(String message) {
        super(message);
    }
}
