// Stand-in for the PDF view library's Callbacks holder (n1.l_2, outside code).
package n1;

public class l_2 {
    public l_2(int kind, boolean flag) {
    }
}
