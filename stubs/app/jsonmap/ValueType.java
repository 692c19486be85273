// Stand-in for Jackson's JavaType (outside code).
package app.jsonmap;

import com.fasterxml.jackson.databind.JavaType;

public final class ValueType {
    public final JavaType javaType;

    public ValueType(JavaType javaType) {
        this.javaType = javaType;
    }
}
