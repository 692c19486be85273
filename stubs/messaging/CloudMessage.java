// Stand-in for Play services cloud-messaging's CloudMessage (intent) (outside code).
package messaging;

public class CloudMessage {
    public android.content.Intent intent;
}
