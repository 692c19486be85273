/*
 * Base for handlers that route a boxed value to a typed setter. Kind 0 expects a Float and calls
 * applyFloat, and any other kind expects an Integer and calls applyInt. Each setter gets the value
 * first and v second, and a value of another type fails the cast.
 */
package util.dispatch;

public abstract class ValueHandler {
    public final int kind;
    public final String name;

    public ValueHandler(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    public final void dispatch(Object v, Object value) {
        switch (kind) {
            case 0:
                applyFloat((Float) value, v);
                break;
            default:
                applyInt((Integer) value, v);
                break;
        }
    }

    public abstract void applyInt(final int r, Object v);

    public abstract void applyFloat(final float r, Object v);

    public abstract Object transform(Object value);
}
