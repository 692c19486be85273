// Stand-in for protobuf-lite RawMessageInfo (Tink shaded) (outside code).
package com.google.crypto.tink.shaded.protobuf;

public class a0_2 {
    public final x_2 defaultInstance;
    public final String info;
    public final Object[] objects;

    public a0_2(x_2 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
