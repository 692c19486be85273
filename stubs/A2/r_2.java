// Stand-in for A2.r_2 (outside code).
package A2;

public class r_2 {
}
