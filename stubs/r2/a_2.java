// Stand-in for the PDF view library's FitPolicy (r2.a_2, outside code).
package r2;

public enum a_2 {
    WIDTH, HEIGHT, BOTH
}
