// Stand-in for Jackson JsonGenerator (outside code).
package json;

public abstract class JsonWriter {
    public boolean canWriteTypeId() {
        return false;
    }

    public abstract void writeTypeId(Object id);

    public abstract void writeStartObject();

    public abstract void writeStartObjectFor(Object value);

    public abstract void writeEndObject();

    public abstract void writeStartArray();

    public abstract void writeEndArray();

    public abstract void writeFieldName(String name);

    public abstract void writeString(String text);
}
