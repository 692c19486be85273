// Stand-in for Jackson JsonToken (outside code).
package json;

public enum TokenKind {
    START_OBJECT, END_OBJECT, START_ARRAY, END_ARRAY, VALUE_STRING
}
