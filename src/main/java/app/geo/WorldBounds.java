package app.geo;

import geometry.BoundingBox;

public interface WorldBounds {
    BoundingBox WORLD_BOUNDS =
            new BoundingBox(
                    90.0,
                    180.0,
                    -90.0,
                    -180.0);
}
