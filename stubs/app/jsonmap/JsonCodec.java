// Stand-in for Jackson's ObjectMapper (outside code), handing on to Jackson's.
package app.jsonmap;

import app.jsonconfig.MapperSettings;
import app.jsoncore.JsonStreamFactory;
import app.jsoncore.ProcessingFailure;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonCodec {
    public static final MapperSettings DEFAULT_SETTINGS = new MapperSettings();

    public final ObjectMapper mapper = new ObjectMapper();
    public final JsonStreamFactory factory = new JsonStreamFactory(mapper.getFactory());
    public final Types typeFactory = new Types();

    public Object readAndClose(JsonParser parser, ValueType type) throws IOException {
        try (JsonParser p = parser) {
            return mapper.readValue(p, type.javaType);
        } catch (JsonProcessingException e) {
            // Jackson errors come out as ProcessingFailure with the bare message and no location,
            // so no MappingFailure ever leaves this class.
            throw new ProcessingFailure(e.getOriginalMessage(), e);
        }
    }

    public void writeAndClose(JsonGenerator generator, Object value) throws IOException {
        try (JsonGenerator g = generator) {
            mapper.writeValue(g, value);
        } catch (JsonProcessingException e) {
            throw new ProcessingFailure(e.getOriginalMessage(), e);
        }
    }

    /** Jackson's TypeFactory. */
    public final class Types {
        public ValueType constructType(Class type) {
            return new ValueType(mapper.getTypeFactory().constructType(type));
        }
    }
}
