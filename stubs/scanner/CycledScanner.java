// Stand-in for scanner.CycledScanner (outside code).
package scanner;

public class CycledScanner {
    public boolean distinctPacketsDetected;
}
