// Stand-in for androidx.dynamicanimation FloatValueHolder (outside code).
package androidx.dynamicanimation.animation;

public final class FloatValueHolder {
    private float value;

    public FloatValueHolder(float value) {
        this.value = value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
