// Stand-in for a shrunk library's executor type, named only in ResultFuture's listener method (outside code).
package A2;

public class r_2 {
}
