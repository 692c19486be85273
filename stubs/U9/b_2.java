// Stand-in for the logging library's LoggerFactory (U9.b_2, outside code).
package U9;

import java.util.logging.Logger;

public class b_2 {
    public static Logger e(Class type) {
        return Logger.getLogger(type.getName());
    }
}
