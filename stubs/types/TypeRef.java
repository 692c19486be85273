// Stand-in for types.TypeRef (outside code).
package types;

public class TypeRef {
}
