// Stand-in for C8.f_2 (outside code).
package C8;

public class f_2 {
    public f_2(Object a0, Object a1) { }
    public f_2() { }
}
