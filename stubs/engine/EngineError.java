// Stand-in for engine.EngineError (outside code).
package engine;

public class EngineError {
}
