// Stand-in for OkHttp Util (outside code).
package q9;

import java.util.regex.Pattern;

public final class a_2 {
    public static final Pattern p = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
}
