// Stand-in for AndroidAsync's selector waker state (outside code).
package selection;

public class SelectorWaker {
    public Object semaphore;
    public Object selector;
    public Object busy;
}
