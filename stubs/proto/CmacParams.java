// Stand-in for Tink proto AesCmacParams (outside code).
package proto;

public final class CmacParams extends com.google.crypto.tink.shaded.protobuf.x_2 {
    @Override
    public Object f(int method) {
        return util.StateMapper.toState(method) == 3 ? new CmacParams() : null;
    }
}
