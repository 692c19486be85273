// Stand-in for kotlinx.coroutines' MutableStateFlow (app.flow.MutableStateFlow, outside code).
package app.flow;

public interface MutableStateFlow {
}
