// Stand-in for the promise library's DeferredObject (R9.f_2, outside code): a promise that its
// owner completes or cancels.
package R9;

public class f_2 extends b_2 {
}
