// Stand-in for a library interface that AppHelper implements (outside code).
package reader;

public interface PositionReader {
}
