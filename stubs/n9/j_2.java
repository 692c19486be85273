// Stand-in for a Kotlin property reference of the shrunk library (outside code): e is its receiver.
package n9;

import reflection.LottieView;

public abstract class j_2 extends LottieView {
    public Object e;
}
