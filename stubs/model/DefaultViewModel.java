// Stand-in for a library's default ViewModel (outside code).
package model;

public class DefaultViewModel extends androidx.lifecycle.P_2 {
}
