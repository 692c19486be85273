// Stand-in for the promise library's progress pipe (R9.c_2, outside code); tile tasks report no
// progress.
package R9;

public class c_2 {
    public final f_2 next;
    public final int kind;

    public c_2(f_2 next, int kind) {
        this.next = next;
        this.kind = kind;
    }
}
