// Stand-in for Material's MaterialShapeDrawableState (N3.f_2, outside code): j the interpolation.
package N3;

public class f_2 {
    public float j = 1f;
}
