/*
 * Extends g9.c_2 with one method, a(), that returns a Java Class.
 */
package reflection;

public interface ClassProvider extends g9.c_2 {

    Class a();
}
