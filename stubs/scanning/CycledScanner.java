// Stand-in for scanning.CycledScanner (outside code).
package scanning;

public class CycledScanner {
    public boolean distinctPacketsDetected;
}
