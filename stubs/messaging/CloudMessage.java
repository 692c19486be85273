// Stand-in for messaging.CloudMessage (outside code).
package messaging;

public class CloudMessage {
    public android.content.Intent intent;
}
