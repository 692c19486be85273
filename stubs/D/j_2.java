// Stand-in for androidx core ActivityRecreator's reflected performStopActivity methods (outside code, shrunk copy).
package D;

public class j_2 {
    public static java.lang.reflect.Method d;
    public static java.lang.reflect.Method e;
}
