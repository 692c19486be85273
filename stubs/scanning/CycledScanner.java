// Stand-in for AltBeacon's CycledLeScanner (outside code).
package scanning;

public class CycledScanner {
    public boolean distinctPacketsDetected;
}
