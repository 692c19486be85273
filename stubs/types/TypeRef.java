// Stand-in for Kotlin's KClass as androidx ViewModelProvider.Factory's create(type, extras) takes it (outside code).
package types;

public class TypeRef {
}
