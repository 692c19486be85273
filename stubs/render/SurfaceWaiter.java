// Stand-in for a camera library's surface wait (outside code): the texture handed over and the latch released then.
package render;

import android.graphics.SurfaceTexture;

import java.util.concurrent.CountDownLatch;

public class SurfaceWaiter {
    public SurfaceTexture surfaceTexture;
    public final CountDownLatch latch = new CountDownLatch(1);
}
