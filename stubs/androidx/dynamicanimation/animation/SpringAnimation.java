// Stand-in for androidx.dynamicanimation SpringAnimation (outside code): the value follows a damped
// spring until it rests at the final position.
package androidx.dynamicanimation.animation;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private SpringForce spring;

    public SpringAnimation(FloatValueHolder holder) {
        super(holder);
    }

    public SpringAnimation setSpring(SpringForce spring) {
        this.spring = spring;
        return this;
    }

    public SpringForce getSpring() {
        if (spring == null) {
            spring = new SpringForce(1.0F);
        }
        return spring;
    }

    /** Jumps to the final position and ends. */
    public void skipToEnd() {
        value = getSpring().finalPosition;
        velocity = 0;
        publish();
        if (isRunning()) {
            stop(false);
        }
    }

    @Override
    boolean step(long dt) {
        SpringForce s = getSpring();
        float stiffness = Math.max(s.stiffness, 0.0001F);
        float damping = 2.0F * s.dampingRatio * (float) Math.sqrt(stiffness);
        // Small fixed steps keep the integration stable at high stiffness.
        for (long t = 0; t < dt; t += 4) {
            float h = Math.min(4, dt - t) / 1000.0F;
            float acceleration = -stiffness * (value - s.finalPosition) - damping * velocity;
            velocity += acceleration * h;
            value += velocity * h;
        }
        if (Math.abs(value - s.finalPosition) < 0.001F && Math.abs(velocity) < 0.01F) {
            value = s.finalPosition;
            velocity = 0;
            return true;
        }
        return false;
    }
}
