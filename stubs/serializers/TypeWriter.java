// Stand-in for Jackson TypeSerializer (outside code).
package serializers;

import json.JsonWriter;
import typeid.TypeIdState;

public abstract class TypeWriter {
    public abstract String getNullValue();

    public abstract TypeIdState writeTypedStart(JsonWriter writer, TypeIdState state);

    public abstract TypeIdState writeTypedEnd(JsonWriter writer, TypeIdState state);
}
