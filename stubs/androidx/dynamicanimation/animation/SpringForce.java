// Stand-in for androidx.dynamicanimation SpringForce (outside code): a damped spring towards its final
// position.
package androidx.dynamicanimation.animation;

public final class SpringForce {
    float finalPosition;
    float stiffness = 1500.0F;
    float dampingRatio = 0.5F;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    public float getFinalPosition() {
        return finalPosition;
    }
}
