// Stand-in for androidx lifecycle's ViewModel (P_2) (outside code, shrunk name).
package androidx.lifecycle;

public class P_2 {
}
