// Stand-in for beacon.ParserHost (outside code).
package beacon;

public class ParserHost {
    public void refreshParsers() { }
}
