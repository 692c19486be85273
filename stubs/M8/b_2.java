// Stand-in for M8.b_2 (outside code).
package M8;

public class b_2 extends Exception {
}
