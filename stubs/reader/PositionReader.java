// Stand-in for reader.PositionReader (outside code).
package reader;

public interface PositionReader {
}
