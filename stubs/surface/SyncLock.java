// Stand-in for the GL thread manager monitor of a GLTextureView copy (outside code).
package surface;

public class SyncLock {
}
