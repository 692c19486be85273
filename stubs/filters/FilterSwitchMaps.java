// Stand-in for the R8 switch maps of Google Analytics for Firebase's filter evaluation (outside code): the case
// label of each comparison type, by ordinal (comparison type - 1).
package filters;

public final class FilterSwitchMaps {
    /** less 1, greater 2, equal 3, between 4. */
    public static final int[] numberOperators = {0, 1, 2, 3, 4};
    /** regexp 1, begins with 2, ends with 3, partial 4, exact 5, in list 6. */
    public static final int[] stringOperators = {0, 1, 2, 3, 4, 5, 6};
}
