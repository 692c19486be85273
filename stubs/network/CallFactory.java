// Stand-in for OkHttp 2's Call.Factory (outside code, renamed copy).
package network;

public interface CallFactory {
}
