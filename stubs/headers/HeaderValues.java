// Stand-in for AndroidAsync's header value list (outside code): the values of one header and the
// name as first written.
package headers;

import java.util.ArrayList;

public class HeaderValues extends ArrayList<Object> {
    public String fieldName;
}
