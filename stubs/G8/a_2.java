// Stand-in for G8.a_2 (outside code).
package G8;

public class a_2 {
}
