// Stand-in for Jackson's ObjectMapper as renamed in a shrunk copy (outside code); hands on to jackson-databind.
package json;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

public class JsonConverter extends ObjectMapper {
    public final JsonFactory factory = getFactory();
    public final TypeFactory types = getTypeFactory();
}
