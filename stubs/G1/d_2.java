// Stand-in for Glide's ObjectKey (outside code, shrunk copy G1.d_2).
package G1;

public final class d_2 implements k1.d_2 {
    public final Object object;

    public d_2(Object object) {
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d_2 && object.equals(((d_2) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
