// Stand-in for D8.a_2 (outside code).
package D8;

public class a_2 {
}
