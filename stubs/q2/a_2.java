// Stand-in for the PDF view library's file document source (d = file) (outside code, shrunk copy).
package q2;

public class a_2 {
    public Object d;
}
