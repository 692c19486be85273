// Stand-in for a Google Analytics for Firebase audience number filter message (outside code, shrunk copy).
package com.google.android.gms.internal.measurement;

public class B0_2 {
    public int comparisonType;
    public boolean hasComparisonType;
    public String comparisonValue;
    public String minComparisonValue;
    public String maxComparisonValue;

    /** hasComparisonType. */
    public boolean x() { return hasComparisonType; }

    /** getComparisonType: 1 unknown, 2 less, 3 greater, 4 equal, 5 between. */
    public int r() { return comparisonType; }

    /** hasMinComparisonValue. */
    public boolean B() { return minComparisonValue != null; }

    /** hasMaxComparisonValue. */
    public boolean A() { return maxComparisonValue != null; }

    /** hasComparisonValue. */
    public boolean y() { return comparisonValue != null; }

    /** getMinComparisonValue. */
    public String v() { return minComparisonValue; }

    /** getMaxComparisonValue. */
    public String u() { return maxComparisonValue; }

    /** getComparisonValue. */
    public String t() { return comparisonValue; }
}
