// Stand-in for Jackson's JsonFactory (outside code), handing on to Jackson's.
package app.jsoncore;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.util.BufferRecycler;

import java.io.IOException;
import java.io.Writer;

public class JsonStreamFactory {
    public final JsonFactory factory;

    public JsonStreamFactory(JsonFactory factory) {
        this.factory = factory;
    }

    public JsonParser createParser(String content) throws IOException {
        return factory.createParser(content);
    }

    public JsonGenerator createGenerator(Writer writer) throws IOException {
        return factory.createGenerator(writer);
    }

    public BufferRecycler getBufferRecycler() {
        // A fresh recycler comes back on each call, where Jackson's factory by default reuses one
        // held per thread.
        return new BufferRecycler();
    }
}
