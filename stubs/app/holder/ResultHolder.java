// Stand-in for Fotoapparat's photo result holder (outside code).
package app.holder;

public class ResultHolder {
    public final int kind;
    public final Object value;

    public ResultHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
