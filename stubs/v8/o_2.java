// Stand-in for an RxJava scheduler (outside code).
package v8;

public class o_2 extends l8.c_2 {
}
