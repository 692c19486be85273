// Stand-in for the R8 enum-unboxing ordinal helper (outside code).
package util;

public final class StateMapper {
    /** An unboxed enum value is its ordinal + 1 (0 stands for null): gives the ordinal. */
    public static int toState(int value) {
        return value - 1;
    }
}
