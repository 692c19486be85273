// Stand-in for AltBeacon's CycledLeScanner (outside code).
package scanner;

public class CycledScanner {
    public boolean distinctPacketsDetected;
}
