// Stand-in for app.media.ScannerController (outside code).
package app.media;

public class ScannerController {
    public Object scanner;
    public Object componentId;
    public Object viewManager;
}
