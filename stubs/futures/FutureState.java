// Stand-in for the resolvable future inside androidx concurrent-futures (outside code), on Guava's AbstractFuture.
package futures;

import com.google.common.util.concurrent.AbstractFuture;

public class FutureState extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }
}
