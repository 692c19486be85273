// Stand-in for the logger factory of the promise library (outside code).
package setup;

public final class RxSetup {
    public static java.util.logging.Logger register(Class type) {
        return java.util.logging.Logger.getLogger(type.getName());
    }
}
