/*
 * Shared constant box built from the values 90, 180, -90 and -180.
 */
package app.geo;

public interface WorldBounds {
    BoundingBox WORLD_BOUNDS =
            new BoundingBox(
                    90.0,
                    180.0,
                    -90.0,
                    -180.0);
}
