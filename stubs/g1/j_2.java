// Stand-in for Play Billing logger (outside code).
package g1;

public interface j_2 {
}
