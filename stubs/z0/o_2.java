// Stand-in for androidx DiffUtil (outside code, shrunk copy z0.o_2).
package z0;

public class o_2 {
    /** calculateDiff: the result rebinds the whole list. */
    public static k_2 c(Object callback) {
        return new k_2();
    }
}
