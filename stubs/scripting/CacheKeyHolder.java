// Stand-in for J2V8's TypeAdapter used when reading V8 values (outside code); kind 9 keeps values as they are.
package scripting;

public final class CacheKeyHolder {
    public final int kind;

    public CacheKeyHolder(int kind) {
        this.kind = kind;
    }
}
