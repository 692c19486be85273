// Stand-in for C8.c_2 (outside code).
package C8;

public class c_2 {
    public c_2(Object a0, Object a1) { }
    public c_2() { }
}
