/*
 * HashMap used as a parameter map; the two-argument constructor stores scale under "scale"
 * whatever the variant, and the no-argument one leaves the map empty.
 */
package app.media;

import java.util.HashMap;

public final class ScaleParams extends HashMap {
    public ScaleParams(Number scale, int variant)
    {
        super();
        switch (variant) {
            case 5: {
                put("scale", scale);
                break;
            }

            default: {
                put("scale", scale);
                break;
            }
        }
    }

    public ScaleParams() {}
}
