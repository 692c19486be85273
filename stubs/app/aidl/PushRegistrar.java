// Stand-in for an AIDL service interface (outside code).
package app.aidl;

public interface PushRegistrar extends android.os.IInterface {
}
