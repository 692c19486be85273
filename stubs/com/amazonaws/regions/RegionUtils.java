// Stand-in for AWS SDK RegionUtils (outside code).
package com.amazonaws.regions;

public final class RegionUtils {
    public static Region a(String name) {
        return new Region(name);
    }
}
