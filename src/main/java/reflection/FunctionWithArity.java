/*
 * Extends P8.b_2 with a single getArity() method that returns an int.
 */
package reflection;

public interface FunctionWithArity extends P8.b_2 {

    int getArity();
}
