// Stand-in for RxJava Scheduler (outside code).
package l8;

public abstract class c_2 {
}
